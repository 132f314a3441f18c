package com.dalrerel.ble;

import com.dalrerel.ble.x.request.XRequest;

/**
 * One GATT link to a bracelet; requests are sent one after another.
 */
public interface BleManager {
    void connect(String mac, BLEInitCallback callback);

    void addRequest(XRequest request);

    void quit();

    boolean isConnected();
}
