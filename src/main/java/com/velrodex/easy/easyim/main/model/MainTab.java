/*
 * Lists the main screen's bottom tabs in order, binding each to its position, reminder badge id,
 * fragment class, title string, layout and container view id. Callers look a tab up by position or
 * by reminder id through a linear scan of values().
 */
package com.velrodex.easy.easyim.main.model;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.main.fragment.ContactListFragment;
import com.velrodex.easy.easyim.main.fragment.MainTabFragment;
import com.velrodex.easy.easyim.main.fragment.SessionListFragment;
import com.velrodex.easy.easyim.main.fragment.YxSettingListFragment;
import com.velrodex.easy.easyim.main.reminder.ReminderId;
import com.velrodex.easy.easyim.yxurs.fragment.ExploreFragment;

public enum MainTab {
    /**
     * 会话列表
     */
    RECENT_CONTACTS(0, ReminderId.SESSION, SessionListFragment.class, R.string.main_tab_session, R.layout.session_list, R.id.main_tab_session),
    /**
     * 联系人列表
     */
    CONTACT(1, ReminderId.CONTACT, ContactListFragment.class, R.string.main_tab_contact, R.layout.contacts_list, R.id.main_tab_contact),
    /**
     * 发现
     */
    EARTH(2, ReminderId.EARTH, ExploreFragment.class, R.string.explore, R.layout.explore_fragment, R.id.main_tab_explore),
    /**
     * 设置
     */
    SETTING(3, ReminderId.SETTING, YxSettingListFragment.class, R.string.main_tab_set, R.layout.yx_main_setting, R.id.main_tab_setting),
    ;
    public final int tabIndex;
    public final int reminderId;
    public final Class<? extends MainTabFragment> clazz;
    public final int resId;
    public final int fragmentId;
    public final int layoutId;

    /**
     * tabName is stored in resId and containerId in fragmentId, so field names differ from
     * parameter names.
     */
    private MainTab(int value, int reminderId, Class<? extends MainTabFragment> clazz, int tabName, int layoutId, int containerId) {
        this.tabIndex = value;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.resId = tabName;
        this.fragmentId = containerId;
        this.layoutId = layoutId;
    }

    /**
     * 从底部Tab的索引值得到对应的Tab
     *
     * @param tabIndex
     * @return
     */
    public static final MainTab fromTabIndex(int tabIndex) {
        // Returns null when no tab has that index, e.g. fromTabIndex(4).
        for (MainTab mainTab : MainTab.values()) {
            if (mainTab.tabIndex == tabIndex) {
                return mainTab;
            }
        }
        return null;
    }

    public static final MainTab fromReminderId(int reminderId) {
        // Reminder ids differ from tab positions for the last two tabs: fromReminderId(2) returns
        // SETTING while fromTabIndex(2) returns EARTH; INVALID or any unknown id gives null.
        for (MainTab mainTab : MainTab.values()) {
            if (mainTab.reminderId == reminderId) {
                return mainTab;
            }
        }
        return null;
    }
}
