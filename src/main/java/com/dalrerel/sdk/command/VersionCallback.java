package com.dalrerel.sdk.command;

public interface VersionCallback {
    void onReadVersion(String version);

    void finished();

    void onError(Throwable t);
}
