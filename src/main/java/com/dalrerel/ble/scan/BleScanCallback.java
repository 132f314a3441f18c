package com.dalrerel.ble.scan;

public interface BleScanCallback {
    void onScanResult(BleDevice bleDevice);

    void onError(Exception e);
}
