// Stand-in for the NIM SDK's friend list: the signed-in user's friends as the replacement backend lists them.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.BackendCall;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;

import java.util.List;

import okhttp3.FormBody;

public class FriendService {
    public static final String FRIENDS_URL = "http://api.example/nim/friends";

    /** The friends' user records (also cached for the user-info lookups). */
    public InvocationFuture<List<NimUserInfo>> fetchFriends() {
        FormBody body = new FormBody.Builder().add("account", NIMClient.getCurrentAccount()).build();
        return BackendCall.post(FRIENDS_URL, body, new BackendCall.Reply<List<NimUserInfo>>() {
            @Override
            public List<NimUserInfo> convert(Object info) throws JSONException {
                return UserService.cacheAll(info);
            }
        });
    }
}
