/*
 * Tests the notice settings screen: editing and checking the notify phone, loading timer settings
 * from TireDb and saving them to the server, and listing the relatives who named the logged-in
 * phone. Local state is seeded through TireDb before the activity is built, so the screen finds it
 * when it is created.
 */
package com.telrivel.basic.ui;

import static com.telrivel.basic.AppTestSupport.binding;
import static com.telrivel.basic.AppTestSupport.dialogText;
import static com.telrivel.basic.AppTestSupport.login;
import static com.telrivel.basic.AppTestSupport.next;
import static com.telrivel.basic.AppTestSupport.text;
import static com.telrivel.basic.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.telrivel.basic.data.DrunkRecordOut;
import com.telrivel.basic.databinding.ActivityNoticeBinding;
import com.telrivel.basic.databinding.ActivityRecordsBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
  private final Context ctx = RuntimeEnvironment.getApplication();

  @Test
  public void notifyPhoneIsCheckedThenSavedLocally() throws Exception {
    login("13800000011");
    NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
    ActivityNoticeBinding b = binding(a, "b");
    assertEquals("13800000011", b.tvAccountPhone.getText().toString());
    // The notify-phone field stays locked until modify is clicked.
    assertFalse(b.editNotifyPhone.isEnabled());

    b.btnModifyPhone.performClick();
    assertTrue(b.editNotifyPhone.isEnabled());
    // An empty field gets one prompt. Below, an 11-digit number is still refused, so the check
    // goes beyond length.
    b.btnSave.performClick();
    assertTrue(dialogText().contains("请输入手机号"));
    b.editNotifyPhone.setText("12345678901");
    b.btnSave.performClick();
    assertTrue(dialogText().contains("请输入正确的手机号码"));
    b.editNotifyPhone.setText("13912345678");
    b.btnSave.performClick();
    assertTrue(dialogText().contains("保存成功"));
    assertFalse(b.editNotifyPhone.isEnabled());
    // On success the number is saved locally under the account phone, and the field is locked
    // again.
    assertEquals("13912345678", TireDb.getNotifyPhone(ctx, "13800000011"));
  }

  @Test
  public void timerSettingsLoadFromDbAndSaveToServer() throws Exception {
    login("13800000012");
    // A stored period of 2 selects the week option, and a false flag unchecks the switch. Choosing
    // month saves period 3.
    TireDb.saveNotifyTimerSettings(ctx, "13800000012", 2, false);
    NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
    ActivityNoticeBinding b = binding(a, "b");
    assertTrue(b.rbWeek.isChecked());
    assertFalse(b.switchNoCheckinNotify.isChecked());

    b.rbMonth.setChecked(true);
    b.switchNoCheckinNotify.setChecked(true);
    b.btnSaveTimer.performClick();
    // This is asserted before waiting for the server dialog, so the local save happens right away.
    assertArrayEquals(new int[] {3, 1}, TireDb.getNotifyTimerSettings(ctx, "13800000012"));
    waitFor(() -> dialogText().contains("设置已保存"));

    // Replacing the token makes the server refuse the save, and the failure dialog shows.
    new Prefs(ctx).setToken("expired");
    b.btnSaveTimer.performClick();
    waitFor(() -> dialogText().contains("保存失败，请重试"));
  }

  @Test
  public void relativesWhoNamedMeOpenTheirRecords() throws Exception {
    // Only the first relative has a record, with energy answer 2. The second relative has none.
    TireDb.upsertCheckins(ctx, "13800000014", Collections.singletonList(new DrunkRecordOut(
        66, 40, null, null, 40, "有点累", Collections.singletonMap("energy", 2), null, 9, "2026-12-01 09:00:00")));
    TireDb.saveNotifyPhone(ctx, "13800000014", "13800000013");
    TireDb.saveNotifyPhone(ctx, "13800000015", "13800000013");
    login("13800000013");
    NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
    ActivityNoticeBinding b = binding(a, "b");
    // The button shows here because two relatives named this phone.
    assertEquals(View.VISIBLE, b.btnRelatives.getVisibility());
    b.btnRelatives.performClick();
    RelativesActivity relatives = next(a, RelativesActivity.class);
    String list = text(relatives.findViewById(com.telrivel.basic.R.id.layoutRelatives));
    assertTrue(list.contains("13800000014") && list.contains("13800000015"));

    ActivityRecordsBinding rb = null;
    // Each pass clicks the row that holds that phone and takes the records screen it opened. The
    // rb variable keeps the last one, the second relative's, for the empty check after the loop.
    for (String phone : new String[] {"13800000014", "13800000015"}) {
      android.view.ViewGroup rows = relatives.findViewById(com.telrivel.basic.R.id.layoutRelatives);
      for (int i = 0; i < rows.getChildCount(); i++) {
        if (text(rows.getChildAt(i)).contains(phone)) rows.getChildAt(i).performClick();
      }
      rb = binding(next(relatives, RelativeRecordsActivity.class), "binding");
      if (phone.equals("13800000014")) {
        assertTrue(text(rb.layoutRecords).contains("精力状态 有点累"));
        // The totals show each state with its count on the next line.
        assertTrue(text(rb.layoutTotals).contains("有点累\n1"));
        // The filter button is hidden when viewing a relative's records.
        assertEquals(View.GONE, rb.fabFilter.getVisibility());
      }
    }
    // The second relative has no records, so the list holds only the empty text.
    assertEquals("没有记录\n", text(rb.layoutRecords));
  }
}
