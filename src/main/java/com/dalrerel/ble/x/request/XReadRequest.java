package com.dalrerel.ble.x.request;

/**
 * A write answered by a stream of notifications. With errorHasSync set, an error ends the stream
 * as if complete, so the packets received so far are used.
 */
public class XReadRequest extends XRequest {
    private final XReadResponse response;
    private boolean errorHasSync = true;

    public XReadRequest(byte[] data, XReadResponse response) {
        super(data);
        this.response = response;
    }

    public void setErrorHasSync(boolean errorHasSync) {
        this.errorHasSync = errorHasSync;
    }

    @Override
    public boolean onWritten() {
        return false;
    }

    @Override
    public boolean onNotify(byte[] value) {
        if (response.onReceive(value)) {
            response.onComplete();
            return true;
        }
        return false;
    }

    @Override
    public void fail(Exception e) {
        if (errorHasSync) {
            response.onComplete();
        } else {
            response.onError(e);
        }
    }
}
