/*
 * Builds one notification packet per call and queues it as a BLE write through the BleManager
 * given at construction. Each public method only chooses the action code, id and category, then
 * passes title and text to packet(). send() adapts the write's response to the caller's
 * ResultCallback.
 */
package com.dalrerel.sdk.util;

import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.x.request.XResponse;
import com.dalrerel.ble.x.request.XWriteRequest;
import com.dalrerel.sdk.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import cn.dalrerel.sdk.util.Utf8Utils;

/**
 * Notification packets, at most 20 bytes: 0x2B, action, id (2 bytes), category, the title cut to
 * whole UTF-8 characters under 8 bytes, 0x00, then the text cut to fit.
 */
public class NotifyHandler implements INotifyHandler {
    /**
     * The size the text limit in packet() is worked out from.
     */
    static final int MAX = 20;
    /**
     * Action codes written as the packet's second byte.
     */
    static final int ADD_CALL = 1, MISS_CALL = 2, DEL_CALL = 3, ADD_APP = 4, DEL_APP = 5, ADD_SMS = 6;
    /**
     * Categories for calls and SMS; app messages take the category their caller passes in.
     */
    static final int CATEGORY_CALL = 1, CATEGORY_SMS = 2;
    private final BleManager bleManager;

    public NotifyHandler(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so action and category must fit
     * in a byte.
     */
    static byte[] packet(int action, int id, int category, String title, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x2B);
        out.write(action);
        // The id goes out as two bytes, high byte first, and bits above 16 are dropped: 300 is
        // sent as 0x01, 0x2C.
        out.write(id >> 8);
        out.write(id);
        out.write(category);
        Charset utf8 = Charset.forName("UTF-8");
        // A null title or text is sent as empty.
        byte[] t = Utf8Utils.truncateUtf8((title == null ? "" : title).getBytes(utf8), 8);
        out.write(t, 0, t.length);
        // The zero byte ends the title, which has a variable length.
        out.write(0);
        // The limit is MAX + 1 minus the bytes already written: a 4-byte title makes 5 + 4 + 1 =
        // 10 bytes, so the text gets a limit of 11.
        byte[] x = Utf8Utils.truncateUtf8((text == null ? "" : text).getBytes(utf8), MAX + 1 - out.size());
        out.write(x, 0, x.length);
        return out.toByteArray();
    }

    /**
     * The callback must not be null, because both response paths call it without a check.
     */
    private void send(byte[] data, final ResultCallback callback) {
        bleManager.addRequest(new XWriteRequest(data, new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    @Override
    public void sendAddIncomingCallNotify(String name, String number, ResultCallback callback) {
        // All call packets use id 0, so the id does not tell one call from another.
        send(packet(ADD_CALL, 0, CATEGORY_CALL, name, number), callback);
    }

    @Override
    public void sendAddMissCallNotify(String name, String number, ResultCallback callback) {
        send(packet(MISS_CALL, 0, CATEGORY_CALL, name, number), callback);
    }

    @Override
    public void sendDelIncomingCallNotify(String name, String number, ResultCallback callback) {
        // Name and number are sent with the delete as well, cut the same way as for an add.
        send(packet(DEL_CALL, 0, CATEGORY_CALL, name, number), callback);
    }

    @Override
    public void sendAddAppMsg(String appName, String info, int id, int categoryId, ResultCallback callback) {
        send(packet(ADD_APP, id, categoryId, appName, info), callback);
    }

    @Override
    public void sendDelAppMsg(int id, int categoryId, ResultCallback callback) {
        // With null title and text, the packet carries only the header and the zero byte after any
        // bytes truncateUtf8 returns for empty input.
        send(packet(DEL_APP, id, categoryId, null, null), callback);
    }

    @Override
    public void sendAddSms(String name, String content, int id, ResultCallback callback) {
        send(packet(ADD_SMS, id, CATEGORY_SMS, name, content), callback);
    }
}
