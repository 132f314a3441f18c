/*
 * Draws three concentric radar rings and a radius line at the current angle. While searching, each
 * draw advances the angle by 3 degrees and schedules another draw 30 ms later, so the line keeps
 * turning until setSearching(false) ends the loop. At the start of each full turn a new random dot
 * direction is picked. The dot is drawn at half the radius only when one-random mode is on.
 */
package com.velrodex.easy.easyim.bongBracelet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar circles with a sweeping line that turns while searching; with one-random on, a dot shows
 * at a random place on each turn.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean searching;
    private boolean oneRandom;
    private float angle;
    /**
     * Dot direction in radians; -1 means none picked yet, so no dot appears before the first full
     * turn.
     */
    private double dotAngle = -1;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2E9BDF);
        paint.setStrokeWidth(4);
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
        invalidate();
    }

    public void setIsOneRandom(boolean oneRandom) {
        this.oneRandom = oneRandom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outer ring's radius is half the smaller side, so all rings fit in both dimensions.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, paint);
        }
        double a = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
        if (oneRandom && dotAngle >= 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx + (float) (r / 2 * Math.cos(dotAngle)), cy + (float) (r / 2 * Math.sin(dotAngle)), 10, paint);
        }
        if (searching) {
            // The angle wraps within 0..359; 357 + 3 gives 0, which is below 3 and so marks the
            // start of a new turn.
            angle = (angle + 3) % 360;
            if (angle < 3) {
                dotAngle = Math.random() * 2 * Math.PI;
            }
            // Redrawing after 30 ms keeps the line moving, 120 frames per turn (360 / 3).
            postInvalidateDelayed(30);
        }
    }
}
