/*
 * Plays a raw GIF resource with android.graphics.Movie. setMovieResource decodes the resource,
 * marks the start time and asks for new layout and drawing. onMeasure then sizes the view to the
 * movie within the parent's limits, and onDraw chooses the frame from the time elapsed since start
 * and asks for the next frame.
 */
package com.velrodex.easy.easyim.yxzbacu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 GIF 动画的 View
 */
public class GifViewWGD extends View {
    private Movie movie;
    private long start;

    public GifViewWGD(Context context) {
        super(context);
    }

    public GifViewWGD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // The clock restarts with each resource, so a new GIF plays from its first frame.
        start = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        // A zero duration would make the modulo throw, so 1000 is used instead. With 800 ms and
        // 2100 ms elapsed, the frame time is 500.
        int duration = movie.duration() == 0 ? 1000 : movie.duration();
        movie.setTime((int) ((SystemClock.uptimeMillis() - start) % duration));
        movie.draw(canvas, 0, 0);
        // Schedules another draw on the next display frame, so the animation keeps running for as
        // long as the view is drawn.
        postInvalidateOnAnimation();
    }
}
