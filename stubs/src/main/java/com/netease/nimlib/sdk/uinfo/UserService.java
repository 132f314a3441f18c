// Stand-in for the NIM SDK's user service: user records fetched from and updated on the replacement backend, cached in memory.
package com.netease.nimlib.sdk.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.BackendCall;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;

public class UserService {
    public static final String USER_INFO_URL = "http://api.example/nim/userinfo";
    public static final String UPDATE_URL = "http://api.example/nim/updateuserinfo";

    private static final Map<String, NimUserInfo> cache = new ConcurrentHashMap<>();

    /** The cached record, or null if it was never fetched. */
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : cache.get(account);
    }

    /** Fetches the records of the accounts (unknown accounts are left out) and caches them. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        FormBody body = new FormBody.Builder().add("accounts", TextUtils.join(",", accounts)).build();
        return BackendCall.post(USER_INFO_URL, body, new BackendCall.Reply<List<NimUserInfo>>() {
            @Override
            public List<NimUserInfo> convert(Object info) throws JSONException {
                return cacheAll(info);
            }
        });
    }

    /** Changes the signed-in user's fields on the backend, then caches the record as the backend now has it. */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        final String account = NIMClient.getCurrentAccount();
        FormBody.Builder body = new FormBody.Builder().add("account", account);
        for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            body.add(field.getKey().getField(), value instanceof GenderEnum
                    ? String.valueOf(((GenderEnum) value).ordinal()) : String.valueOf(value));
        }
        return BackendCall.post(UPDATE_URL, body.build(), new BackendCall.Reply<Void>() {
            @Override
            public Void convert(Object info) throws JSONException {
                try {
                    cacheAll(BackendCall.postBlocking(USER_INFO_URL,
                            new FormBody.Builder().add("accounts", account).build()));
                } catch (IOException e) {
                    cache.remove(account);
                }
                return null;
            }
        });
    }

    /** Caches a list of user records in the backend's shape and returns them. */
    public static List<NimUserInfo> cacheAll(Object info) throws JSONException {
        if (!(info instanceof JSONArray)) {
            return Collections.emptyList();
        }
        JSONArray array = (JSONArray) info;
        List<NimUserInfo> users = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            NimUserInfo user = new NimUserInfo(o.getString("account"), o.optString("name", null),
                    o.optString("avatar", null), o.optString("signature", null),
                    GenderEnum.typeOfValue(o.optInt("gender")), o.optString("extension", null));
            cache.put(user.getAccount(), user);
            users.add(user);
        }
        return users;
    }
}
