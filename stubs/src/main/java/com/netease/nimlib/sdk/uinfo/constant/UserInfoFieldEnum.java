// Stand-in for the NIM SDK's editable user-info fields, with the backend's form field names.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    NAME("name"), AVATAR("avatar"), SIGNATURE("signature"), GENDER("gender");

    private final String field;

    UserInfoFieldEnum(String field) {
        this.field = field;
    }

    public String getField() {
        return field;
    }
}
