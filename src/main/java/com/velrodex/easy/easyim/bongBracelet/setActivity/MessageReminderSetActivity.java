/*
 * Lets the user choose which message sources the bracelet reminds about, using four switches
 * (wchat, qq, yx, sms) whose states live in BongPreferences as "0" for on and "1" for off. The
 * first three depend on MessageMonitoringService. Turning one of them on while the service is not
 * running puts the switch back off and shows a prompt that leads to the system accessibility
 * settings. Every switch change ends with ToolsBong.setReminder. While the screen exists it
 * listens on EventBus for MessageServerEventBus events, which hide the prompt on type 1 and show
 * it again otherwise.
 */
package com.velrodex.easy.easyim.bongBracelet.setActivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.service.MessageMonitoringService;
import com.velrodex.easy.easyim.bongBracelet.service.MessageServerEventBus;
import com.velrodex.easy.easyim.bongBracelet.utils.ToolsBong;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.model.ToolBarOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageReminderSetActivity extends UI {

    /**
     * Opens this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessageReminderSetActivity.class);
        activity.startActivity(intent);
    }

    private SwitchButton switch_wchat;
    private SwitchButton switch_qq;
    private SwitchButton switch_yx;
    private SwitchButton switch_sms;

    /**
     * The accessibility prompt. It is kept so the event handler can hide or re-show it, and so a
     * second one is not stacked while it is showing.
     */
    private Dialog mTipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_message_reminder);
        initToolBar();
        initView();
        // Registration happens after initView, which may already have created the prompt. The
        // matching unregister in onDestroy stops the bus from holding this activity after it ends.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageServerEventBus messageEvent) {
        if (messageEvent != null && 1 == messageEvent.getType()) {
            if (mTipsDialog != null && mTipsDialog.isShowing()) {
                mTipsDialog.dismiss();
            }
        } else {
            if (mTipsDialog != null && !mTipsDialog.isShowing()) {
                mTipsDialog.show();
            }
        }
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_set_7;
        setToolBar(R.id.toolbar, options);
    }

    private void initView() {
        switch_wchat = (SwitchButton) findView(R.id.switch_wchat);
        switch_qq = (SwitchButton) findView(R.id.switch_qq);
        switch_yx = (SwitchButton) findView(R.id.switch_yx);
        switch_sms = (SwitchButton) findView(R.id.switch_sms);
        switch_wchat.setOnChangedListener(changedListener);
        switch_qq.setOnChangedListener(changedListener);
        switch_yx.setOnChangedListener(changedListener);
        switch_sms.setOnChangedListener(changedListener);

        String wchat = BongPreferences.getBongReminderWechat();
        String qq = BongPreferences.getBongReminderQQ();
        String sms = BongPreferences.getBongReminderSMS();
        // SMS needs no service, so it is always restored. While WeChat or QQ is stored as on and
        // the service is not running, only the prompt is shown and the other switches stay off.
        if ("0".equals(sms)) {
            switch_sms.setCheck(true);
        } else {
            switch_sms.setCheck(false);
        }
        if (("0".equals(wchat) || "0".equals(qq)) && !MessageMonitoringService.isRunning()) {
            showOpenAccessibilityServiceDialog();
        } else {
            if ("0".equals(wchat)) {
                switch_wchat.setCheck(true);
            } else {
                switch_wchat.setCheck(false);
            }
            if ("0".equals(qq)) {
                switch_qq.setCheck(true);
            } else {
                switch_qq.setCheck(false);
            }
            switch_yx.setCheck("0".equals(BongPreferences.getBongReminderYX()));
        }
    }

    private void showOpenAccessibilityServiceDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, and
        // the new one then replaces mTipsDialog.
        if (mTipsDialog == null || !mTipsDialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_tips_layout, null);
            // Tapping the tips body and pressing the positive button both lead to the same
            // accessibility settings screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAccessibilityServiceSettings();
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.open_service_title);
            builder.setView(view);
            builder.setPositiveButton(R.string.open_service_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAccessibilityServiceSettings();
                }
            });
            mTipsDialog = builder.show();
        }
    }

    private void openAccessibilityServiceSettings() {
        // A failure to start the settings screen, such as no activity handling the action, is
        // printed instead of ending the activity.
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private void openNotificationServiceSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener serves all four switches, which are told apart by view id.
     */
    SwitchButton.OnChangedListener changedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, boolean checkState) {
            switch (v.getId()) {
                case R.id.switch_wchat:
                    // On a turn-on without the service, checkState is true, so the expression sets
                    // the switch back to false, leaves the stored preference untouched and shows
                    // the prompt. Turning off is always accepted because it needs no service.
                    if (checkState && !MessageMonitoringService.isRunning()) {
                        switch_wchat.setCheck(checkState ? false : true);
                        showOpenAccessibilityServiceDialog();
                    } else {
                        switch_wchat.setCheck(checkState);
                        if (checkState) {
                            BongPreferences.saveBongrReminderWechat("0");
                        } else {
                            BongPreferences.saveBongrReminderWechat("1");
                        }
                    }
                    // Called in both branches, so it also runs after a rejected turn-on, when the
                    // preferences are unchanged.
                    ToolsBong.setReminder(MessageReminderSetActivity.this);
                    break;

                case R.id.switch_qq:
                    if (checkState && !MessageMonitoringService.isRunning()) {
                        switch_qq.setCheck(checkState ? false : true);
                        showOpenAccessibilityServiceDialog();
                    } else {
                        switch_qq.setCheck(checkState);
                        if (checkState) {
                            BongPreferences.saveBongrReminderQQ("0");
                        } else {
                            BongPreferences.saveBongrReminderQQ("1");
                        }
                    }
                    ToolsBong.setReminder(MessageReminderSetActivity.this);
                    break;

                case R.id.switch_yx:
                    if (checkState && !MessageMonitoringService.isRunning()) {
                        switch_yx.setCheck(checkState ? false : true);
                        showOpenAccessibilityServiceDialog();
                    } else {
                        switch_yx.setCheck(checkState);
                        if (checkState) {
                            BongPreferences.saveBongrReminderYX("0");
                        } else {
                            BongPreferences.saveBongrReminderYX("1");
                        }
                    }
                    ToolsBong.setReminder(MessageReminderSetActivity.this);
                    break;

                case R.id.switch_sms:
                    // sms is saved without a service check, which matches how initView restores it
                    // regardless of the service.
                    if (checkState) {
                        BongPreferences.saveBongrReminderSMS("0");
                    } else {
                        BongPreferences.saveBongrReminderSMS("1");
                    }
                    ToolsBong.setReminder(MessageReminderSetActivity.this);
                    break;
            }
        }
    };

}
