/*
 * Turns chart axis values into label text. When isTime is true, the value is read as a millisecond
 * timestamp and shown as month-day; otherwise it is cut to a whole number.
 */
package com.telrivel.basic.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** X 轴标签：isTime 为 true 时数值是毫秒时间戳，显示为 月-日，否则显示整数 */
public class MyXAxisValueFormatter extends ValueFormatter {
    private final boolean isTime;

    public MyXAxisValueFormatter(boolean isTime) {
        this.isTime = isTime;
    }

    @Override
    public String getFormattedValue(float value) {
        if (isTime) {
            // A new formatter is built on each call, using the default locale and the device's
            // time zone.
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date((long) value));
        }
        // The int cast truncates toward zero: 3.9 becomes "3" and -2.7 becomes "-2".
        return String.valueOf((int) value);
    }
}
