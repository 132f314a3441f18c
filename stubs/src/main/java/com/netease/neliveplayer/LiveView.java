// Stand-in for the live player and pusher (video playback and camera push are a renderer and a device): a blank view that records the stream it was asked to play or push and reports its state.
package com.netease.neliveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LiveView extends View {
    public static final int IDLE = 0;
    public static final int PLAYING = 1;
    public static final int PUSHING = 2;
    public static final int STOPPED = 3;

    private String url;
    private boolean video;
    private int state = IDLE;

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the stream at url, with pictures or sound only. */
    public void play(String url, boolean video) {
        this.url = url;
        this.video = video;
        state = PLAYING;
    }

    /** Pushes the camera and microphone (or the microphone only) to url. */
    public void push(String url, boolean video) {
        this.url = url;
        this.video = video;
        state = PUSHING;
    }

    public void stop() {
        state = STOPPED;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }

    public int getState() {
        return state;
    }
}
