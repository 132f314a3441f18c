/*
 * Seven integer keys, numbered 1 through 7, one per user profile field; callers compare against
 * these values, so each must stay distinct.
 */
package com.velrodex.easy.easyim.contact.constant;

public class UserConstant {
    public static final int KEY_NICKNAME = 1;
    public static final int KEY_GENDER   = 2;
    public static final int KEY_BIRTH    = 3;
    public static final int KEY_PHONE    = 4;
    public static final int KEY_EMAIL    = 5;
    public static final int KEY_SIGNATURE = 6;
    public static final int KEY_ALIAS = 7;
}
