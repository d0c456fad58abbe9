/*
 * Drives the app's start-up screens end to end under Robolectric: the privacy dialog, phone-code
 * and WeChat login, the family-care and body-data setup forms, the home screen buttons and the
 * mini-program bridge. Tests that need the backend begin with startServer or login from
 * AppTestSupport, then build activities and click their views. Results are read from toasts,
 * dialogs, Prefs, the local TireDb cache and ApiClient's service. Asynchronous steps are awaited
 * with waitFor, and whenStarted links each screen to the next by waiting for its start intent.
 */
package com.telrivel.basic.ui;

import static com.telrivel.basic.AppTestSupport.binding;
import static com.telrivel.basic.AppTestSupport.dialogText;
import static com.telrivel.basic.AppTestSupport.lastCode;
import static com.telrivel.basic.AppTestSupport.login;
import static com.telrivel.basic.AppTestSupport.next;
import static com.telrivel.basic.AppTestSupport.startServer;
import static com.telrivel.basic.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.databinding.ActivityHomeBinding;
import com.telrivel.basic.databinding.ActivityReportSafeSetupBinding;
import com.telrivel.basic.databinding.ActivityUserInfoSetupBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
  /**
   * The Robolectric application context, so Prefs built over it sees the same preferences the
   * activities under test write, as the token and phone assertions rely on.
   */
  private final Context ctx = RuntimeEnvironment.getApplication();
  private final Prefs prefs = new Prefs(ctx);

  /**
   * Polls until the activity has queued a start request; peekNextStartedActivity leaves that
   * intent queued, so next can still take it and check its class.
   */
  private static <T extends Activity> T whenStarted(Activity from, Class<T> expected) throws Exception {
    waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    return next(from, expected);
  }

  @Test
  public void firstRunAsksForConsentThenLogsInByCodeIntoFamilyCareSetup() throws Exception {
    startServer();
    // No consent is stored yet, so setup shows the privacy dialog, fetched here as the latest
    // dialog.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Dialog privacy = ShadowDialog.getLatestDialog();
    CharSequence tip = ((TextView) privacy.findViewById(R.id.tvPrivacyContent)).getText();
    URLSpan[] links = ((Spanned) tip).getSpans(0, tip.length(), URLSpan.class);
    // The consent text must carry the user agreement link first and the privacy policy link
    // second; another order fails here.
    assertTrue(links[0].getURL().endsWith("UserAgreement.html") && links[1].getURL().endsWith("PrivacyPolicy.html"));
    privacy.findViewById(R.id.btnAgree).performClick();
    assertTrue(prefs.isPrivacyAgreed());
    LoginActivity login = next(main, LoginActivity.class);
    // Agreeing in the dialog brings login up with the agreement box already ticked.
    assertTrue(((CheckBox) login.findViewById(R.id.cbAgreement)).isChecked());

    ((EditText) login.findViewById(R.id.editPhone)).setText("13800000061");
    login.findViewById(R.id.btnGetOtp).performClick();
    // Waits for the "code sent" toast before asking AppTestSupport for the code issued to this
    // number.
    waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    String code = lastCode("13800000061");
    ((EditText) login.findViewById(R.id.editOtp)).setText(code.equals("000000") ? "111111" : "000000");
    login.findViewById(R.id.btnLogin).performClick();
    waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
    // A rejected code leaves the stored token empty.
    assertEquals("", prefs.getToken());

    ((EditText) login.findViewById(R.id.editOtp)).setText(code);
    login.findViewById(R.id.btnLogin).performClick();
    // MainActivity, not login, decides the next screen; for this fresh number it goes on to the
    // family-care setup.
    MainActivity routed = whenStarted(login, MainActivity.class);
    assertEquals("13800000061", prefs.getPhone());
    assertTrue(!prefs.getToken().isEmpty());
    whenStarted(routed, ReportSafeSetupActivity.class);
  }

  @Test
  public void wechatOnlyUserIsKeptByOpenidThroughFamilyCareSetup() throws Exception {
    startServer();
    prefs.setPrivacyAgreed(true);
    // The wx_code extra makes LoginActivity log in with WeChat straight away, with no phone number
    // entered.
    Intent fromWechat = new Intent(ctx, LoginActivity.class).putExtra("wx_code", "code-of-wechat-user");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromWechat).setup().get();
    MainActivity routed = whenStarted(login, MainActivity.class);
    // For a WeChat-only user the phone preference holds the openid, and the local settings below
    // are keyed by it.
    String openid = prefs.getPhone();
    assertTrue(!openid.isEmpty() && !prefs.getToken().isEmpty());
    ReportSafeSetupActivity setup = whenStarted(routed, ReportSafeSetupActivity.class);
    ActivityReportSafeSetupBinding b = binding(setup, "binding");
    b.editNickname.setText("老王");
    b.editRelativePhone.setText("13900000065");
    b.btnSave.performClick();
    assertArrayEquals(new String[] {"老王", "13900000065"}, TireDb.getReportSafeSettings(ctx, openid));
    whenStarted(setup, UserInfoSetupActivity.class);
    // The contact also reached the server, read back here with the stored token.
    assertEquals("13900000065", ApiClient.getService()
        .getEmergencyContact("Bearer " + prefs.getToken()).execute().body().get("relative_phone"));
  }

  @Test
  public void exitClosesTheApp() {
    // Consent was never given, so the dialog appears; exit must finish MainActivity without
    // starting any other screen.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
    assertTrue(main.isFinishing());
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test
  public void familyCareThenBodyDataAreCheckedAndSaved() throws Exception {
    // login gives a logged-in account without the UI; its token is used below to read server data
    // directly.
    String token = login("13800000062").token;
    ReportSafeSetupActivity setup = Robolectric.buildActivity(ReportSafeSetupActivity.class).setup().get();
    ActivityReportSafeSetupBinding b = binding(setup, "binding");
    // Each missing or bad field stops the save with its own toast, checked in this order:
    // nickname, contact number, then the number's format.
    b.btnSave.performClick();
    assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
    b.editNickname.setText("老张");
    b.btnSave.performClick();
    assertEquals("请输入紧急联系人手机号码", ShadowToast.getTextOfLatestToast());
    // An 11-digit number beginning with 12 must still be refused as a wrong format.
    b.editRelativePhone.setText("12345678901");
    b.btnSave.performClick();
    assertEquals("请输入正确的手机号码（11位数字，以1开头）", ShadowToast.getTextOfLatestToast());
    b.editRelativePhone.setText("13900000062");
    b.btnSave.performClick();
    assertArrayEquals(new String[] {"老张", "13900000062"}, TireDb.getReportSafeSettings(ctx, "13800000062"));
    UserInfoSetupActivity info = whenStarted(setup, UserInfoSetupActivity.class);
    assertEquals("13900000062",
        ApiClient.getService().getEmergencyContact("Bearer " + token).execute().body().get("relative_phone"));

    ActivityUserInfoSetupBinding u = binding(info, "binding");
    // Male is preselected, so only the stage is left unchosen when the last dialog appears.
    assertTrue(u.rbMale.isChecked());
    u.btnSave.performClick();
    // Body-data errors come in a dialog, not a toast: birth year missing, then out of range
    // (1800), then height above 250 (300), then no hypertension stage.
    assertTrue(dialogText().contains("请输入出生年份"));
    u.editBirthYear.setText("1800");
    u.btnSave.performClick();
    assertTrue(dialogText().contains("请输入有效的出生年份"));
    u.editBirthYear.setText("1958");
    u.editHeight.setText("300");
    u.btnSave.performClick();
    assertTrue(dialogText().contains("请输入有效的身高（1-250厘米）"));
    u.editHeight.setText("165");
    u.editWeight.setText("60");
    u.btnSave.performClick();
    assertTrue(dialogText().contains("请选择高血压阶段"));
    u.rbFemale.setChecked(true);
    u.rbPreHypertension.setChecked(true);
    u.btnSave.performClick();
    // Stored as {sex, birth year, height, weight, stage}, the order of saveUserInfo's arguments
    // below: female stores 0 and the pre-hypertension button stores 1.
    assertArrayEquals(new int[] {0, 1958, 165, 60, 1}, TireDb.getUserInfo(ctx, "13800000062"));
    waitFor(info::isFinishing);
    // The setup finishes with RESULT_OK, and by then the birth year is on the server.
    assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    Map<String, Object> saved = ApiClient.getService().getUserInfo("Bearer " + token).execute().body();
    assertEquals(1958, ((Number) saved.get("birth_year")).intValue());

    // a second setup finds the body data on the server, caches it and goes home
    TireDb.saveUserInfo(ctx, "13800000062", 1, 1900, 1, 1, 0);
    ReportSafeSetupActivity again = Robolectric.buildActivity(ReportSafeSetupActivity.class).setup().get();
    ActivityReportSafeSetupBinding b2 = binding(again, "binding");
    b2.editNickname.setText("老张");
    b2.editRelativePhone.setText("13900000062");
    b2.btnSave.performClick();
    waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
    Intent home = shadowOf(again).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    // The home screen is started with extra_play_welcome set to true.
    assertTrue(home.getBooleanExtra("extra_play_welcome", false));
    assertArrayEquals(new int[] {0, 1958, 165, 60, 1}, TireDb.getUserInfo(ctx, "13800000062"));
  }

  @Test
  public void returningUserLandsHomeOrOnLoginWhenTheTokenIsRefused() throws Exception {
    String token = login("13800000063").token;
    prefs.setPrivacyAgreed(true);
    Map<String, Object> contact = new HashMap<>();
    contact.put("nickname", "小李");
    contact.put("relative_phone", "13900000063");
    // The contact is saved on the server only, so any local copy must come from MainActivity's
    // start-up check.
    ApiClient.getService().saveEmergencyContact("Bearer " + token, contact).execute();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    HomeActivity home = whenStarted(main, HomeActivity.class);
    // Going home also cached the server's contact locally under the phone number.
    assertArrayEquals(new String[] {"小李", "13900000063"}, TireDb.getReportSafeSettings(ctx, "13800000063"));
    assertNotNull(home);

    // A token the server refuses sends a returning user back to login instead of home.
    prefs.setToken("expired");
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    whenStarted(again, LoginActivity.class);
  }

  @Test
  public void homeLeadsToMeasureSetupOrTheLimitTip() throws Exception {
    login("13800000064");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    ActivityHomeBinding b = binding(home, "binding");
    // With no body data cached for this number, the measure button opens the body-data setup
    // first.
    b.btnDrunk.performClick();
    // getNextStartedActivity removes the intent it returns, so each later check sees only the
    // start caused by the latest click.
    assertEquals(UserInfoSetupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    TireDb.saveUserInfo(ctx, "13800000064", 1, 1960, 170, 70, 0);
    b.btnDrunk.performClick();
    assertEquals(MeasureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    // Once today's check-in limit is flagged, the button only toasts and starts nothing, even with
    // body data cached.
    prefs.setCheckinExceeded(true);
    b.btnDrunk.performClick();
    assertEquals("今日打卡次数已达上限", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(home).getNextStartedActivity());
    b.btnRecords.performClick();
    assertEquals(RecordsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    b.btnRecords2.performClick();
    assertEquals(NoticeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void miniappBridgeExchangesTheWechatCodeThenAsksWechat() throws Exception {
    startServer();
    Intent in = new Intent(ctx, MiniappBridgeActivity.class).putExtra("wx_code", "code-from-wechat");
    MiniappBridgeActivity a = Robolectric.buildActivity(MiniappBridgeActivity.class, in).setup().get();
    // the code came with the intent: WeChat is not asked to authorise again
    assertFalse(ShadowToast.showedToast("未安装微信客户端"));
    // WeChat is not installed here: the openid came back and WeChat's answer to the launch was "no"
    waitFor(() -> "跳转小程序失败".equals(ShadowToast.getTextOfLatestToast()));
    // After the failed launch the bridge closes itself.
    assertTrue(a.isFinishing());
  }
}
