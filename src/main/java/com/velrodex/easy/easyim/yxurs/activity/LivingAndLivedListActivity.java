/*
 * Shows the layout for the live and replay lists, with a toolbar titled from the direct_seeding
 * string. onCreate inflates the layout, sets the toolbar, then calls bindView, whose body is
 * empty, so none of the declared view fields is assigned.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class LivingAndLivedListActivity extends UI {

    private ViewPager vpContent;
    private ImageView imgDetail;
    private TextView txtOpenLive;
    private LinearLayout llZhiBo, llHuiFang;
    private TextView txtZhiBo, txtHuiFang;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_and_lived_list);

        // The toolbar is set after setContentView because setToolBar looks up R.id.toolbar inside
        // the inflated layout.
        initToolBar();
        bindView();
    }


    private void bindView() {

    }

    private void initToolBar() {/**初始化toolbar*/
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.direct_seeding;
        setToolBar(R.id.toolbar, options);
    }
}
