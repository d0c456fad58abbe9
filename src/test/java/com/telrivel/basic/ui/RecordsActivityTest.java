/*
 * Tests the records list, the health trend and the HRV trend screens against a local ApiServer.
 * The submit helper seeds records through the API, and sets flattens chart data into a string that
 * can be compared. Some tests stop the server to force the screens onto records cached in TireDb,
 * and the After method starts it again so the next test finds it.
 */
package com.telrivel.basic.ui;

import static com.telrivel.basic.AppTestSupport.binding;
import static com.telrivel.basic.AppTestSupport.login;
import static com.telrivel.basic.AppTestSupport.next;
import static com.telrivel.basic.AppTestSupport.text;
import static com.telrivel.basic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.DrunkRecordIn;
import com.telrivel.basic.databinding.ActivityHealthTrendBinding;
import com.telrivel.basic.databinding.ActivityHrvTrendBinding;
import com.telrivel.basic.databinding.ActivityRecordsBinding;
import com.telrivel.server.ApiServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordsActivityTest {
  /**
   * Restarts the server at the client's base URL after every test, because some tests stop it.
   */
  @After
  public void serverBack() throws Exception {
    ApiServer.start(ApiClient.getBaseUrl());
  }

  /**
   * Sends a full record with HF 40, LF 60 and blood pressure 125 over 82. The energy answer is 2
   * when the state is the tired label and 0 otherwise, and the server's id for the record is
   * returned.
   */
  private static int submit(String token, int heart, Integer sdnn, Integer rmssd, String state) throws Exception {
    Map<String, Integer> answers = new HashMap<>();
    answers.put("energy", state.equals("有点累") ? 2 : 0);
    DrunkRecordIn in = new DrunkRecordIn(heart, rmssd, 40, 60, sdnn, 20, 98, 125, 82, state, answers, null);
    return ApiClient.getService().submitDrunk("Bearer " + token, in).execute().body().id;
  }

  /**
   * Writes each data set as its label, a colon and every entry's y value followed by a comma, then
   * a space, and trims the trailing space. For heart rates 70 and 90 this gives the label with
   * 70.0,90.0, after it.
   */
  private static String sets(LineData data) {
    StringBuilder sb = new StringBuilder();
    for (ILineDataSet s : data.getDataSets()) {
      sb.append(s.getLabel()).append(':');
      for (int i = 0; i < s.getEntryCount(); i++) sb.append(s.getEntryForIndex(i).getY()).append(',');
      sb.append(' ');
    }
    return sb.toString().trim();
  }

  @Test
  public void recordsComeFromServerThenFromCacheWhenUnreachable() throws Exception {
    String token = login("13800000031").token;
    int first = submit(token, 70, 45, 30, "精神好");
    submit(token, 88, 38, 25, "有点累");
    ActivityRecordsBinding b = binding(Robolectric.buildActivity(RecordsActivity.class).setup().get(), "binding");
    // Rows arrive asynchronously. Newest comes first, so row 0 is the second submission.
    waitFor(() -> b.layoutRecords.getChildCount() == 2);
    assertEquals(View.GONE, b.progress.getVisibility());
    assertTrue(text(b.layoutTotals).contains("精神好\n1") && text(b.layoutTotals).contains("有点累\n1"));
    assertTrue(text(b.layoutRecords.getChildAt(0)).contains("精力状态 有点累"));
    assertTrue(text(b.layoutRecords.getChildAt(1)).contains("心率 70 / RMSSD 30 / HF 40 / LF 60"));

    // With the server down, a new screen must show the rows the previous load cached.
    ApiServer.stop();
    RecordsActivity offline = Robolectric.buildActivity(RecordsActivity.class).setup().get();
    ActivityRecordsBinding ob = binding(offline, "binding");
    waitFor(() -> ob.layoutRecords.getChildCount() == 2);
    assertTrue(text(ob.layoutTotals).contains("精神好\n1"));
    // Row 1 is the older record, so its complaint link carries the first record's id.
    ob.layoutRecords.getChildAt(1).findViewById(R.id.txtComplaint).performClick();
    Intent complaint = shadowOf(offline).getNextStartedActivity();
    assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
    assertEquals(first, complaint.getIntExtra("record_id", 0));
    ob.btnHealthTrend.performClick();
    assertEquals(HealthTrendActivity.class.getName(),
        shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void healthTrendChartsHeartPressureAndBodyStatus() throws Exception {
    String token = login("13800000032").token;
    submit(token, 70, 45, 30, "精神好");
    // With a single record there is only a toast and no chart data.
    HealthTrendActivity few = Robolectric.buildActivity(HealthTrendActivity.class).setup().get();
    waitFor(() -> "数据不足，至少需2条记录".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(null, ((ActivityHealthTrendBinding) binding(few, "binding")).lineChart.getData());

    submit(token, 90, 38, 25, "有点累");
    HealthTrendActivity a = Robolectric.buildActivity(HealthTrendActivity.class).setup().get();
    ActivityHealthTrendBinding b = binding(a, "binding");
    waitFor(() -> b.lineChart.getData() != null);
    assertEquals("心率:70.0,90.0,", sets(b.lineChart.getData()));
    b.btnBloodPressure.performClick();
    assertEquals("收缩压:125.0,125.0, 舒张压:82.0,82.0,", sets(b.lineChart.getData()));
    b.btnBodyStatus.performClick();
    // LF over HF is 60 / 40 = 1.5 for both records, drawn beside a stable-band line at 1.2. The
    // left axis carries three limit lines.
    assertEquals("LF/HF:1.5,1.5, 稳定区间:1.2,1.2,", sets(b.lineChart.getData()));
    assertEquals(3, b.lineChart.getAxisLeft().getLimitLines().size());
    b.btnHrv.performClick();
    next(a, HrvTrendActivity.class);

    // a refused token falls back to the local records (none cached here)
    new com.telrivel.basic.util.Prefs(a).setToken("refused");
    Robolectric.buildActivity(HealthTrendActivity.class).setup();
    waitFor(() -> "数据不足，至少需要2条记录".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void hrvTrendChartsSdnnFallingBackToHrvFromServerOrLocalDb() throws Exception {
    String token = login("13800000033").token;
    submit(token, 70, 45, 30, "精神好");
    // This record has no SDNN, so the chart falls back to its RMSSD of 33, giving 45 then 33.
    submit(token, 72, null, 33, "精神好");
    ActivityHrvTrendBinding b = binding(Robolectric.buildActivity(HrvTrendActivity.class).setup().get(), "binding");
    waitFor(() -> b.lineChart.getData() != null);
    assertEquals("SDNN:45.0,33.0,", sets(b.lineChart.getData()));

    // Loading the records screen caches the rows. The test waits until they are stored before
    // stopping the server, and the HRV screen then reads them with the same fallback.
    Robolectric.buildActivity(RecordsActivity.class).setup();  // caches the records locally
    waitFor(() -> !com.telrivel.basic.db.TireDb.listCheckins(
        org.robolectric.RuntimeEnvironment.getApplication(), "13800000033").isEmpty());
    ApiServer.stop();
    ActivityHrvTrendBinding local = binding(Robolectric.buildActivity(HrvTrendActivity.class).setup().get(), "binding");
    waitFor(() -> local.lineChart.getData() != null);
    assertEquals("SDNN:45.0,33.0,", sets(local.lineChart.getData()));
  }
}
