/*
 * Badge ids that MainTab binds to its tabs; EARTH is 3 and SETTING 2, unlike their tab positions.
 */
package com.velrodex.easy.easyim.main.reminder;

public class ReminderId {
    // 错误
    public static final int INVALID = -1;

    // 消息
    public static final int SESSION = 0;

    // 联系人
    public static final int CONTACT = 1;

    // 发现
    public static final int EARTH = 3;

    // 设置
    public static final int SETTING = 2;

}
