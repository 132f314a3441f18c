/*
 * A screen of tiles that inflates earth_list_fragment, binds four tiles plus a swinging gift
 * image, and routes every click through one onClick switch on the view id. Three tiles open
 * activities, and the security tile only shows a wait dialog. The gift image opens the gift draw
 * screen, but only through isCanClick. That method keeps the time of the last accepted click in
 * clickTime, so repeat taps within two seconds are dropped.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.activity.MainGiftDrawActivity;
import com.velrodex.easy.easyim.yxurs.activity.QuanQiuManYouActivity;
import com.velrodex.easy.easyim.yxurs.activity.WuLianWangActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxChatRoomsActivity;
import com.velrodex.easy.easyim.yxurs.animation.MyAnimationManager;
import com.netease.nim.uikit.common.fragment.TFragment;

/**
 * 链接 explore list fragment
 */
public class EarthListFragment extends TFragment implements View.OnClickListener{

    private static final int PAGE_INTO_LIVENESS = 100;
    private RelativeLayout rlAnFang;
    private RelativeLayout rlMeet;
    private RelativeLayout rlSmart;
    private RelativeLayout rlGlobal;
    private ImageView earth_gift_start;

    private long clickTime=0; //记录上次点击的时间
    private String uuid;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.earth_list_fragment, container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindView();
    }

    private void bindView() {
        rlAnFang = (RelativeLayout) findView(R.id.rl_an_fang);
        rlMeet = (RelativeLayout) findView(R.id.rl_meet);
        rlSmart = (RelativeLayout) findView(R.id.rl_smart);
        rlGlobal = (RelativeLayout) findView(R.id.rl_global);
        earth_gift_start=(ImageView)findView(R.id.earth_gift_start);
        MyAnimationManager.startPendulumAnim(earth_gift_start);
        rlGlobal.setOnClickListener(this);
        rlMeet.setOnClickListener(this);
        rlSmart.setOnClickListener(this);
        rlAnFang.setOnClickListener(this);
        earth_gift_start.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_meet:
                startActivity( new Intent(getContext(), YxChatRoomsActivity.class));
                break;
            case R.id.rl_global:
                QuanQiuManYouActivity.start(getActivity());
                break;
            case R.id.rl_an_fang:
                showWaitDialog(getResources().getString(R.string.reminder), getResources().getString(R.string.waiting_tip));
                break;
            case R.id.rl_smart:
                WuLianWangActivity.start(getActivity());
                break;
            case R.id.earth_gift_start:
                // Only the gift entry is throttled; the tiles react to every tap.
                if (isCanClick()) {
                    MainGiftDrawActivity.start(getActivity());
                }
                break;
            default:
                break;
        }
    }


    //防止2秒内重复点击
    private boolean isCanClick() {
        long currentTime = System.currentTimeMillis();
        long time = currentTime - clickTime;
        // clickTime starts at 0, so the first tap sees a gap of the whole epoch time and passes. A
        // tap 1500 ms after an accepted one fails and leaves clickTime unchanged, so the window
        // counts from the last accepted tap, not the last tap. A gap of zero or less, as when the
        // clock moves back, is allowed.
        if (time > 0 && time <= 2000) {
            return false;
        } else {
            clickTime = currentTime;
            return true;
        }
    }

}
