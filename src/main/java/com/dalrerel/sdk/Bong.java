/*
 * Wraps the BLE layer for one band: a scanner created on first use handles filtering and scanning,
 * and connect builds a fresh BleManagerImpl for the given address. The BongManager for device
 * commands is built lazily on that manager, so the two share one lifetime: disconnect clears both,
 * and fetchBongManager throws until connect has run.
 */
package com.dalrerel.sdk;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.impl.BleManagerImpl;
import com.dalrerel.ble.scan.BleScanCallback;
import com.dalrerel.ble.scan.BleScanner;

public class Bong {
    private BleScanner bleScanner;
    private Application application;
    private BleManager bleManager;
    private BongManager bongManager;

    public Bong(Application application) {
        this.application = application;
    }

    /**
     * Assigned on the first call and returned afterwards, so filter, startLeScan and stopLeScan
     * all reach the same scanner.
     */
    private BleScanner getBleScanner() {
        if (bleScanner == null) {
            synchronized (this) {
                bleScanner = new BleScanner();
            }
        }
        return bleScanner;
    }

    /**
     * 过滤蓝牙广播包，自定义只过滤需要显示的
     */
    public void filter(String... names) {
        getBleScanner().filter(names);
    }

    /**
     * 扫描蓝牙设备
     */
    public void startLeScan(@NonNull Context context, @NonNull BleScanCallback bleScanCallback) {
        getBleScanner().startLeScan(context, bleScanCallback);
    }

    public void stopLeScan() {
        getBleScanner().stopLeScan();
    }

    /**
     * 连接蓝牙设备
     */
    public void connect(String address, final BLEInitCallback callback) {
        // Quits and drops any existing manager first, so this object holds at most one connection.
        disconnect();
        bleManager = new BleManagerImpl(application);
        bleManager.connect(address, new BLEInitCallback() {
            @Override
            public final void onSuccess() {
                // The time sync's result is discarded by the empty callback, and the caller's
                // onSuccess does not depend on it.
                fetchBongManager().syncBongTime(new ResultCallback() {
                    @Override
                    public void finished() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public final boolean onFailure(int errorCode) {
                if (callback != null) {
                    callback.onFailure(errorCode);
                }
                // Always returns false to the BLE layer, whatever the caller's onFailure returns.
                return false;
            }
        });
    }

    /**
     * 获取蓝牙控制对象
     */
    public BleManager getBleManager() {
        return bleManager;
    }

    /**
     * 获取小银管理对象
     */
    public synchronized BongManager fetchBongManager() {
        if (bleManager == null) {
            Log.e("Bong", "createBongManager: mBleManager is null ,you must call connect(address,callback) at before");
            throw new IllegalStateException("createBongManager: mBleManager is null ,you must call connect(address,callback) at before");
        } else {
            if (bongManager == null) {
                bongManager = new BongManagerImpl(bleManager);
            }
            return bongManager;
        }
    }

    /**
     * 断开连接蓝牙
     */
    public void disconnect() {
        if (null != bleManager) {
            bleManager.quit();
            // Clearing both fields makes the next fetchBongManager build a new BongManagerImpl on
            // the next connection's manager.
            bleManager = null;
        }
        if (bongManager != null) {
            bongManager = null;
        }
    }

    /**
     * 是否处于连接状态
     */
    public boolean isConnected() {
        // False when connect never ran or after disconnect.
        return bleManager != null ? bleManager.isConnected() : false;
    }
}
