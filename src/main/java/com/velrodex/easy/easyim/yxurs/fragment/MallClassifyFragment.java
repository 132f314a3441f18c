/*
 * Shows a fixed category list in an ExpandableListView. initData builds two group titles and six
 * child entries, each a label paired with a color resource, and wraps them in
 * MallClassifyELVModel. initView hands that model to the adapter and expands every group.
 * onGroupClick consumes group clicks, so the user cannot collapse the groups and they stay open.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.MallClassifyFragmentELVAdapter;
import com.velrodex.easy.easyim.yxurs.model.MallClassifyELVModel;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;
import java.util.List;

public class MallClassifyFragment extends TFragment implements ExpandableListView.OnGroupClickListener{

    private ExpandableListView elvContent;
    private MallClassifyFragmentELVAdapter adapter;
    private MallClassifyELVModel data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall_classify,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindView();
        initView();
    }

    private void initView() {
        // The data must be built before the adapter is created, because the adapter takes the
        // model in its constructor.
        initData();
        adapter = new MallClassifyFragmentELVAdapter(data,getContext());
        elvContent.setAdapter(adapter);
        // The loop reads the group count from the adapter, so it has to follow setAdapter.
        for (int i=0;i<adapter.getGroupCount();i++){
            elvContent.expandGroup(i);
        }
    }

    private void initData() {
        List<String> title = new ArrayList<>();
        title.add("男装");
        title.add("女装");

        List<TitleImgModel> body = new ArrayList<>();
        body.add(new TitleImgModel("妈妈装", R.color.red10));
        body.add(new TitleImgModel("连衣裙", R.color.black));
        body.add(new TitleImgModel("运动裤", R.color.blue));
        body.add(new TitleImgModel("毛呢大衣", R.color.yellow_3));
        body.add(new TitleImgModel("大码女装", R.color.green_4DC0A4));
        body.add(new TitleImgModel("哈伦裤", R.color.cmbkb_limit_buy_green));

        data = new MallClassifyELVModel(title, body);
    }

    private void bindView() {
        elvContent = (ExpandableListView) findView(R.id.elv_content);
        elvContent.setOnGroupClickListener(this);
        // A null indicator hides the group expand and collapse arrow.
        elvContent.setGroupIndicator(null);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // groups stay expanded
        return true;
    }
}
