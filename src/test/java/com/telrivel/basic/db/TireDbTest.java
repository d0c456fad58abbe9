/*
 * Exercises the local store's static helpers under Robolectric, writing through the application
 * context and reading straight back. Checkins are kept per phone and keyed by server id within
 * that phone, and they are listed newest first. Report-safe settings come back only when both the
 * name and the phone are set. User info, the notify phone and the timer settings are each stored
 * per phone, and the notify phone can also be looked up in reverse.
 */
package com.telrivel.basic.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telrivel.basic.data.DrunkRecordOut;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TireDbTest {
  private final Context ctx = RuntimeEnvironment.getApplication();

  /**
   * Only the id, the timestamp and the heart rate vary between rows, so the tests can tell rows
   * apart. Every other field is fixed: RMSSD 30, SDNN 45, HF null, blood pressure 120 over 80, and
   * one answer, energy 1.
   */
  private static DrunkRecordOut record(int id, String createdAt, int heart) {
    return new DrunkRecordOut(heart, 30, null, null, 45, null, null, 120, 80, "平静放松",
        Collections.singletonMap("energy", 1), null, id, createdAt);
  }

  @Test
  public void checkinsAreKeptPerPhoneNewestFirstAndReplacedByServerId() {
    // Two rows for the first phone. The one with the later timestamp (id 2) must come first in the
    // listing.
    TireDb.upsertCheckins(ctx, "13800000001", Arrays.asList(
        record(1, "2026-12-01 08:00:00", 70), record(2, "2026-12-03 08:00:00", 75)));
    // This row reuses server id 1 under a second phone, so ids are scoped by phone and it must not
    // overwrite the first phone's id 1.
    TireDb.upsertCheckins(ctx, "13800000002", Collections.singletonList(record(1, "2026-12-02", 60)));
    // Upserting id 1 again, with heart 72 and the complaint flag set, has to replace the stored
    // row rather than add a third one.
    DrunkRecordOut again = record(1, "2026-12-01 08:00:00", 72);
    again.hasComplaint = true;
    TireDb.upsertCheckins(ctx, "13800000001", Collections.singletonList(again));

    List<DrunkRecordOut> mine = TireDb.listCheckins(ctx, "13800000001");
    // A size of two proves the replacement, and id 2 sitting at index 0 proves the newest-first
    // order.
    assertEquals(2, mine.size());
    assertEquals(2, mine.get(0).id);
    assertEquals(72, mine.get(1).heart_rate);
    assertTrue(mine.get(1).hasComplaint);
    // Null vitals, boxed blood pressure and the answer map must all survive the round trip
    // unchanged.
    assertNull(mine.get(1).hf);
    assertEquals(Integer.valueOf(120), mine.get(1).systolic_bp);
    assertEquals(Integer.valueOf(1), mine.get(1).beverages.get("energy"));
    assertEquals(1, TireDb.listCheckins(ctx, "13800000002").size());
    // An empty phone matches no stored rows.
    assertTrue(TireDb.listCheckins(ctx, "").isEmpty());
  }

  @Test
  public void familyCareSettingsNeedBothFields() {
    // With a blank name the getter gives null, even though a phone was passed.
    TireDb.saveReportSafeSettings(ctx, "13800000001", "", "13900000000");
    assertNull(TireDb.getReportSafeSettings(ctx, "13800000001"));
    TireDb.saveReportSafeSettings(ctx, "13800000001", "小明", "13900000000");
    // The pair comes back as name first, then phone.
    assertArrayEquals(new String[] {"小明", "13900000000"}, TireDb.getReportSafeSettings(ctx, "13800000001"));
    // A null phone yields null rather than an exception.
    assertNull(TireDb.getReportSafeSettings(ctx, null));
  }

  @Test
  public void userInfoIsSavedPerPhoneAndAgeCountsFromThisYear() {
    assertFalse(TireDb.hasUserInfo(ctx, "13800000001"));
    TireDb.saveUserInfo(ctx, "13800000001", 1, 1960, 170, 65, 2);
    // The five ints come back in the same order they were saved.
    assertArrayEquals(new int[] {1, 1960, 170, 65, 2}, TireDb.getUserInfo(ctx, "13800000001"));
    assertFalse(TireDb.hasUserInfo(ctx, "13800000002"));
    // The age is the current calendar year minus the birth year, with no birthday adjustment. For
    // 1960 that is this year minus 1960, so the expectation is computed the same way.
    assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1960, TireDb.calculateAge(1960));
  }

  @Test
  public void notifyBindingListsTheRelativesWhoNamedMe() {
    // Surrounding spaces are trimmed on save, so this phone reads back without them.
    TireDb.saveNotifyPhone(ctx, "13800000001", " 13900000000 ");
    TireDb.saveNotifyPhone(ctx, "13800000002", "13900000000");
    // The empty notify phone is still stored and reads back as empty. It never matches in the
    // reverse lookup.
    TireDb.saveNotifyPhone(ctx, "13800000003", "");
    assertEquals("13900000000", TireDb.getNotifyPhone(ctx, "13800000001"));
    assertEquals("", TireDb.getNotifyPhone(ctx, "13800000003"));
    // The reverse lookup returns every account phone that named the given notify phone. Their
    // order is not asserted.
    List<String> relatives = TireDb.listRelativesForNotifyPhone(ctx, "13900000000");
    assertEquals(2, relatives.size());
    assertTrue(relatives.containsAll(Arrays.asList("13800000001", "13800000002")));
  }

  @Test
  public void timerSettingsDefaultToDailyWithNotifyOn() {
    // Before anything is saved, the pair defaults to period 0 with the flag on as 1.
    assertArrayEquals(new int[] {0, 1}, TireDb.getNotifyTimerSettings(ctx, "13800000001"));
    TireDb.saveNotifyTimerSettings(ctx, "13800000001", 2, false);
    // The boolean is stored as 0 or 1 in the second slot.
    assertArrayEquals(new int[] {2, 0}, TireDb.getNotifyTimerSettings(ctx, "13800000001"));
  }
}
