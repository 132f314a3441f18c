/*
 * Draws a light grey full ring, then an orange arc over it that starts at the top (-90 degrees)
 * and sweeps progress/100 of a full circle. setProgress clamps the value and requests a redraw.
 */
package com.velrodex.easy.easyim.bongBracelet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise to progress percent (0..100). */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped into 0..100, so 150 shows a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by 6 pixels, half the 12-pixel stroke, so the ring is not clipped at the view
        // edges.
        RectF box = new RectF(6, 6, getWidth() - 6, getHeight() - 6);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(box, 0, 360, false, paint);
        paint.setColor(0xFFF07030);
        // Example: progress 25 gives a 90-degree sweep from the top round to the right side.
        canvas.drawArc(box, -90, 360f * progress / 100, false, paint);
    }
}
