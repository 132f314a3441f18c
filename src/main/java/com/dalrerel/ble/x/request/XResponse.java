package com.dalrerel.ble.x.request;

public interface XResponse {
    void onError(Exception e);

    void onCommandSuccess();
}
