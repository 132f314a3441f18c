/*
 * Shows the mall's category screen: a list of category titles next to a pager of fragments, both
 * fed by one MallClassifyUtil helper. onCreate sets the layout, then the toolbar, then finds the
 * views, then builds the adapters. That order matters because initView uses the list and pager
 * that bindView looks up, and they are null before it runs.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.FragmentPageAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.MallClassifyAdapter;
import com.velrodex.easy.easyim.yxurs.utils.texts.MallClassifyUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/*
   商城的 分类 界面
*/

public class MallClassifyActivity extends UI {

    private EditText etSearch;
    private ListView lvTitle;
    private ViewPager vpContent;
    private MallClassifyAdapter lvAdapter;
    private FragmentPageAdapter vpAdapter;
    private MallClassifyUtil assist;
    private TextView txtFocus;      //获取焦点用，让edittext失去焦点


    /**
     * Starts the screen from any Context with no extras, since nothing is read from the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MallClassifyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_classify);

        initToolBar();

        bindView();

        initView();

    }

    private void initView() {

        // One helper supplies the title rows, the fragments and the pager/list wiring, so the list
        // rows and pager pages come from the same source.
        assist = MallClassifyUtil.initUtil(this);

        lvAdapter = new MallClassifyAdapter(assist.getTitleImgData(), this, R.layout.item_mall_classify);   //创建适配器

        vpAdapter = new FragmentPageAdapter(getSupportFragmentManager(), assist.getFragmentData());

        lvTitle.setAdapter(lvAdapter);

        vpContent.setAdapter(vpAdapter);

        // Runs only after both adapters are set, so the helper receives the pager and list already
        // holding their data.
        assist.setViewPagerListViewSelectListener(vpContent, lvTitle);

    }

    private void bindView() {
        etSearch = (EditText) findView(R.id.et_search);
        lvTitle = (ListView) findView(R.id.lv_content);
        vpContent = (ViewPager) findView(R.id.vp_content);

        txtFocus = (TextView) findView(R.id.txt_focus);
        txtFocus.requestFocus();

    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.wulianwang;
        setToolBar(R.id.toolbar, options);
    }
}
