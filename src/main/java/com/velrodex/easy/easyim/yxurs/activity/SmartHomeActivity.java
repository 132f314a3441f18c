/*
 * Shows two swipeable pages from SmartHomePagerAdapter under a pair of tab-like labels. Tapping a
 * label jumps the ViewPager to page 0 or 1, and onPageSelected then swaps the text colour and
 * background of both labels to mark the current page. The same restyling runs whether the page
 * changed by a swipe or a tap, because setCurrentItem also reports the new page. The right toolbar
 * icon only shows a wait dialog with a fixed tip.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.SmartHomePagerAdapter;
import com.netease.nim.uikit.common.activity.UI;

public class SmartHomeActivity extends UI implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private static final String TAG="SmartHomeActivity";
    private ImageView imgBack;
    private ImageView imgMore;
    private TextView txtSheBei;
    private TextView txtQingjing;
    private ViewPager vpContent;
    public static void start(Activity activity){
        Intent intent=new Intent(activity, SmartHomeActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home);
        // bindView must run first, because initView uses the vpContent field that bindView fills.
        bindView();
        initView();

    }

    private void initView() {
        vpContent.setAdapter(new SmartHomePagerAdapter(getSupportFragmentManager()));
        // The listener is added after the adapter is set, so nothing restyles the labels at
        // startup; only a later page change does.
        vpContent.addOnPageChangeListener(this);
    }

    private void bindView() {
        imgBack= (ImageView) findView(R.id.img_left_back);
        imgMore= (ImageView) findView(R.id.img_right_more);
        txtSheBei= (TextView) findView(R.id.txt_shebei);
        txtQingjing= (TextView) findView(R.id.txt_qingjing);
        vpContent= (ViewPager) findView(R.id.vp_content);
        imgBack.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        txtSheBei.setOnClickListener(this);
        txtQingjing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left_back:
                finish();
                break;
            case R.id.txt_shebei:
                // Index 0 is the txtSheBei page and index 1 is the txtQingjing page, matching the
                // cases in onPageSelected.
                vpContent.setCurrentItem(0);
                break;
            case R.id.txt_qingjing:
                vpContent.setCurrentItem(1);
                break;
            case R.id.img_right_more:
                showWaitDialog(getResources().getString(R.string.reminder),getResources().getString(R.string.tip_smart_home));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case styles both labels, so the previously selected label is always reset.
        // Positions other than 0 and 1 change nothing.
        switch (position){
            case 0:
                txtQingjing.setTextColor(getResources().getColor(R.color.white_normal));
                txtQingjing.setBackgroundResource(R.drawable.smart_home_qingjing);
                txtSheBei.setTextColor(getResources().getColor(R.color.colorAccent));
                txtSheBei.setBackgroundResource(R.drawable.smart_home_shebei_white);
                break;
            case 1:
                txtSheBei.setTextColor(getResources().getColor(R.color.white_normal));
                txtSheBei.setBackgroundResource(R.drawable.smart_home_shebei);
                txtQingjing.setTextColor(getResources().getColor(R.color.colorAccent));
                txtQingjing.setBackgroundResource(R.drawable.smart_home_qingjing_white);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
