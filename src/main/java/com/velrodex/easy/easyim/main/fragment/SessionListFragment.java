package com.velrodex.easy.easyim.main.fragment;

import com.velrodex.easy.easyim.main.model.MainTab;

/**
 * 最近联系人列表 Tab
 */
public class SessionListFragment extends MainTabFragment {

    public SessionListFragment() {
        setContainerId(MainTab.RECENT_CONTACTS.fragmentId);
    }

    @Override
    protected void onInit() {
    }
}
