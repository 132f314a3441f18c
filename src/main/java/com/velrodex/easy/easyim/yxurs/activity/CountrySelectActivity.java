/*
 * Shows countries and areas from a JSON string resource in an expandable list, with every group
 * opened and held open, and returns the chosen name and dialling code to the caller. initData
 * parses the resource into model4 before the adapter is built from it. A tapped child reaches
 * itemClickDo through the adapter's callback, which sets the result and finishes.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.CountryExpandAdapter;
import com.velrodex.easy.easyim.yxurs.model.Model4;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;

public class CountrySelectActivity extends UI implements ExpandableListView.OnGroupClickListener, CountryExpandAdapter.IChildItemClick {
    ExpandableListView mListView;
    private CountryExpandAdapter adapter;
    private ImageView pre_v_back;
    private TextView pre_tv_title;
    private Model4 model4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_country_select);
        initView();
    }

    private void initView() {
        pre_v_back = (ImageView) findViewById(R.id.pre_v_back);
        pre_v_back.setVisibility(View.VISIBLE);
        pre_tv_title = (TextView) findViewById(R.id.pre_tv_title);
        pre_tv_title.setText(getResources().getString(R.string.select_county_and_area));
        mListView = findView(R.id.expandable_listview);
        pre_v_back.setOnClickListener(clickListener);
        initData();
        // If parsing failed, model4 is still null here and the adapter is built with it.
        adapter = new CountryExpandAdapter(model4, this);
        //绑定适配器
        mListView.setAdapter(adapter);
        adapter.setiChildItemClick(this);
        //设置group监听;
        mListView.setOnGroupClickListener(this);
        //设置不带箭头
        mListView.setGroupIndicator(null);
        //展开所有group
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mListView.expandGroup(i);
        }

    }

    /**
     * 初始化国家数据
     */
    private void initData() {
        // Every space character is removed from the resource text before Gson parses it into
        // model4.
        String countryJson = getResources().getString(R.string.country_list).replace(" ", "");
        try {
            Gson gson = new Gson();
            model4 = gson.fromJson(countryJson, Model4.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pre_v_back:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void itemClickDo(String country, String mobileCode) {
        Intent mIntent = new Intent();
        mIntent.putExtra("country", country);
        mIntent.putExtra("mobileCode", "+" + mobileCode);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return true;
    }

}
