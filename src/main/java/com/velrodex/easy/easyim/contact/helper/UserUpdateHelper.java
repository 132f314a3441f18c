/*
 * Puts one field and its value in a map, sends it to the IM UserService's updateUserInfo and hands
 * the outcome to the caller's callback.
 */
package com.velrodex.easy.easyim.contact.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Changes one field of the signed-in user's IM record. */
public class UserUpdateHelper {

    public static void update(UserInfoFieldEnum field, Serializable value, RequestCallbackWrapper<Void> callback) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        // The map holds only one entry, so changing several fields this way takes separate
        // requests.
        fields.put(field, value);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(callback);
    }
}
