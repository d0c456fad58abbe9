/*
 * Defines and migrates the app's local SQLite schema. The schema has five tables keyed by user
 * phone: notification bindings, check-in records, user profile, report-safety settings and
 * notification timer settings. A fresh install gets the whole current schema in onCreate. An
 * existing database walks through the version-gated steps in onUpgrade, each of which only adds
 * tables or columns. The exception is the version-4 step, which rebuilds user_info so that a
 * stored age becomes a birth year.
 */
package com.telrivel.basic.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/** 本地数据库帮助类（SQLite）。 */
public class TireDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "tire_app.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open with the stored version,
     * so any schema change must be added both to onCreate and as a new gated step in onUpgrade.
     */
    public static final int DB_VERSION = 5;

    public TireDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet and builds the version-5 layout
     * directly, so no onUpgrade step ever runs against a database created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) { // 创建本地表结构
        // One notification target per user, since user_phone is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS notify_bindings (" +
            "user_phone TEXT PRIMARY KEY," +
            "notify_phone TEXT NOT NULL," +
            "updated_at INTEGER NOT NULL)");
        // Re-inserting a row with the same user_phone and server_id deletes the old row and
        // inserts a new one with a new _id. Rows whose server_id is NULL never collide, because
        // SQLite treats NULLs as distinct in UNIQUE constraints.
        db.execSQL("CREATE TABLE IF NOT EXISTS checkin_records (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "user_phone TEXT NOT NULL," +
            "server_id INTEGER," +
            "created_at TEXT," +
            "heart_rate INTEGER NOT NULL," +
            "rmssd INTEGER," +
            "hf INTEGER," +
            "lf INTEGER," +
            "sdnn INTEGER," +
            "respiration INTEGER," +
            "blood_oxygen INTEGER," +
            "systolic_bp INTEGER," +
            "diastolic_bp INTEGER," +
            "state TEXT," +
            "beverages_json TEXT," +
            "has_complaint INTEGER NOT NULL DEFAULT 0," +
            "ai_assessment TEXT," +
            "updated_at INTEGER NOT NULL," +
            "UNIQUE(user_phone, server_id) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_info (" +
            "user_phone TEXT PRIMARY KEY," +
            "gender INTEGER NOT NULL," +
            "birth_year INTEGER NOT NULL," +
            "height INTEGER NOT NULL," +
            "weight INTEGER NOT NULL," +
            "hypertension_stage INTEGER NOT NULL," +
            "updated_at INTEGER NOT NULL)");
        // Speeds up the per-user lookups on checkin_records, which are filtered by user_phone.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_checkin_user_phone ON checkin_records(user_phone)");
        db.execSQL("CREATE TABLE IF NOT EXISTS report_safe_settings (" +
            "user_phone TEXT PRIMARY KEY," +
            "nickname TEXT NOT NULL," +
            "relative_phone TEXT NOT NULL," +
            "updated_at INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS notify_timer_settings (" +
            "user_phone TEXT PRIMARY KEY," +
            "timer_period INTEGER NOT NULL DEFAULT 0," +
            "notify_on_no_checkin INTEGER NOT NULL DEFAULT 1," +
            "updated_at INTEGER NOT NULL)");
    }

    /**
     * Steps are cumulative and gated on oldVersion, so a version-1 database runs every block while
     * a version-4 database runs only the ai_assessment step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { // 处理版本升级
        // IF NOT EXISTS lets this step run harmlessly even if the tables are already present.
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS report_safe_settings (" +
                "user_phone TEXT PRIMARY KEY," +
                "nickname TEXT NOT NULL," +
                "relative_phone TEXT NOT NULL," +
                "updated_at INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS notify_timer_settings (" +
                "user_phone TEXT PRIMARY KEY," +
                "timer_period INTEGER NOT NULL DEFAULT 0," +
                "notify_on_no_checkin INTEGER NOT NULL DEFAULT 1," +
                "updated_at INTEGER NOT NULL)");
        }
        if (oldVersion < 3) {
            // Added columns are nullable, so existing rows simply read NULL for the new vitals.
            // ADD COLUMN fails if the column already exists, which is why this sits behind the
            // version gate.
            db.execSQL("ALTER TABLE checkin_records ADD COLUMN respiration INTEGER");
            db.execSQL("ALTER TABLE checkin_records ADD COLUMN blood_oxygen INTEGER");
            db.execSQL("ALTER TABLE checkin_records ADD COLUMN systolic_bp INTEGER");
            db.execSQL("ALTER TABLE checkin_records ADD COLUMN diastolic_bp INTEGER");
            // Created already with birth_year, so a database coming from version 2 or earlier has
            // no age column by the time the version-4 step checks for one.
            db.execSQL("CREATE TABLE IF NOT EXISTS user_info (" +
                "user_phone TEXT PRIMARY KEY," +
                "gender INTEGER NOT NULL," +
                "birth_year INTEGER NOT NULL," +
                "height INTEGER NOT NULL," +
                "weight INTEGER NOT NULL," +
                "hypertension_stage INTEGER NOT NULL," +
                "updated_at INTEGER NOT NULL)");
        }
        // Runs before the version-4 block. The two steps touch different tables, so their order
        // does not change the result.
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE checkin_records ADD COLUMN ai_assessment TEXT");
        }
        // 版本升级4：将age字段改为birth_year
        if (oldVersion < 4) {
            try {
                // 检查表是否存在
                Cursor tableCursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='user_info'", null);
                if (tableCursor == null || tableCursor.getCount() == 0) {
                    // 表不存在，无需迁移
                    if (tableCursor != null) tableCursor.close();
                    // Leaves onUpgrade entirely. Nothing follows this block, so no other step is
                    // skipped.
                    return;
                }
                tableCursor.close();
                
                // 检查是否存在 age 字段
                Cursor cursor = db.rawQuery("PRAGMA table_info(user_info)", null);
                if (cursor != null) {
                    boolean hasAgeColumn = false;
                    while (cursor.moveToNext()) {
                        if ("age".equals(cursor.getString(1))) {
                            hasAgeColumn = true;
                            break;
                        }
                    }
                    cursor.close();
                    
                    if (hasAgeColumn) {
                        // 先创建新表
                        db.execSQL("CREATE TABLE IF NOT EXISTS user_info_new (" +
                            "user_phone TEXT PRIMARY KEY," +
                            "gender INTEGER NOT NULL," +
                            "birth_year INTEGER NOT NULL," +
                            "height INTEGER NOT NULL," +
                            "weight INTEGER NOT NULL," +
                            "hypertension_stage INTEGER NOT NULL," +
                            "updated_at INTEGER NOT NULL)");
                        
                        // 将 age 转换为 birth_year（用当前年份减去年龄）
                        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                        // SQLite cannot alter an existing column's name or meaning in place, so
                        // the rows are copied into a new table. For example, age 30 becomes the
                        // current year minus 30, computed once from the device clock at upgrade
                        // time.
                        db.execSQL("INSERT INTO user_info_new (user_phone, gender, birth_year, height, weight, hypertension_stage, updated_at) " +
                                  "SELECT user_phone, gender, " + currentYear + " - age AS birth_year, height, weight, hypertension_stage, updated_at FROM user_info");
                        // The old table must be dropped before the rename, because the name
                        // user_info would otherwise still be taken.
                        db.execSQL("DROP TABLE user_info");
                        db.execSQL("ALTER TABLE user_info_new RENAME TO user_info");
                    }
                }
            } catch (Exception e) {
                // 如果升级失败，尝试重建表结构
                db.execSQL("DROP TABLE IF EXISTS user_info");
                // Reached on any exception in the migration. The old user_info and all its rows
                // are dropped, leaving an empty table with the birth_year layout.
                db.execSQL("CREATE TABLE IF NOT EXISTS user_info (" +
                    "user_phone TEXT PRIMARY KEY," +
                    "gender INTEGER NOT NULL," +
                    "birth_year INTEGER NOT NULL," +
                    "height INTEGER NOT NULL," +
                    "weight INTEGER NOT NULL," +
                    "hypertension_stage INTEGER NOT NULL," +
                    "updated_at INTEGER NOT NULL)");
            }
        }
    }
}
