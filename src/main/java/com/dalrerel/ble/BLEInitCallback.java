package com.dalrerel.ble;

/**
 * Result of BleManager.connect: onSuccess once the link is ready for requests, onFailure with an
 * error code when it cannot be made or is lost before it is ready.
 */
public interface BLEInitCallback {
    int ERROR_NO_ADAPTER = 1;
    int ERROR_BAD_ADDRESS = 2;
    int ERROR_NO_SERVICE = 3;
    int ERROR_DISCONNECTED = 4;

    void onSuccess();

    boolean onFailure(int errorCode);
}
