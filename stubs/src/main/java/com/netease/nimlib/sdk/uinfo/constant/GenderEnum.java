// Stand-in for the NIM SDK's gender values (0 unknown, 1 male, 2 female).
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN, MALE, FEMALE;

    public static GenderEnum typeOfValue(int value) {
        return value > 0 && value < values().length ? values()[value] : UNKNOWN;
    }
}
