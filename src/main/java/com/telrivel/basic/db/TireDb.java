/*
 * Stores per-user data in a local SQLite database, keyed by phone number, through static methods
 * that each open their own connection and close it when they finish. Tables cover notify-phone
 * links, check-in records, report settings, timer settings and user profile data. Each write fills
 * a ContentValues row with an updated_at timestamp and inserts with CONFLICT_REPLACE, so any
 * existing row that collides under the table's constraints is replaced. Reads return defaults
 * instead of throwing when the phone is blank or no row matches: an empty string or list, null, or
 * a fixed array. Check-in beverages are stored as a JSON map and rebuilt with Gson.
 */
package com.telrivel.basic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrivel.basic.data.DrunkRecordOut;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TireDb {
  /**
   * A single Gson instance is shared by every call, and MAP_TYPE keeps the generic Map<String,
   * Integer> type that fromJson needs to rebuild beverage counts.
   */
  private static final Gson gson = new Gson();
  private static final Type MAP_TYPE = new TypeToken<Map<String, Integer>>() {}.getType();

  private TireDb() {}

  /**
   * Builds a new helper for every call. It takes the application context, so it holds no reference
   * to an Activity.
   */
  private static TireDbHelper helper(Context ctx) {
    return new TireDbHelper(ctx.getApplicationContext());
  }

  public static void saveNotifyPhone(Context ctx, String userPhone, String notifyPhone) {
    if (userPhone == null || userPhone.trim().isEmpty()) return;
    // Only the relative's number is trimmed before storage; userPhone is stored exactly as given.
    String relative = notifyPhone == null ? "" : notifyPhone.trim();
    if (relative.isEmpty()) return;
    long now = System.currentTimeMillis();
    try (SQLiteDatabase db = helper(ctx).getWritableDatabase()) {
      ContentValues cv = new ContentValues();
      cv.put("user_phone", userPhone);
      cv.put("notify_phone", relative);
      cv.put("updated_at", now);
      db.insertWithOnConflict("notify_bindings", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
  }

  public static String getNotifyPhone(Context ctx, String userPhone) {
    if (userPhone == null || userPhone.trim().isEmpty()) return "";
    try (SQLiteDatabase db = helper(ctx).getReadableDatabase();
         Cursor c = db.query(
            "notify_bindings",
            new String[] { "notify_phone" },
            "user_phone=?",
            new String[] { userPhone },
            null, null, null
    )) {
      // Returns the first matching row's number, or falls through to the empty string when there
      // is none.
      if (c.moveToFirst()) return c.getString(0);
    }
    return "";
  }

  /**
   * Reverse lookup: lists every user who named notifyPhone as their contact, with the most
   * recently updated link first.
   */
  public static List<String> listRelativesForNotifyPhone(Context ctx, String notifyPhone) {
    if (notifyPhone == null || notifyPhone.trim().isEmpty()) return Collections.emptyList();
    List<String> out = new ArrayList<>();
    try (SQLiteDatabase db = helper(ctx).getReadableDatabase();
         Cursor c = db.query(
            "notify_bindings",
            new String[] { "user_phone" },
            "notify_phone=?",
            new String[] { notifyPhone },
            null, null,
            "updated_at DESC"
    )) {
      while (c.moveToNext()) out.add(c.getString(0));
    }
    return out;
  }

  public static void upsertCheckins(Context ctx, String userPhone, List<DrunkRecordOut> list) {
    if (userPhone == null || userPhone.trim().isEmpty()) return;
    if (list == null || list.isEmpty()) return;

    long now = System.currentTimeMillis();
    try (SQLiteDatabase db = helper(ctx).getWritableDatabase()) {
      // All rows go in one transaction. If any insert throws, setTransactionSuccessful is never
      // reached, and endTransaction rolls back the whole batch.
      db.beginTransaction();
      try {
        for (DrunkRecordOut r : list) {
          ContentValues cv = new ContentValues();
          cv.put("user_phone", userPhone);
          cv.put("server_id", r.id);
          cv.put("created_at", r.createdAt);
          cv.put("heart_rate", r.heart_rate);
          cv.put("rmssd", r.rmssd);
          cv.put("hf", r.hf);
          cv.put("lf", r.lf);
          cv.put("sdnn", r.sdnn);
          cv.put("respiration", r.respiration);
          cv.put("blood_oxygen", r.blood_oxygen);
          cv.put("systolic_bp", r.systolic_bp);
          cv.put("diastolic_bp", r.diastolic_bp);
          cv.put("state", r.state);
          // A null beverage map is stored as an empty JSON object, so listCheckins can always
          // parse the column back.
          cv.put("beverages_json", r.beverages == null ? "{}" : gson.toJson(r.beverages));
          cv.put("has_complaint", r.hasComplaint ? 1 : 0);
          cv.put("ai_assessment", r.aiAssessment);
          // Every row in the batch gets the same updated_at value.
          cv.put("updated_at", now);
          db.insertWithOnConflict("checkin_records", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
  }

  public static List<DrunkRecordOut> listCheckins(Context ctx, String userPhone) {
    if (userPhone == null || userPhone.trim().isEmpty()) return Collections.emptyList();
    List<DrunkRecordOut> out = new ArrayList<>();
    try (SQLiteDatabase db = helper(ctx).getReadableDatabase();
         Cursor c = db.query(
            "checkin_records",
            new String[] {
              "server_id","created_at","heart_rate","rmssd","hf","lf","sdnn",
              "respiration","blood_oxygen","systolic_bp","diastolic_bp","state",
              "beverages_json","has_complaint","ai_assessment"
            },
            "user_phone=?",
            new String[] { userPhone },
            null, null,
            "created_at DESC"
    )) {
      // Column indexes follow the order of the projection array above, so both lists must change
      // together.
      while (c.moveToNext()) {
        // A null server_id is read as 0, and the nullable vital signs become Java null rather than
        // 0.
        int id = c.isNull(0) ? 0 : c.getInt(0);
        String createdAt = c.getString(1);
        int heart = c.getInt(2);
        Integer rmssd = c.isNull(3) ? null : c.getInt(3);
        Integer hf = c.isNull(4) ? null : c.getInt(4);
        Integer lf = c.isNull(5) ? null : c.getInt(5);
        Integer sdnn = c.isNull(6) ? null : c.getInt(6);
        Integer respiration = c.isNull(7) ? null : c.getInt(7);
        Integer blood_oxygen = c.isNull(8) ? null : c.getInt(8);
        Integer systolic_bp = c.isNull(9) ? null : c.getInt(9);
        Integer diastolic_bp = c.isNull(10) ? null : c.getInt(10);
        String state = c.getString(11);
        String bevJson = c.getString(12);
        // Only the stored value 1 counts as a complaint; any other value reads as false.
        boolean hasComplaint = c.getInt(13) == 1;
        String aiAssessment = c.isNull(14) ? null : c.getString(14);

        Map<String, Integer> beverages;
        try {
          // Parse failures fall back to an empty map, so one bad row does not abort the whole
          // list. For example, {"beer":2} yields beer mapped to 2.
          beverages = gson.fromJson(bevJson == null ? "{}" : bevJson, MAP_TYPE);
        } catch (Exception ex) {
          beverages = Collections.emptyMap();
        }

        DrunkRecordOut r = new DrunkRecordOut(
            heart, rmssd, hf, lf, sdnn, respiration, blood_oxygen, systolic_bp, diastolic_bp,
            state, beverages, null, id, createdAt
        );
        // These two fields are set after construction because they are not among the constructor
        // arguments.
        r.hasComplaint = hasComplaint;
        r.aiAssessment = aiAssessment;
        out.add(r);
      }
    }
    return out;
  }

  public static void saveReportSafeSettings(Context ctx, String userPhone, String nickname, String relativePhone) {
    if (userPhone == null || userPhone.trim().isEmpty()) return;
    if (nickname == null || nickname.trim().isEmpty()) return;
    if (relativePhone == null || relativePhone.trim().isEmpty()) return;

    long now = System.currentTimeMillis();
    try (SQLiteDatabase db = helper(ctx).getWritableDatabase()) {
      ContentValues cv = new ContentValues();
      cv.put("user_phone", userPhone);
      cv.put("nickname", nickname);
      cv.put("relative_phone", relativePhone);
      cv.put("updated_at", now);
      db.insertWithOnConflict("report_safe_settings", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
  }

  /**
   * Returns {nickname, relativePhone}, or null for a blank phone, no row, a row with a blank
   * field, or any error.
   */
  public static String[] getReportSafeSettings(Context ctx, String userPhone) {
    if (userPhone == null || userPhone.trim().isEmpty()) {
      android.util.Log.d("TireDb", "getReportSafeSettings: userPhone is null or empty");
      return null;
    }
    try {
      try (SQLiteDatabase db = helper(ctx).getReadableDatabase();
           Cursor c = db.query(
              "report_safe_settings",
              new String[] { "nickname", "relative_phone" },
              "user_phone=?",
              new String[] { userPhone },
              null, null, null
      )) {
        if (c.moveToFirst()) {
          String nickname = c.isNull(0) ? null : c.getString(0);
          String relativePhone = c.isNull(1) ? null : c.getString(1);
          android.util.Log.d("TireDb", "getReportSafeSettings: found record - nickname=[" + nickname + "], relativePhone=[" + relativePhone + "]");
          // A stored row with a blank field is deleted on read, so the next call finds no record
          // at all.
          if (nickname == null || nickname.trim().isEmpty() ||
              relativePhone == null || relativePhone.trim().isEmpty()) {
            android.util.Log.d("TireDb", "getReportSafeSettings: fields are empty, deleting invalid record");
            try (SQLiteDatabase writeDb = helper(ctx).getWritableDatabase()) {
              writeDb.delete("report_safe_settings", "user_phone=?", new String[] { userPhone });
              android.util.Log.d("TireDb", "getReportSafeSettings: deleted invalid record");
            }
            return null;
          } else {
            android.util.Log.d("TireDb", "getReportSafeSettings: valid settings found");
            return new String[] { nickname, relativePhone };
          }
        } else {
          android.util.Log.d("TireDb", "getReportSafeSettings: no record found for userPhone=" + userPhone);
          return null;
        }
      }
    } catch (Exception e) {
      android.util.Log.e("TireDb", "getReportSafeSettings: error", e);
      return null;
    }
  }

  public static void saveNotifyTimerSettings(Context ctx, String userPhone, int timerPeriod, boolean notifyOnNoCheckin) {
    if (userPhone == null || userPhone.trim().isEmpty()) return;
    long now = System.currentTimeMillis();
    try (SQLiteDatabase db = helper(ctx).getWritableDatabase()) {
      ContentValues cv = new ContentValues();
      cv.put("user_phone", userPhone);
      cv.put("timer_period", timerPeriod);
      cv.put("notify_on_no_checkin", notifyOnNoCheckin ? 1 : 0);
      cv.put("updated_at", now);
      db.insertWithOnConflict("notify_timer_settings", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
  }

  public static int[] getNotifyTimerSettings(Context ctx, String userPhone) {
    // The default {0, 1} means timer_period 0 with notify_on_no_checkin turned on. It is returned
    // both for a blank phone and when no row exists.
    if (userPhone == null || userPhone.trim().isEmpty()) return new int[] { 0, 1 };
    try (SQLiteDatabase db = helper(ctx).getReadableDatabase();
         Cursor c = db.query(
            "notify_timer_settings",
            new String[] { "timer_period", "notify_on_no_checkin" },
            "user_phone=?",
            new String[] { userPhone },
            null, null, null
    )) {
      if (c.moveToFirst()) {
        return new int[] { c.getInt(0), c.getInt(1) };
      }
    }
    return new int[] { 0, 1 };
  }

  public static void saveUserInfo(Context ctx, String userPhone, int gender, int birthYear, int height, int weight, int hypertensionStage) {
    if (userPhone == null || userPhone.trim().isEmpty()) return;
    long now = System.currentTimeMillis();
    try (SQLiteDatabase db = helper(ctx).getWritableDatabase()) {
      ContentValues cv = new ContentValues();
      cv.put("user_phone", userPhone);
      cv.put("gender", gender);
      cv.put("birth_year", birthYear);
      cv.put("height", height);
      cv.put("weight", weight);
      cv.put("hypertension_stage", hypertensionStage);
      cv.put("updated_at", now);
      db.insertWithOnConflict("user_info", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
  }

  /**
   * Returns the five values in the order gender, birth year, height, weight, hypertension stage,
   * or null when there is no row.
   */
  public static int[] getUserInfo(Context ctx, String userPhone) {
    if (userPhone == null || userPhone.trim().isEmpty()) return null;
    try (SQLiteDatabase db = helper(ctx).getReadableDatabase();
         Cursor c = db.query(
            "user_info",
            new String[] { "gender", "birth_year", "height", "weight", "hypertension_stage" },
            "user_phone=?",
            new String[] { userPhone },
            null, null, null
    )) {
      if (c.moveToFirst()) {
        return new int[] {
            c.getInt(0),
            c.getInt(1),
            c.getInt(2),
            c.getInt(3),
            c.getInt(4)
        };
      }
    }
    return null;
  }

  public static int calculateAge(int birthYear) {
    // Subtracts whole calendar years and ignores the birthday. If the current year is Y, a
    // birthYear of Y-30 gives 30 even before the birthday has passed.
    return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - birthYear;
  }

  public static boolean hasUserInfo(Context ctx, String userPhone) {
    // Runs the full getUserInfo query and checks only whether a row came back.
    return getUserInfo(ctx, userPhone) != null;
  }
}
