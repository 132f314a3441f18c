/*
 * An explore menu that inflates yx_explore_list_fragment, binds nine menu rows and a swinging gift
 * image, and routes all their clicks through one switch on the view id in onClick. Most rows open
 * an activity through its static start method or an Intent. The life and health rows hand off to
 * the ELifeUtil singleton, the friend row only shows a wait dialog, and the hand row checks the
 * API level first. Only the gift image is throttled, by isCanClick, which stores the last accepted
 * click time in clickTime.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.ShowDataBongActivity;
import com.velrodex.easy.easyim.elife.ELifeUtil;
import com.velrodex.easy.easyim.yxurs.activity.MainGiftDrawActivity;
import com.velrodex.easy.easyim.yxurs.activity.MallActivity;
import com.velrodex.easy.easyim.yxurs.activity.QuanQiuManYouActivity;
import com.velrodex.easy.easyim.yxurs.activity.WuLianWangActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxChatRoomsActivity;
import com.velrodex.easy.easyim.yxurs.animation.MyAnimationManager;
import com.velrodex.easy.easyim.yxzbacu.ZbACUListActivity;
import com.netease.nim.uikit.common.fragment.TFragment;

/**
 * Explore list fragment
 */
public class ExploreListFragment extends TFragment implements View.OnClickListener{


    private LinearLayout linear_mall;
    private LinearLayout linear_friend;
    private LinearLayout linear_earth_my;
    private LinearLayout linear_live;
    private LinearLayout linear_financial;
    private LinearLayout linear_life;
    private LinearLayout linear_health;
    private LinearLayout linear_wlw;
    private LinearLayout linear_hand;
    private ImageView earth_gift_start;

    private long clickTime=0; //记录上次点击的时间

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yx_explore_list_fragment, container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindView();
    }

    /**
     * All ten views get this fragment as their click listener, so a new row needs both a field
     * bound here and a case in onClick.
     */
    private void bindView() {
        linear_mall=(LinearLayout)findView(R.id.linear_mall);
        linear_friend=(LinearLayout) findView(R.id.linear_friend);
        linear_earth_my=(LinearLayout)findView(R.id.linear_earth_my);
        linear_live=(LinearLayout)findView(R.id.linear_live);
        linear_financial=(LinearLayout)findView(R.id.linear_financial);
        linear_life=(LinearLayout)findView(R.id.linear_life);
        linear_health=(LinearLayout)findView(R.id.linear_health);
        linear_wlw=(LinearLayout)findView(R.id.linear_wlw);
        linear_hand=(LinearLayout)findView(R.id.linear_hand);
        earth_gift_start=(ImageView)findView(R.id.earth_gift_start);
        MyAnimationManager.startPendulumAnim(earth_gift_start);
        linear_mall.setOnClickListener(this);
        linear_friend.setOnClickListener(this);
        linear_earth_my.setOnClickListener(this);
        linear_live.setOnClickListener(this);
        linear_financial.setOnClickListener(this);
        linear_life.setOnClickListener(this);
        linear_health.setOnClickListener(this);
        linear_wlw.setOnClickListener(this);
        earth_gift_start.setOnClickListener(this);
        linear_hand.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case below fall to default and are ignored.
        switch (v.getId()){
            case R.id.earth_gift_start:
                if (isCanClick()) {
                    //转盘
                    MainGiftDrawActivity.start(getActivity());
                }
                break;
            case R.id.linear_mall://商城
                MallActivity.start(getActivity());
                break;
            case R.id.linear_friend:
                // This row opens nothing; it only shows a dialog with the reminder title and the
                // wulianwang_tip message.
                showWaitDialog(getResources().getString(R.string.reminder), getResources().getString(R.string.wulianwang_tip));

                break;
            case R.id.linear_earth_my:
                QuanQiuManYouActivity.start(getActivity());
                break;
            case R.id.linear_live:
                startActivity( new Intent(getContext(), YxChatRoomsActivity.class));
                break;
            case R.id.linear_financial:
               ZbACUListActivity.start(getActivity());
                break;
            case R.id.linear_life:
                // The life and health rows both go through the same ELifeUtil instance and pass it
                // the fragment's context.
                ELifeUtil.getInstance().startLifeService(getContext());
                break;
            case R.id.linear_hand:
                // The hand-band screen needs API level 18 or above. On older devices a short toast
                // with the error_43_xt text appears instead and nothing opens.
                if (Build.VERSION.SDK_INT >= 18) {
                    ShowDataBongActivity.start(getActivity());
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_43_xt), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_health:
                ELifeUtil.getInstance().startHealthMedical(getContext());

                break;
            case R.id.linear_wlw:
                WuLianWangActivity.start(getActivity());
                break;
            default:
                break;
        }
    }




    //防止2秒内重复点击抽奖
    private boolean isCanClick() {
        long currentTime = System.currentTimeMillis();
        long time = currentTime - clickTime;
        // The first tap passes because clickTime starts at 0. After a tap accepted at time t, taps
        // at t+800 and t+2000 are refused without moving clickTime. A tap at t+2001 passes and
        // becomes the new reference.
        if (time > 0 && time <= 2000) {
            return false;
        } else {
            clickTime = currentTime;
            return true;
        }
    }
}
