/*
 * A tab fragment that takes the EARTH tab's container id when it is constructed. On init it finds
 * the ExploreListFragment under explore_list_fragment_tr in the activity's fragment manager.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.main.fragment.MainTabFragment;
import com.velrodex.easy.easyim.main.model.MainTab;

public class ExploreFragment extends MainTabFragment{
    private ExploreListFragment fragment;


    public ExploreFragment() {
        setContainerId(MainTab.EARTH.fragmentId);
    }

    @Override
    protected void onInit() {

        fragment = (ExploreListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.explore_list_fragment_tr);
    }
}
