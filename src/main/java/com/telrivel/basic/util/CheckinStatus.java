/*
 * Maps the three check-in answers (energy, mood, comfort) between a 0–3 option index and its
 * display label, and reads stored answers from a map with a fallback. Every index lookup sends an
 * out-of-range index to the first label instead of throwing.
 */
package com.telrivel.basic.util;

import java.util.Map;

public final class CheckinStatus {
    private CheckinStatus() {}

    public static final String KEY_ENERGY = "energy";
    public static final String KEY_MOOD = "mood";
    public static final String KEY_COMFORT = "comfort";

    /**
     * The three arrays each hold four entries, and an entry's array position is the option index
     * that the other methods accept and return.
     */
    public static final String[] ENERGY_LABELS = {"精神好", "平静放松", "有点累", "疲惫乏力"};
    public static final String[] MOOD_LABELS = {"心情不错", "心里踏实", "有点烦躁", "提不起劲"};
    public static final String[] COMFORT_LABELS = {"很舒服", "有点酸/僵", "有点晕/疼", "有点难受"};

    public static String energyLabel(int index) {
        if (index < 0 || index >= ENERGY_LABELS.length) return ENERGY_LABELS[0];
        return ENERGY_LABELS[index];
    }

    public static String moodLabel(int index) {
        if (index < 0 || index >= MOOD_LABELS.length) return MOOD_LABELS[0];
        return MOOD_LABELS[index];
    }

    public static String comfortLabel(int index) {
        if (index < 0 || index >= COMFORT_LABELS.length) return COMFORT_LABELS[0];
        return COMFORT_LABELS[index];
    }

    /** 后端返回的 state 为中文短文本，例如 "平静放松" */
    public static String backendStateForEnergy(int index) {
        if (index < 0 || index >= ENERGY_LABELS.length) return ENERGY_LABELS[0];
        return ENERGY_LABELS[index];
    }

    /** 将后端 state 映射为选项索引（0~3） */
    public static int energyFromBackendState(String state) {
        // A null or unrecognized state gives 0. An exact label match is tried first, so "有点累"
        // returns 2 from the loop, and only after that are the older state names checked.
        if (state == null) return 0;
        for (int i = 0; i < ENERGY_LABELS.length; i++) {
            if (ENERGY_LABELS[i].equals(state)) return i;
        }
        // 兼容旧枚举
        if ("疲惫乏力".equals(state)) return 3;
        if ("有点累".equals(state)) return 2;
        if ("元气满满".equals(state)) return 0;
        if ("醉了".equals(state)) return 3;
        if ("兴奋".equals(state)) return 2;
        return 0;
    }

    public static int readInt(Map<String, Integer> values, String key, int def) {
        if (values == null) return def;
        // A key that is absent or mapped to null yields def, so the unboxing below never sees
        // null.
        Integer v = values.get(key);
        return v == null ? def : v;
    }
}
