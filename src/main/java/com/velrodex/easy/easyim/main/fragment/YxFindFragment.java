/*
 * Discovery tab that inflates a page of six clickable rows and sends every click to one handler.
 * The handler chooses by view id: the friend-circle and smart-mall rows open their activities, and
 * the other four rows show a wait dialog with a notice text. Rows are bound in onActivityCreated,
 * after onCreateView has inflated the layout that the lookups search.
 */
package com.velrodex.easy.easyim.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxCloudMall.YxShopManagerActivity;
import com.velrodex.easy.easyim.yxurs.activity.FriendCircleActivity;
import com.netease.nim.uikit.common.fragment.TFragment;

public class YxFindFragment extends TFragment implements View.OnClickListener {

    private LinearLayout llFriend;
    private LinearLayout llNear;
    private LinearLayout llShark;
    private LinearLayout llDaZhongMall;
    private LinearLayout llGame;
    private LinearLayout llMall;
    private String decodeType = "software";
    private String mediaType = "livestream";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yx_fragment_find, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findView();
    }

    /**
     * This no-argument overload finds all six rows in the inflated view and registers the fragment
     * as their single listener, so every id set here must have a case in onClick.
     */
    private void findView() {
        llFriend = findView(R.id.ll_friend_circle);
        llNear = findView(R.id.ll_near_person);
        llShark = findView(R.id.ll_shark);
        llDaZhongMall = findView(R.id.ll_da_zhong_zhi_neng_mall);
        llGame = findView(R.id.ll_game);
        llMall = findView(R.id.ll_mall);
        llFriend.setOnClickListener(this);
        llNear.setOnClickListener(this);
        llShark.setOnClickListener(this);
        llDaZhongMall.setOnClickListener(this);
        llGame.setOnClickListener(this);
        llMall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from a view whose id has no case below falls out of the switch and does nothing.
        switch (v.getId()) {

            case R.id.ll_friend_circle:
                FriendCircleActivity.start(getActivity());
                break;

            case R.id.ll_near_person:
                showWaitDialog(getResources().getString(R.string.reminder), getResources().getString(R.string.tip_near_person));
                break;

            // The shark and game rows share a case and show the same interactive-game notice.
            case R.id.ll_shark:
            case R.id.ll_game:
                showWaitDialog(getResources().getString(R.string.reminder), getResources().getString(R.string.tip_hulianyouxi));
                break;

            case R.id.ll_da_zhong_zhi_neng_mall:
                YxShopManagerActivity.start(getActivity());
                break;

            case R.id.ll_mall:
                showWaitDialog(getResources().getString(R.string.reminder), getResources().getString(R.string.tip_art_mall));
                break;

        }
    }
}
