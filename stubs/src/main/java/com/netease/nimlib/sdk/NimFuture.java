// Stand-in helper of the NIM SDK stand-in: a future whose outcome reaches its callback on the main looper.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps one outcome for a callback and posts it to the main looper, whether the callback is set
 * before or after the future settles; an abort before settling stops delivery.
 */
public class NimFuture<T> implements AbortableFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private T result;
    private int code = ResponseCode.RES_SUCCESS;
    private Throwable exception;

    public static <T> NimFuture<T> succeeded(T result) {
        NimFuture<T> future = new NimFuture<>();
        future.success(result);
        return future;
    }

    public static <T> NimFuture<T> failed(int code) {
        NimFuture<T> future = new NimFuture<>();
        future.fail(code);
        return future;
    }

    public synchronized void success(T result) {
        this.result = result;
        finish();
    }

    public synchronized void fail(int code) {
        this.code = code;
        finish();
    }

    public synchronized void error(Throwable exception) {
        this.exception = exception;
        finish();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    @Override
    public synchronized boolean abort() {
        aborted = !done;
        return aborted;
    }

    public synchronized boolean isAborted() {
        return aborted;
    }

    private void finish() {
        if (done) {
            return;
        }
        done = true;
        if (callback != null) {
            deliver();
        }
    }

    private void deliver() {
        final RequestCallback<T> cb = callback;
        if (aborted) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    cb.onException(exception);
                } else if (code != ResponseCode.RES_SUCCESS) {
                    cb.onFailed(code);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }
}
