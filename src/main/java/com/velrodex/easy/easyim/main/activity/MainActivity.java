/*
 * Hosts one MainTabFragment and one TabLayout tab for each MainTab entry; each fragment sits in
 * its own container and each tab has a custom title and badge view. Selecting a tab shows only
 * that tab's container and calls onCurrent on its fragment, which loads its content on first use.
 * Unread session counts reach the badge through onUnreadNumChanged, called on every received
 * message and on each resume. The message observer is registered in onCreate and removed in
 * onDestroy.
 */
package com.velrodex.easy.easyim.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.main.fragment.MainTabFragment;
import com.velrodex.easy.easyim.main.model.MainTab;
import com.velrodex.easy.easyim.main.reminder.ReminderId;
import com.velrodex.easy.easyim.main.reminder.ReminderSettings;

import java.util.List;

/**
 * 主界面：底部四个 Tab
 */
public class MainActivity extends UI implements TabLayout.OnTabSelectedListener {

    /**
     * 新版本安装包的下载进度（百分比）
     */
    public static float nowProgress;

    /**
     * Indexed by MainTab.tabIndex, which must run 0..n-1 across the entries so that array slots
     * and tab positions line up.
     */
    private final MainTabFragment[] fragments = new MainTabFragment[MainTab.values().length];

    private TabLayout tabs;

    /**
     * 收到消息时刷新会话 Tab 的未读数
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onUnreadNumChanged(ReminderId.SESSION, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.app_name;
        setToolBar(R.id.toolbar, options);

        tabs = findView(R.id.tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (MainTab tab : MainTab.values()) {
            try {
                // Each fragment class needs a public no-argument constructor; a failure here
                // aborts the activity's creation.
                fragments[tab.tabIndex] = tab.clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Tab data is attached before the fragment is added, so onCurrent finds it once a view
            // exists.
            fragments[tab.tabIndex].attachTabData(tab);
            transaction.add(tab.fragmentId, fragments[tab.tabIndex]);
            View item = getLayoutInflater().inflate(R.layout.main_tab_item, tabs, false);
            ((TextView) item.findViewById(R.id.tab_title)).setText(tab.resId);
            // Added without selecting, so no selection callback fires before the listener is
            // attached.
            tabs.addTab(tabs.newTab().setCustomView(item), false);
        }
        // commitNow adds the fragments synchronously, so they are in the fragment manager before a
        // tab is selected below.
        transaction.commitNow();
        tabs.addOnTabSelectedListener(this);
        // Selecting after addOnTabSelectedListener makes onTabSelected run, which hides the other
        // tabs' containers.
        tabs.getTabAt(MainTab.RECENT_CONTACTS.tabIndex).select();
        // true registers the observer; the matching false call in onDestroy removes the same
        // instance.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the tab selected in onCreate loads once its fragment has a view
        fragments[tabs.getSelectedTabPosition()].onCurrent();
        // Only incoming messages trigger the observer, so a total that drops without a new message
        // shows up on the badge only here.
        onUnreadNumChanged(ReminderId.SESSION, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    /**
     * 未读数变化：按 reminderId 找到对应的 Tab（reminderId 与 Tab 序号不同）
     */
    public void onUnreadNumChanged(int reminderId, int unread) {
        // Reminder ids that map to no tab give null and are ignored.
        MainTab tab = MainTab.fromReminderId(reminderId);
        if (tab == null) {
            return;
        }
        TextView badge = (TextView) tabs.getTabAt(tab.tabIndex).getCustomView().findViewById(R.id.tab_badge);
        // The badge shows the display rule's value and is hidden unless that value is positive.
        int show = ReminderSettings.unreadMessageShowRule(unread);
        badge.setText(String.valueOf(show));
        badge.setVisibility(show > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        for (MainTab mainTab : MainTab.values()) {
            // Only the selected tab's container stays visible, while every fragment stays
            // attached.
            findViewById(mainTab.fragmentId).setVisibility(mainTab.tabIndex == tab.getPosition() ? View.VISIBLE : View.GONE);
        }
        // onCurrent loads the tab content only on its first effective call.
        fragments[tab.getPosition()].onCurrent();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
