/*
 * Draws three things: a full background circle, a clockwise arc from the top covering the current
 * percentage, and the percentage text in the middle. setProgress is the only call here that
 * requests a redraw.
 */
package com.telrivel.basic.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 扫描页圆形进度：0-100 的环与中间的百分比 */
public class CircularProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint p : new Paint[] {ring, back}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(12f);
        }
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(40f);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 shows as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * The color setters do not call invalidate, so a new color appears on the next draw, for
     * example after the next setProgress.
     */
    public void setProgressColor(int color) {
        ring.setColor(color);
    }

    public void setTextColor(int color) {
        text.setColor(color);
    }

    public void setProgressBackGroundColor(int color) {
        back.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by the 12px stroke width keeps the thick stroke from being clipped at
        // the view edges.
        float pad = ring.getStrokeWidth();
        canvas.drawArc(pad, pad, getWidth() - pad, getHeight() - pad, 0, 360, false, back);
        // The arc starts at -90 degrees (12 o'clock) and sweeps 3.6 degrees per percent, so 50
        // gives 180 degrees.
        canvas.drawArc(pad, pad, getWidth() - pad, getHeight() - pad, -90, 3.6f * progress, false, ring);
        // Lowering the baseline by a third of the text size roughly centers the digits vertically
        // on the circle.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + text.getTextSize() / 3, text);
    }
}
