/*
 * String constants that name result states in Chinese; only STATE_TIRED, STATE_ENERGETIC and
 * STATE_EXHAUSTED are not deprecated, so new code should use those three.
 */
package com.telrivel.basic.data;

public class Models {
    // Result states (deprecated ones are legacy)
    @Deprecated
    public static final String STATE_DRUNK = "醉了";
    @Deprecated
    public static final String STATE_EXCITE = "兴奋";
    @Deprecated
    public static final String STATE_TALK = "话痨";
    @Deprecated
    public static final String STATE_LIGHT = "微醺";
    public static final String STATE_TIRED = "有点累";
    @Deprecated
    public static final String STATE_NORMAL = "正常";
    public static final String STATE_ENERGETIC = "元气满满";
    public static final String STATE_EXHAUSTED = "疲惫乏力";
}
