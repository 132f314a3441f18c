/*
 * The first screen of the bracelet search. It plays a looping loading animation and opens the
 * radar search screen when the search button is tapped. onCreate wires the views first, then the
 * toolbar, then fetches the shared Bong. initBongInfo keeps a BongManager only if the bracelet is
 * connected, and otherwise just logs, leaving mBongManager null.
 */
package com.velrodex.easy.easyim.bongBracelet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 搜索
 */

public class SearchBongActivity extends UI{
    private Bong mBong;

    private TextView txt_search_btn;

    private BongManager mBongManager;




    private AnimationDrawable loadingAniDrawable;
    private ImageView image_anim_load;
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchBongActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_activity_search);

        // initView runs before initToolBar and initBongInfo, so the animation starts regardless of
        // bracelet state.
        initView();
        initToolBar();
        initBongInfo();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_2;
        setToolBar(R.id.toolbar, options);
    }

    private void initBongInfo(){
        mBong= ToolsUtils.getBong(getApplication());
        // When the bracelet is disconnected, the log line is the only trace and mBongManager stays
        // null.
        if (mBong.isConnected()){
            mBongManager=mBong.fetchBongManager();
        }else {
            Log.i("-----","initBongInfo: -----0001----");
        }
    }

    private void initView() {
        txt_search_btn = (TextView) findView(R.id.txt_search_btn);


        txt_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap opens another radar screen on top, and this screen stays on the back
                // stack.
                SearchRadarBongActivity.start(SearchBongActivity.this);//雷达形式
            }
        });



        // The cast below needs anim_loading_pic to be an animation-list drawable, otherwise
        // getDrawable() returns another type and the cast throws ClassCastException.
        image_anim_load= (ImageView) findViewById(R.id.image_anim_load);
        image_anim_load.setImageResource(R.drawable.anim_loading_pic);
        loadingAniDrawable= (AnimationDrawable) image_anim_load.getDrawable();
        loadingAniDrawable.start();
    }
}
