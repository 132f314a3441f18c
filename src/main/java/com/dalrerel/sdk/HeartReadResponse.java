/*
 * Turns each heart-rate read reply into one onReadHeart value for the caller, using 0 whenever the
 * reply is not a valid reading.
 */
package com.dalrerel.sdk;

import com.dalrerel.ble.x.request.XPerReadResponse;
import com.dalrerel.sdk.command.HeartCallback;

class HeartReadResponse implements XPerReadResponse {
    @Override
    public void onReceive(byte[] bytes) {
        // A reply counts only if it has exactly four bytes and byte 2 is 0x01. Byte 3 is read as
        // unsigned, so 0xB4 gives 180.
        if (bytes != null
                && bytes.length == 4 /*校验数据长度*/
                && bytes[2] == 0x01) {
            int heart = bytes[3] & 0xFF;
            heartCallback.onReadHeart(heart);
        }else{
            // A null, wrong-length or unflagged reply reports 0.
            heartCallback.onReadHeart(0);
        }
    }

    final BongManagerImpl manager;
    final HeartCallback heartCallback;
    HeartReadResponse(BongManagerImpl bongManager, HeartCallback callback){
        manager = bongManager;
        this.heartCallback = callback;
    }

    @Override
    public void onError(Exception e) {
        heartCallback.onError(e);
    }

    @Override
    public void onCommandSuccess() {
    }
}
