// Stand-in for the NIM SDK's user record (account, name, avatar, signature, gender, extension JSON), filled from the backend.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.io.Serializable;

/**
 * A class built from backend fields here, whereas the NIM SDK's NimUserInfo is an interface.
 */
public class NimUserInfo implements UserInfoProvider.UserInfo, Serializable {
    private final String account;
    private final String name;
    private final String avatar;
    private final String signature;
    private final GenderEnum gender;
    private final String extension;

    public NimUserInfo(String account, String name, String avatar, String signature, GenderEnum gender, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.signature = signature;
        this.gender = gender;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public GenderEnum getGenderEnum() {
        return gender;
    }

    public String getExtension() {
        return extension;
    }
}
