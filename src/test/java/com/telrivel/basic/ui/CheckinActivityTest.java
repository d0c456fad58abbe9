/*
 * Drives the checkin screens end to end under Robolectric against the app's API client. The
 * AppTestSupport helpers log in, reach a screen's view binding by field name, follow the next
 * started activity and poll until async work shows. Heart and HRV values travel as intent extras
 * through the energy, mood and comfort chain, or through the drunk and drink chain, and the final
 * submit saves the record both on the server and in TireDb. Each test uses its own login phone,
 * keeping each account's records and daily count apart.
 */
package com.telrivel.basic.ui;

import static com.telrivel.basic.AppTestSupport.binding;
import static com.telrivel.basic.AppTestSupport.dialogText;
import static com.telrivel.basic.AppTestSupport.login;
import static com.telrivel.basic.AppTestSupport.next;
import static com.telrivel.basic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ComplaintOut;
import com.telrivel.basic.data.DrunkRecordIn;
import com.telrivel.basic.data.DrunkRecordOut;
import com.telrivel.basic.data.TokenResponse;
import com.telrivel.basic.databinding.ActivityComfortBinding;
import com.telrivel.basic.databinding.ActivityComplaintBinding;
import com.telrivel.basic.databinding.ActivityDrinkBinding;
import com.telrivel.basic.databinding.ActivityDrunkBinding;
import com.telrivel.basic.databinding.ActivityEnergyBinding;
import com.telrivel.basic.databinding.ActivityMoodBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {
  private final Context ctx = RuntimeEnvironment.getApplication();

  /**
   * Posts a checkin straight through the API service, bypassing the screens. This seeds
   * server-side records; the returned body's id serves as a record_id, and three calls fill the
   * daily quota.
   */
  private static DrunkRecordOut submit(String token) throws Exception {
    return ApiClient.getService().submitDrunk("Bearer " + token,
        new DrunkRecordIn(70, 30, null, null, 40, "精神好", null, null)).execute().body();
  }

  @Test
  public void energyMoodComfortSavesTheCheckinAndOffersAComplaint() throws Exception {
    login("13800000021");
    // The energy screen's heart field shows extra_heart and its HRV field shows extra_sdnn (45).
    Intent in = new Intent(ctx, EnergyActivity.class)
        .putExtra("extra_heart", 72).putExtra("extra_sdnn", 45).putExtra("extra_rmssd", 30);
    EnergyActivity energy = Robolectric.buildActivity(EnergyActivity.class, in).setup().get();
    ActivityEnergyBinding eb = binding(energy, "binding");
    assertEquals("72", eb.editHeart.getText().toString());
    assertEquals("45", eb.editHrv.getText().toString());
    eb.imgCalm.performClick();

    // The mood screen shows the RMSSD extra (30) as its HRV value, which shows that all three
    // extras are passed along.
    MoodActivity mood = next(energy, MoodActivity.class);
    ActivityMoodBinding mb = binding(mood, "b");
    assertEquals("72", mb.tvHr.getText().toString());
    assertEquals("30", mb.tvHrv.getText().toString());
    mb.imgMood2.performClick();

    ComfortActivity comfort = next(mood, ComfortActivity.class);
    ActivityComfortBinding cb = binding(comfort, "binding");
    assertEquals("45", cb.tvHrv.getText().toString());
    // Submitting before any image is chosen only toasts, and nothing is sent.
    cb.btnSubmit.performClick();
    assertEquals("请点图片选择", ShadowToast.getTextOfLatestToast());
    cb.imgComfort1.performClick();
    cb.btnSubmit.performClick();
    // The save runs asynchronously, so this polls until the completion dialog appears.
    waitFor(() -> dialogText().contains("打卡完成"));

    List<DrunkRecordOut> saved = TireDb.listCheckins(ctx, "13800000021");
    assertEquals(1, saved.size());
    // The state comes from the calm image on the energy screen. The answers record image 2 under
    // mood and image 1 under comfort.
    assertEquals("平静放松", saved.get(0).state);
    assertEquals(Integer.valueOf(2), saved.get(0).beverages.get("mood"));
    assertEquals(Integer.valueOf(1), saved.get(0).beverages.get("comfort"));
    assertEquals(Integer.valueOf(45), saved.get(0).sdnn);

    // The completion dialog's positive button opens the complaint screen with the saved record's
    // server id, then finishes the comfort screen.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
    Intent complaint = shadowOf(comfort).getNextStartedActivity();
    assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
    assertEquals(saved.get(0).id, complaint.getIntExtra("record_id", 0));
    assertTrue(comfort.isFinishing());
  }

  @Test
  public void dailyLimitReachedSetsTheFlagAndStoresNothing() throws Exception {
    TokenResponse t = login("13800000022");
    // Three direct submissions use up the day's quota, so the screen's fourth attempt is refused.
    for (int i = 0; i < 3; i++) submit(t.token);
    Intent in = new Intent(ctx, ComfortActivity.class).putExtra("extra_heart", 70);
    ComfortActivity comfort = Robolectric.buildActivity(ComfortActivity.class, in).setup().get();
    ActivityComfortBinding cb = binding(comfort, "binding");
    cb.imgComfort0.performClick();
    cb.btnSubmit.performClick();
    waitFor(() -> dialogText().contains("今日打卡次数已达上限"));
    // A refusal sets the exceeded flag in Prefs and leaves the local store empty.
    assertTrue(new Prefs(ctx).isCheckinExceeded());
    assertTrue(TireDb.listCheckins(ctx, "13800000022").isEmpty());
  }

  @Test
  public void cancelWhileTheCheckinIsSentShowsNothingOnTheClosedScreen() throws Exception {
    login("13800000025");
    Intent in = new Intent(ctx, ComfortActivity.class).putExtra("extra_heart", 70);
    ComfortActivity comfort = Robolectric.buildActivity(ComfortActivity.class, in).setup().get();
    ActivityComfortBinding cb = binding(comfort, "binding");
    cb.imgComfort2.performClick();
    cb.btnSubmit.performClick();
    // Cancel is clicked while the request is still in flight. Once submit is re-enabled, the
    // closed screen must show no dialog.
    cb.btnCancel.performClick();
    waitFor(cb.btnSubmit::isEnabled);  // the server's answer has arrived
    assertEquals("", dialogText());
  }

  @Test
  public void recordedComplaintIsUploadedForItsRecord() throws Exception {
    TokenResponse t = login("13800000023");
    // A real server record is needed so the complaint can be attached to its id.
    int recordId = submit(t.token).id;
    // Recording-audio permission is granted before the activity is built.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    Intent in = new Intent(ctx, ComplaintActivity.class).putExtra("record_id", recordId);
    List<MediaPlayer> prompts = new ArrayList<>();
    // Every media source reports a 60-second length, so the greeting is still playing when the
    // share prompt starts. The create listener collects each player in creation order.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> prompts.add(player));
    ComplaintActivity a = Robolectric.buildActivity(ComplaintActivity.class, in).setup().get();
    ActivityComplaintBinding b = binding(a, "binding");
    b.rbPublic.performClick();
    // the greeting still playing is stopped and released when the share prompt starts
    assertEquals(2, prompts.size());
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(prompts.get(0)).getState());

    b.btnPublish.performClick();
    // Publishing before anything is recorded only toasts.
    assertEquals("请先录音", ShadowToast.getTextOfLatestToast());
    b.btnRecord.performClick();
    assertEquals("录音中...", b.tvRecordStatus.getText().toString());
    // the microphone's part: what MediaRecorder writes to its output file
    Files.write(new File(ctx.getCacheDir(), "complaint_" + recordId + ".m4a").toPath(), new byte[] {1, 2, 3, 4});
    b.btnRecord.performClick();
    assertEquals("录音完成", b.tvRecordStatus.getText().toString());
    b.rbPublic.performClick();
    b.btnPublish.performClick();
    // A successful upload finishes the screen. The test then asks the server directly for the
    // complaint's public flag and for the record's complaint mark.
    waitFor(a::isFinishing);

    ComplaintOut c = ApiClient.getService().getComplaintByRecord("Bearer " + t.token, recordId).execute().body();
    assertEquals(1, c.isPublic);
    DrunkRecordOut r = ApiClient.getService().summary("Bearer " + t.token).execute().body().records.get(0);
    assertTrue(r.hasComplaint);
  }

  @Test
  public void olderDrinkCheckinNeedsBothChoices() throws Exception {
    login("13800000024");
    Intent in = new Intent(ctx, DrunkActivity.class).putExtra("extra_heart", 80).putExtra("extra_hrv", 35);
    DrunkActivity drunk = Robolectric.buildActivity(DrunkActivity.class, in).setup().get();
    ActivityDrunkBinding db = binding(drunk, "binding");
    db.imgExcite.performClick();

    DrinkActivity drink = next(drunk, DrinkActivity.class);
    ActivityDrinkBinding b = binding(drink, "binding");
    assertEquals("80", b.tvHr.getText().toString());
    // The drink screen checks mood first and comfort second, and each missing choice has its own
    // toast with no dialog.
    b.btnSubmit.performClick();
    assertEquals("请选择情绪感受", ShadowToast.getTextOfLatestToast());
    b.btnMood1.performClick();
    b.btnSubmit.performClick();
    assertEquals("请选择身体舒适感", ShadowToast.getTextOfLatestToast());
    assertFalse(dialogText().contains("打卡完成"));
    b.btnComfort2.performClick();
    b.btnSubmit.performClick();
    waitFor(() -> dialogText().contains("打卡完成"));
    DrunkRecordOut saved = TireDb.listCheckins(ctx, "13800000024").get(0);
    assertEquals("平静放松", saved.state);
    // The extra_hrv value (35) is stored as the record's SDNN.
    assertEquals(Integer.valueOf(35), saved.sdnn);
  }
}
