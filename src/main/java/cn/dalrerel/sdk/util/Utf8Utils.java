/*
 * Cuts a UTF-8 byte array to a prefix of whole characters that is shorter than a byte limit,
 * reading each character's length from its lead byte.
 */
package cn.dalrerel.sdk.util;

import android.util.Log;

import java.util.Arrays;

/**
 * 截取总字节数小于上限的完整 UTF-8 字符
 */
public class Utf8Utils {
    public static final String TAG = Utf8Utils.class.getSimpleName();

    /**
     * Throws IllegalArgumentException on null input, and returns an empty array when l is zero or
     * negative.
     */
    public static byte[] truncateUtf8(byte[] utf8_bytes, int l) {
        if (utf8_bytes == null) {
            throw new IllegalArgumentException("bytes == null");
        }
        if (l > 0) {
            int start = 0;
            for (; start < utf8_bytes.length; ) {
                byte first_byte = utf8_bytes[start];
                int char_byte_num = -1;
                // 1    0xxxxxxx
                if ((first_byte & 0x80) == 0) {
                    char_byte_num = 1;
                }
                // 2      110xxxxx
                else if ((first_byte << 2 & 0x80) == 0) {
                    char_byte_num = 2;
                }
                // 3     1110xxxx
                else if ((first_byte << 3 & 0x80) == 0) {
                    char_byte_num = 3;
                }
                // 4       11110xxx
                else if ((first_byte << 4 & 0x80) == 0) {
                    char_byte_num = 4;
                }
                Log.d(TAG, "getUtf8OfLimitBytesCount nextSize:" + char_byte_num);
                if (char_byte_num == -1) {// 非法字符，不往下计算
                    break;
                } else if (start + char_byte_num >= l) {
                    break;
                }
                start += char_byte_num;
            }
            Log.d(TAG, "getUtf8OfLimitBytesCount size:" + start + " bl:" + utf8_bytes.length + " l:" + l);
            return Arrays.copyOfRange(utf8_bytes, 0, start);
        } else {
            return new byte[0];
        }

    }

}
