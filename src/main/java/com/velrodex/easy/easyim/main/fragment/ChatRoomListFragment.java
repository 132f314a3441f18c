/*
 * Tab container that places its content in the welcome container and, when initialised, finds the
 * fragment with id chat_rooms_fragment in the activity's fragment manager and casts it to
 * MallFragment.
 */
package com.velrodex.easy.easyim.main.fragment;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.fragment.MallFragment;

/**
 * 首页容器。
 * <p/>
 */
public class ChatRoomListFragment extends MainTabFragment {

    private MallFragment fragment;

    public ChatRoomListFragment() {
        setContainerId(R.id.welcome_container);
    }

    @Override
    protected void onInit() {
        fragment = (MallFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment);
    }
}
