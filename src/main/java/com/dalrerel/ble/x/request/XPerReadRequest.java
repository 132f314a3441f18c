package com.dalrerel.ble.x.request;

/** A write answered by one notification. */
public class XPerReadRequest extends XRequest {
    private final XPerReadResponse response;

    public XPerReadRequest(byte[] data, XPerReadResponse response) {
        super(data);
        this.response = response;
    }

    @Override
    public boolean onWritten() {
        response.onCommandSuccess();
        return false;
    }

    @Override
    public boolean onNotify(byte[] value) {
        response.onReceive(value);
        return true;
    }

    @Override
    public void fail(Exception e) {
        response.onError(e);
    }
}
