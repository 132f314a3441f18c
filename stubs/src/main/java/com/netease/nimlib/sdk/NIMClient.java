// Stand-in for the NIM SDK's entry point: signs in as the given account (no server check) and hands out the in-memory services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Context context;
    private static LoginInfo loginInfo;

    /** Starts the SDK signed in as loginInfo's account, as the SDK's auto-login does (a later call switches account), and syncs that user's record. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NIMClient.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        NIMClient.loginInfo = loginInfo;
        stubserver.Backend.im = MsgService::sendFromServer;
        stubserver.Backend.teams = TeamService::createFromServer;
        if (loginInfo != null) {
            getService(UserService.class).fetchUserInfo(Collections.singletonList(loginInfo.getAccount()));
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no such service: " + clazz, e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    /** The signed-in account, or null before init. */
    public static String getCurrentAccount() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    public static Context getContext() {
        return context;
    }
}
