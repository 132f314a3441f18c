package com.velrodex.easy.easyim.main.fragment;

import com.velrodex.easy.easyim.main.model.MainTab;

/**
 * 通讯录 Tab
 */
public class ContactListFragment extends MainTabFragment {

    public ContactListFragment() {
        setContainerId(MainTab.CONTACT.fragmentId);
    }

    @Override
    protected void onInit() {
    }
}
