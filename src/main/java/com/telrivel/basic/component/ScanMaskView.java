/*
 * Dims the whole view with translucent black except for a centered vertical oval. The oval's size
 * follows the camera frame size passed to DrawBackGround, and nothing is drawn until that call
 * supplies positive sizes.
 */
package com.telrivel.basic.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** 扫描页取景遮罩：摄像头画面大小确定后，在画面中央留出椭圆取景区 */
public class ScanMaskView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int frameW;
    private int frameH;

    public ScanMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99000000);
        // EVEN_ODD fill makes the oval added inside the full rectangle a transparent hole.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    public void DrawBackGround(int w, int h) {
        frameW = w;
        frameH = h;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameW <= 0 || frameH <= 0) return;
        float w = getWidth();
        float h = getHeight();
        // The oval's half-width is the frame width when scaled to the view height, capped at the
        // view width, times 0.35. For a 1080x1920 view and a 480x640 frame this is min(1080, 1440)
        // * 0.35 = 378, giving an oval 756 wide and about 983 tall.
        float rx = Math.min(w, h * frameW / frameH) * 0.35f;
        // Resetting first stops rectangles and ovals from piling up across redraws.
        path.reset();
        path.addRect(0, 0, w, h, Path.Direction.CW);
        path.addOval(w / 2 - rx, h / 2 - rx * 1.3f, w / 2 + rx, h / 2 + rx * 1.3f, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
