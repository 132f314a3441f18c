// Stand-in for the Megvii liveness library's preferences helper: boolean values in the app's SharedPreferences.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {
    private final SharedPreferences sp;

    public SharedUtil(Context context) {
        sp = context.getSharedPreferences("megvii_shared", Context.MODE_PRIVATE);
    }

    public boolean getBooleanValueByKey(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void saveBooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
