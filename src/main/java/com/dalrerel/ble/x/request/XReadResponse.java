package com.dalrerel.ble.x.request;

/**
 * Receives a reply of several packets. onReceive returns true on the last packet, after which
 * onComplete is called.
 */
public interface XReadResponse {
    boolean onReceive(byte[] packet);

    void onComplete();

    void onError(Exception e);
}
