package com.telrivel.basic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.OTPRequest;
import com.telrivel.basic.data.OTPVerify;
import com.telrivel.basic.data.TokenResponse;
import com.telrivel.basic.util.Prefs;
import com.telrivel.server.ApiServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the stand-in server and drives the app's screens the way a user's taps would. */
public final class AppTestSupport {
  private AppTestSupport() {}

  public static void startServer() throws Exception {
    ApiServer.start(ApiClient.getBaseUrl());
  }

  /** The login code the SMS stand-in sent to this phone last. */
  public static String lastCode(String phone) {
    String code = null;
    // Holds the list's lock while iterating, so no other holder of that lock changes it mid-loop.
    synchronized (ApiServer.OUTBOX) {
      for (String[] m : ApiServer.OUTBOX) {
        // Entries are [phone, text]. The code follows the 4-character prefix "验证码 ". The last
        // match wins, so a resent code replaces the earlier one; no match returns null.
        if (m[0].equals(phone) && m[1].startsWith("验证码 ")) code = m[1].substring(4);
      }
    }
    return code;
  }

  /** Logs a phone in at the server and keeps the login as LoginActivity does. */
  public static TokenResponse login(String phone) throws Exception {
    startServer();
    ApiClient.getService().requestOtp(new OTPRequest(phone)).execute();
    TokenResponse t = ApiClient.getService()
        .verify(new OTPVerify(phone, lastCode(phone), "", "", "")).execute().body();
    // Keeps the token and phone as onLoggedIn does, with the fingerprint fixed to "fp".
    new Prefs(RuntimeEnvironment.getApplication()).saveAuth(t.token, "fp", phone);
    return t;
  }

  /** Runs the main looper, its clock too, until the condition holds (server answers arrive on it). */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // A 10-second wall-clock limit. Each round also moves the looper clock 100 ms, so delayed
    // posts run.
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      if (condition.getAsBoolean()) return;
      assertTrue("timed out waiting", System.currentTimeMillis() < end);
      // Gives other threads time to post their results before the next round.
      Thread.sleep(20);
    }
  }

  /** All the text of the dialog shown last, or "" when none is showing. */
  public static String dialogText() {
    Dialog d = ShadowDialog.getLatestDialog();
    // No dialog, or one already dismissed, yields "".
    if (d == null || !d.isShowing()) return "";
    StringBuilder sb = new StringBuilder();
    collectText(d.getWindow().getDecorView(), sb);
    return sb.toString();
  }

  public static String text(View root) {
    StringBuilder sb = new StringBuilder();
    collectText(root, sb);
    return sb.toString();
  }

  private static void collectText(View v, StringBuilder sb) {
    // Subtrees that are not VISIBLE add nothing, so hidden text never matches.
    if (v.getVisibility() != View.VISIBLE) return;
    // One line per TextView, depth-first. Buttons extend TextView, so their labels are included.
    if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), sb);
    }
  }

  /** A screen's private binding field, as the user sees its views. */
  public static <T> T binding(Object activity, String field) throws Exception {
    // Looks only on the runtime class; a field declared in a superclass is not found.
    java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
    f.setAccessible(true);
    @SuppressWarnings("unchecked") T b = (T) f.get(activity);
    return b;
  }

  /** The screen the activity started last, created and resumed. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T next(Activity from, Class<T> expected) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertTrue("expected " + expected.getSimpleName() + " but got " + intent,
        intent != null && expected.getName().equals(intent.getComponent().getClassName()));
    // Built from the started intent, so its extras reach the new screen.
    return Robolectric.buildActivity(expected, intent).setup().get();
  }
}
