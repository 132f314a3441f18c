package com.dalrerel.sdk;

/** Outcome of a bracelet command; either method may be called off the main thread. */
public interface ResultCallback {
    void finished();

    void onError(Throwable t);
}
