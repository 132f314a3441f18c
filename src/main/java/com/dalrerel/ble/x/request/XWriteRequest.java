package com.dalrerel.ble.x.request;

/** A write with no reply: done once the bracelet accepts it. */
public class XWriteRequest extends XRequest {
    private final XResponse response;

    public XWriteRequest(byte[] data, XResponse response) {
        super(data);
        this.response = response;
    }

    @Override
    public boolean onWritten() {
        response.onCommandSuccess();
        return true;
    }

    @Override
    public boolean onNotify(byte[] value) {
        return true;
    }

    @Override
    public void fail(Exception e) {
        response.onError(e);
    }
}
