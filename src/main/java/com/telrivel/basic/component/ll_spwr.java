/*
 * A LinearLayout subclass that adds no behavior and only has the constructor layouts inflate
 * through.
 */
package com.telrivel.basic.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** 六力结果中的一项（容器） */
public class ll_spwr extends LinearLayout {
    public ll_spwr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
