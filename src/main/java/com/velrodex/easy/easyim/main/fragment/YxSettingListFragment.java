/*
 * Tab container that uses MainTab.SETTING's fragment id as its container id. When initialised, it
 * finds the fragment with id yx_mainset_fragment in the activity's fragment manager and casts it
 * to SetFragment. onCurrent calls the superclass method.
 */
package com.velrodex.easy.easyim.main.fragment;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.main.model.MainTab;
import com.velrodex.easy.easyim.yxurs.fragment.SetFragment;

/**
 * 设置界面容器
 * <p/>
 */
public class YxSettingListFragment extends MainTabFragment {

    private SetFragment fragment;

    public YxSettingListFragment() {
        setContainerId(MainTab.SETTING.fragmentId);
    }

    /**
     * ************************ 生命周期 ****************************
     */

    @Override
    protected void onInit() {
        fragment = (SetFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.yx_mainset_fragment);
    }

    /**
     * *************** MainTabFragment ***************
     */

    @Override
    public void onCurrent() {
        super.onCurrent();
        if (fragment != null) {
        }
    }
}
