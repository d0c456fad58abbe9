/*
 * A vertical, centered card with a title line and a larger value line. The value shows "--" until
 * setData fills both lines from a BioDataType and its numbers.
 */
package com.telrivel.basic.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 一项测量结果的小卡片：标题 + 数值与单位 */
public class BioResultDisplay extends LinearLayout {
    private final TextView title;
    private final TextView value;

    public BioResultDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        value = new TextView(context);
        value.setTextSize(22);
        value.setText("--");
        addView(title);
        addView(value);
    }

    /** 血压传 {收缩压, 舒张压}，其它类型传一个值 */
    public void setData(BioDataType type, int[] values) {
        title.setText(type.title);
        // BP needs at least two values and prints them as "120/80". Every other type reads only
        // values[0].
        String text = type == BioDataType.BP ? values[0] + "/" + values[1] : String.valueOf(values[0]);
        // The unit follows after a space unless it is empty, so HRV {45} gives "45 ms" while
        // Stress {30} gives "30".
        value.setText(type.unit.isEmpty() ? text : text + " " + type.unit);
    }
}
