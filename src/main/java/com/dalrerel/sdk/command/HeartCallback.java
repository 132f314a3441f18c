package com.dalrerel.sdk.command;

public interface HeartCallback {
    /** Heart rate in beats per minute, 0 when the reply holds none. */
    void onReadHeart(int heart);

    void onError(Throwable t);
}
