/*
 * Wraps one private SharedPreferences file. It holds the login token, fingerprint and phone, the
 * last heart-rate and HRV readings, and flags for the check-in limit and privacy consent. Every
 * setter writes with apply, so later getters see the value at once while the disk write finishes
 * in the background.
 */
package com.telrivel.basic.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static final String NAME = "zuileme_prefs";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_FP = "fingerprint";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_LAST_HR = "last_hr";
    private static final String KEY_LAST_HRV = "last_hrv";
    private static final String KEY_CHECKIN_EXCEEDED = "checkin_exceeded";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    private final SharedPreferences prefs;

    public Prefs(Context ctx) {
        prefs = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * All three auth values go through one editor and one apply, so they are stored together.
     */
    public void saveAuth(String token, String fp, String phone) {
        prefs.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_FP, fp)
                .putString(KEY_PHONE, phone)
                .apply();
    }

    /**
     * An absent key reads as an empty string, never null. Passing null to saveAuth or setToken
     * removes the key, so it also reads back empty.
     */
    public String getToken() { return prefs.getString(KEY_TOKEN, ""); }
    public String getFingerprint() { return prefs.getString(KEY_FP, ""); }
    public String getPhone() { return prefs.getString(KEY_PHONE, ""); }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Removes every key in the file, including the privacy flag and the cached readings, not only
     * the login data.
     */
    public void clear() { prefs.edit().clear().apply(); }

    // 缓存最近一次的测量结果
    public void setLastHr(int bpm) { prefs.edit().putInt(KEY_LAST_HR, bpm).apply(); }
    /**
     * 0 here means no reading has been cached yet.
     */
    public int getLastHr() { return prefs.getInt(KEY_LAST_HR, 0); }

    public void setLastHrv(int hrv) { prefs.edit().putInt(KEY_LAST_HRV, hrv).apply(); }
    public int getLastHrv() { return prefs.getInt(KEY_LAST_HRV, 0); }

    public void setCheckinExceeded(boolean value) {
        prefs.edit().putBoolean(KEY_CHECKIN_EXCEEDED, value).apply();
    }

    public boolean isCheckinExceeded() {
        return prefs.getBoolean(KEY_CHECKIN_EXCEEDED, false);
    }

    public void setPrivacyAgreed(boolean value) {
        prefs.edit().putBoolean(KEY_PRIVACY_AGREED, value).apply();
    }

    public boolean isPrivacyAgreed() {
        return prefs.getBoolean(KEY_PRIVACY_AGREED, false);
    }
}
