/*
 * matches() tests the whole string, so spaces, a +86 prefix or any extra digit fail.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

/**
 * 大陆手机号校验：1 开头、第二位 3-9、共 11 位数字
 */
public class CheckPhone {

    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
