/*
 * Reads notification events through accessibility and picks WeChat, QQ or this app by package
 * name, but only when that app's reminder setting is "0". For a match, it sends the notification
 * text to a connected bracelet as an app message. A static flag shows whether the service is
 * bound, and each change is posted on EventBus as a MessageServerEventBus (1 when connected, 0
 * when unbound).
 */
package com.velrodex.easy.easyim.bongBracelet.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.dalrerel.sdk.Bong;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.utils.ResultCallbackX;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Accessibility service that passes WeChat, QQ and this app's notifications on to the bracelet
 * while their message reminder is on ("0").
 */
public class MessageMonitoringService extends AccessibilityService {
    /**
     * Sent as the packet's category byte; NotifyHandler uses 1 and 2 for calls and SMS.
     */
    static final int CATEGORY_WECHAT = 3, CATEGORY_QQ = 4, CATEGORY_YX = 5;
    /**
     * volatile so isRunning sees the latest value from any thread.
     */
    private static volatile boolean running;
    /**
     * Goes up once per message sent. The packet keeps only 16 bits, so 65536 goes out as id 0.
     */
    private int nextId;

    public static boolean isRunning() {
        return running;
    }

    @Override
    protected void onServiceConnected() {
        running = true;
        EventBus.getDefault().post(new MessageServerEventBus(1));
    }

    @Override
    public boolean onUnbind(Intent intent) {
        running = false;
        EventBus.getDefault().post(new MessageServerEventBus(0));
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events of other types, and notifications with no text, are ignored.
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED || event.getText().isEmpty()) {
            return;
        }
        // A null package name becomes the string "null", which matches no branch.
        String app = String.valueOf(event.getPackageName());
        int category;
        if ("com.tencent.mm".equals(app) && "0".equals(BongPreferences.getBongReminderWechat())) {
            category = CATEGORY_WECHAT;
        } else if ("com.tencent.mobileqq".equals(app) && "0".equals(BongPreferences.getBongReminderQQ())) {
            category = CATEGORY_QQ;
        } else if (getPackageName().equals(app) && "0".equals(BongPreferences.getBongReminderYX())) {
            category = CATEGORY_YX;
        } else {
            return;
        }
        Bong bong = ToolsUtils.getBong(getApplication());
        // When the bracelet is not connected the notification is dropped and nextId is not
        // advanced.
        if (bong.isConnected()) {
            // The text parts are joined with spaces, and ResultCallbackX ignores the result.
            bong.fetchBongManager().sendAddAppMsg(app, TextUtils.join(" ", event.getText()), nextId++, category, new ResultCallbackX());
        }
    }

    @Override
    public void onInterrupt() {
    }
}
