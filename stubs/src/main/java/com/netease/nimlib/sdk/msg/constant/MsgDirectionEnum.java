// Stand-in for the NIM SDK's message direction, seen from the signed-in account.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
