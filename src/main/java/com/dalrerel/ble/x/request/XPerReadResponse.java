package com.dalrerel.ble.x.request;

public interface XPerReadResponse {
    void onReceive(byte[] bytes);

    void onError(Exception e);

    void onCommandSuccess();
}
