package com.velrodex.easy.easyim.bongBracelet.utils;

import com.dalrerel.sdk.ResultCallback;

/** A ResultCallback for commands whose outcome the screen does not need. */
public class ResultCallbackX implements ResultCallback {
    @Override
    public void finished() {
    }

    @Override
    public void onError(Throwable t) {
    }
}
