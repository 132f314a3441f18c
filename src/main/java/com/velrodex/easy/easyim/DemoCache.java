/*
 * Process-wide static state: the application context, and the signed-in account with its profile
 * and pay-password flag. NimApplication fills the account from the saved login and fills the
 * profile once it has been fetched.
 */
package com.velrodex.easy.easyim;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 全局缓存：应用上下文、当前登录帐号及其资料
 */
public class DemoCache {

    private static Context context;

    private static String account;

    private static NimUserInfo userInfo;

    private static boolean havePayPsd;

    /**
     * Resets only the account data; the context survives so other code can still use it after a
     * logout.
     */
    public static void clear() {
        account = null;
        userInfo = null;
        havePayPsd = false;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Stores the application context rather than the argument, so a static reference never holds
     * an activity; context must not be null.
     */
    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static NimUserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(NimUserInfo userInfo) {
        DemoCache.userInfo = userInfo;
    }

    public static boolean isHavePayPsd() {
        return havePayPsd;
    }

    public static void setHavePayPsd(boolean havePayPsd) {
        DemoCache.havePayPsd = havePayPsd;
    }
}
