/*
 * Shows a cancelable alert whose body is a large, centered TextView holding the message, with a
 * single acknowledge button whose null listener just dismisses the dialog. The text view and the
 * window both get a rounded 20 dp rectangle background.
 */
package com.telrivel.basic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TipDialog {
    public static void show(Context ctx, String message) {
        AlertDialog.Builder b = new AlertDialog.Builder(ctx);
        b.setCancelable(true);
        // 自定义内容视图，放大文字
        TextView tv = new TextView(ctx);
        tv.setText(message);
        tv.setTextSize(28f);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(dp(ctx, 20f));
        tv.setBackground(gd);
        b.setView(tv);
        b.setPositiveButton("我知道了", null);
        AlertDialog dlg = b.create();
        if (dlg.getWindow() != null) {
            GradientDrawable windowBg = new GradientDrawable();
            windowBg.setShape(GradientDrawable.RECTANGLE);
            windowBg.setCornerRadius(dp(ctx, 20f));
            dlg.getWindow().setBackgroundDrawable(windowBg);
        }
        dlg.show();
        // getButton returns the button only after show has built the dialog's views, so the text
        // size is set after show.
        Button positive = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) positive.setTextSize(24f);
    }

    private static int dp(Context ctx, float value) {
        // Converts dp to pixels with rounding. For 20 dp at density 2.75, 55 + 0.5 gives 55.5,
        // which truncates to 55.
        float d = ctx.getResources().getDisplayMetrics().density;
        return (int) (value * d + 0.5f);
    }
}
