/*
 * Process-wide mutable statics. Five user-profile ints are serialized by getJSON, while the device
 * and scan settings are left out of it. Each field keeps 0 or its initializer until other code
 * assigns it.
 */
package com.telrivel.basic.component;

import org.json.JSONException;
import org.json.JSONObject;

/** 旧版测量流程共享的用户信息与屏幕信息 */
public class InfoStatic {
    public static int height;
    public static int weight;
    public static int sex;
    public static int birthyear;
    public static int ht;

    public static boolean isPhone = true;
    /** 测量时长（秒） */
    public static int scan_time = 30;
    public static int rotation;
    public static int screen_width_dp;
    public static int screen_height_dp;

    /**
     * Builds an object with keys height, weight, sex, birthyear and ht from the current static
     * values. On JSONException it returns an empty JSON object string instead of throwing.
     */
    public static String getJSON() {
        try {
            return new JSONObject()
                    .put("height", height)
                    .put("weight", weight)
                    .put("sex", sex)
                    .put("birthyear", birthyear)
                    .put("ht", ht)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
