package cn.dalrerel.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK state kept across runs: the database and where the next sync starts.
 */
public final class BongSdk {
    private static SharedPreferences prefs;

    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("bong_sdk", Context.MODE_PRIVATE);
        DbManager.init(context);
    }

    /** Start second of the next sync: the end of the last one, or now when none was made. */
    public static long getSyncStartTime(long nowSeconds) {
        return prefs.getLong("sync_start", nowSeconds);
    }

    public static void setSyncStartTime(long seconds) {
        prefs.edit().putLong("sync_start", seconds).apply();
    }
}
