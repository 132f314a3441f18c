/*
 * Shows a bank-picking screen: onCreate sets the same list layout the branch picker uses, titles
 * the toolbar with the select_bank string, and binds the list with this activity as its item-click
 * listener.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class SelectBankActivity extends UI implements AdapterView.OnItemClickListener{

    private ListView lvContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initToolBar and bindView look up the toolbar and
        // lv_content in it.
        setContentView(R.layout.activity_select_kai_hu);

        initToolBar();
        bindView();
        initView();
    }

    private void initView() {

    }


    private void bindView() {
        lvContent = (ListView) findView(R.id.lv_content);
        lvContent.setOnItemClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = getResources().getString(R.string.select_bank);
        setToolBar(R.id.toolbar,options);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
