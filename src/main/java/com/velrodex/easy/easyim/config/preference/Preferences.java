/*
 * Static helpers that store the user's account, token and uid as strings. They use a private
 * SharedPreferences file named "Demo", reached through DemoCache.getContext() on every call. The
 * named getters and setters all go through saveString and getString.
 */
package com.velrodex.easy.easyim.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrodex.easy.easyim.DemoCache;

/**
 * 本地保存的登录信息与商城 Cookie
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_UID = "uid";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public static void saveUserUid(String uid) {
        saveString(KEY_USER_UID, uid);
    }

    public static String getUserUid() {
        return getString(KEY_USER_UID);
    }

    public static void saveString(String key, String value) {
        // apply() writes to disk asynchronously, but later reads in the same process already see
        // the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // Returns null for a key that was never saved.
        return getSharedPreferences().getString(key, null);
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
