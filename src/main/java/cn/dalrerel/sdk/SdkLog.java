/*
 * Thin wrappers over android.util.Log for debug and info messages.
 */
package cn.dalrerel.sdk;

import android.util.Log;

public final class SdkLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
