// Stand-in for the NIM SDK's user-info provider interface.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    interface UserInfo {
        String getAccount();

        String getName();

        String getAvatar();
    }

    UserInfo getUserInfo(String account);
}
