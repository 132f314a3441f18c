package com.dalrerel.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * BLE scan that reports only devices whose advertised name is in the filter (all devices when no
 * filter is set).
 */
public class BleScanner {
    private List<String> names;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;

    public void filter(String... names) {
        this.names = names == null || names.length == 0 ? null : Arrays.asList(names);
    }

    public void startLeScan(Context context, final BleScanCallback callback) {
        stopLeScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onError(new IllegalStateException("Bluetooth is off"));
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                if (name == null) {
                    name = result.getDevice().getName();
                }
                if (names == null || names.contains(name)) {
                    callback.onScanResult(new BleDevice(result.getDevice().getAddress(), name, result.getRssi()));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                callback.onError(new IllegalStateException("scan failed: " + errorCode));
            }
        };
        scanner.startScan(scanCallback);
    }

    public void stopLeScan() {
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
    }
}
