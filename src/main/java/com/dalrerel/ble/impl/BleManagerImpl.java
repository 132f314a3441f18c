package com.dalrerel.ble.impl;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.x.request.XRequest;

import java.io.IOException;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

/**
 * GATT link to the bracelet: connect, find its service, enable notifications, then send the
 * queued requests one at a time. Link changes go out as the local broadcast ACTION_STATE with the
 * extra "state" ("CONNECTED" or "DISCONNECTED"). All work runs on the main thread.
 */
public class BleManagerImpl implements BleManager {
    public static final String ACTION_STATE = "cn.dalrerel.bong.ble_state_change";
    public static final UUID SERVICE = UUID.fromString("d0a10001-4b3c-4e2f-9a51-7b6c2e5f0a00");
    public static final UUID WRITE = UUID.fromString("d0a10002-4b3c-4e2f-9a51-7b6c2e5f0a00");
    public static final UUID NOTIFY = UUID.fromString("d0a10003-4b3c-4e2f-9a51-7b6c2e5f0a00");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final long TIMEOUT_MS = 10000;

    private final Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<XRequest> queue = new LinkedList<>();
    private XRequest current;
    /** Whether the bracelet accepted the current request; notifications before that answer an earlier one. */
    private boolean written;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;
    private BLEInitCallback initCallback;
    private volatile boolean connected;

    public BleManagerImpl(Application application) {
        this.application = application;
    }

    @Override
    public void connect(String mac, BLEInitCallback callback) {
        initCallback = callback;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            initFailed(BLEInitCallback.ERROR_NO_ADAPTER);
            return;
        }
        BluetoothDevice device;
        try {
            device = adapter.getRemoteDevice(mac);
        } catch (IllegalArgumentException e) {
            initFailed(BLEInitCallback.ERROR_BAD_ADDRESS);
            return;
        }
        gatt = device.connectGatt(application, false, gattCallback);
    }

    @Override
    public void addRequest(final XRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    request.fail(new IllegalStateException("not connected"));
                } else {
                    queue.add(request);
                    next();
                }
            }
        });
    }

    @Override
    public void quit() {
        BluetoothGatt g = gatt;
        gatt = null;
        if (g != null) {
            g.disconnect();
            g.close();
        }
        linkLost();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    private void initFailed(final int code) {
        final BLEInitCallback cb = initCallback;
        initCallback = null;
        if (cb != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure(code);
                }
            });
        }
    }

    private void linkLost() {
        boolean was = connected;
        connected = false;
        if (current != null) {
            queue.addFirst(current);
            current = null;
        }
        handler.removeCallbacks(timeout);
        while (!queue.isEmpty()) {
            queue.poll().fail(new IOException("link lost"));
        }
        initFailed(BLEInitCallback.ERROR_DISCONNECTED);
        if (was) {
            broadcast("DISCONNECTED");
        }
    }

    private void broadcast(String state) {
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(ACTION_STATE).putExtra("state", state));
    }

    private void next() {
        if (current != null || !connected || queue.isEmpty()) {
            return;
        }
        current = queue.poll();
        written = false;
        writeChar.setValue(current.data);
        handler.postDelayed(timeout, TIMEOUT_MS);
        if (!gatt.writeCharacteristic(writeChar)) {
            fail(new IOException("write refused"));
        }
    }

    private void done() {
        handler.removeCallbacks(timeout);
        current = null;
        next();
    }

    private void fail(Exception e) {
        XRequest request = current;
        handler.removeCallbacks(timeout);
        current = null;
        request.fail(e);
        next();
    }

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (current != null) {
                fail(new TimeoutException("no reply from the bracelet"));
            }
        }
    };

    private void ready(BluetoothGatt g) {
        BluetoothGattService service = g.getService(SERVICE);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY);
        if (notify == null || service.getCharacteristic(WRITE) == null) {
            initFailed(BLEInitCallback.ERROR_NO_SERVICE);
            quit();
            return;
        }
        writeChar = service.getCharacteristic(WRITE);
        g.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor cccd = notify.getDescriptor(CCCD);
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        g.writeDescriptor(cccd);
    }

    /** Gatt events arrive on binder threads; each is handled on the main thread. */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        g.discoverServices();
                    } else {
                        gatt = null;
                        g.close();
                        linkLost();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        ready(g);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || connected) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        initFailed(BLEInitCallback.ERROR_NO_SERVICE);
                        quit();
                        return;
                    }
                    connected = true;
                    BLEInitCallback cb = initCallback;
                    initCallback = null;
                    if (cb != null) {
                        cb.onSuccess();
                    }
                    broadcast("CONNECTED");
                    next();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || current == null) {
                        return;
                    }
                    written = true;
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        fail(new IOException("write failed: " + status));
                    } else if (current.onWritten()) {
                        done();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || current == null || !written) {
                        return;
                    }
                    handler.removeCallbacks(timeout);
                    if (current.onNotify(value)) {
                        done();
                    } else {
                        handler.postDelayed(timeout, TIMEOUT_MS);
                    }
                }
            });
        }
    };
}
