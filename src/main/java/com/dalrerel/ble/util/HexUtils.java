package com.dalrerel.ble.util;

import com.dalrerel.ble.x.ConvertUtils;

public final class HexUtils {
    public static byte[] hexStringToBytes(String hex) {
        return ConvertUtils.hexToBytes(hex);
    }

    public static String toHexString(byte[] bytes) {
        return ConvertUtils.bytesToHex(bytes);
    }
}
