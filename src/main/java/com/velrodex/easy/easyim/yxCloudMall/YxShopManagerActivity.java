/*
 * Opens the shop management screen with a toolbar title taken from resources, and wires the
 * my-orders entry to open the full order list. The screen keeps no state of its own.
 */
package com.velrodex.easy.easyim.yxCloudMall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxCloudMall.order.YxOrderAllList;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 云商城：我的店铺，可查看订单
 */
public class YxShopManagerActivity extends UI {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, YxShopManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_shop_manager);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.da_zhong_zhi_neng_mall;
        setToolBar(R.id.toolbar, options);
        // findView searches the layout set above, so setContentView must run before this line.
        findView(R.id.txt_my_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YxOrderAllList.start(YxShopManagerActivity.this);
            }
        });
    }
}
