package com.dalrerel.ble.x.request;

/**
 * A command written to the bracelet. The BleManager sends it, then hands the bracelet's
 * notifications to onNotify until it returns true; fail ends it with an error.
 */
public abstract class XRequest {
    public final byte[] data;

    protected XRequest(byte[] data) {
        this.data = data;
    }

    /** The write was accepted; returns true when no reply is awaited. */
    public abstract boolean onWritten();

    /** A notification arrived; returns true when the request is complete. */
    public abstract boolean onNotify(byte[] value);

    public abstract void fail(Exception e);
}
