package com.velrodex.easy.easyim.yxCloudMall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.velrodex.easy.easyim.R;

/** The smart mall's shop screen. */
public class YxShopManagerActivity extends UI {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, YxShopManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.da_zhong_zhi_neng_mall;
        setToolBar(R.id.toolbar, options);
    }
}
