package com.dalrerel.sdk.command;

import com.dalrerel.sdk.ResultCallback;

public interface BatteryCallback extends ResultCallback {
    /** Battery percent, -1 when the reply is too short. */
    void onReadBatter(int percent);
}
