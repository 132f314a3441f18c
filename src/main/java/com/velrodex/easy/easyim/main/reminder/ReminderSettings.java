/*
 * Caps unread counts shown on badges: 150 becomes 99, while 7 or any lower value passes unchanged.
 */
package com.velrodex.easy.easyim.main.reminder;

/**
 * 系统消息未读数与消息会话的显示规则
 */
public class ReminderSettings {
    // 未读消息显示上限
    public final static int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     * 未读消息显示规则
     *
     * @param unread
     * @return
     */
    public static int unreadMessageShowRule(int unread) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }
}
