/*
 * Reads a version string such as "1.10" from a packet's hex text, returning null when the text is
 * shorter than 28 characters or cannot be parsed.
 */
package cn.dalrerel.sdk.util;

import android.text.TextUtils;

import com.dalrerel.ble.util.HexUtils;

public final class VersionParser {
    public static String parseVersion(byte[] data) {
        String version = null;
        String hexString = HexUtils.toHexString(data);
        if (!TextUtils.isEmpty(hexString) && hexString.length() >= 28) {
            try {
                int big;
                int small;
                // Characters 12-13 and 14-15 are parsed as base-16 numbers and joined in decimal,
                // so "01" and "0A" give "1.10".
                String big_string = hexString.substring(12, 14);
                String small_string = hexString.substring(14, 16);
                big = Integer.parseInt(big_string, 16);
                small = Integer.parseInt(small_string, 16);
                version = big + "." + small;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return version;
    }
}
