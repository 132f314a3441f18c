/*
 * Shows a fixed grid of nine scene tiles, each made of a title string and an image.
 * onActivityCreated looks up the grid, builds the list, then hands it to a TitleImgAdapter, and
 * any tile tap only opens a reminder dialog.
 */
package com.velrodex.easy.easyim.yxurs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.TitleImgAdapter;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;
import java.util.List;

public class QingJingFragment extends TFragment implements AdapterView.OnItemClickListener {

    private GridView gvContent;
    /**
     * Filled by initData and passed to the adapter; stays null until onActivityCreated runs.
     */
    private List<TitleImgModel> items;
    private TitleImgAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smart_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindView();

        // initData must come before initView, since the adapter is created from items.
        initData();
        initView();

    }

    private void initView() {
        adapter = new TitleImgAdapter(items, getActivity(), R.layout.item_an_fang);
        gvContent.setAdapter(adapter);
        gvContent.setOnItemClickListener(this);
    }

    private void initData() {
        // A new list is made on each call, so the tiles are rebuilt in this fixed order whenever
        // onActivityCreated runs again.
        items = new ArrayList<>();

        items.add(new TitleImgModel(getResources().getString(R.string.yuehui), R.mipmap.img_qingjing_1));

        items.add(new TitleImgModel(getResources().getString(R.string.shuimian), R.mipmap.img_qingjing_2));

        items.add(new TitleImgModel(getResources().getString(R.string.yongcan), R.mipmap.img_qingjing_3));

        items.add(new TitleImgModel(getResources().getString(R.string.dianying), R.mipmap.img_qingjing_4));

        items.add(new TitleImgModel(getResources().getString(R.string.xuexi), R.mipmap.img_qingjing_5));

        items.add(new TitleImgModel(getResources().getString(R.string.youxi), R.mipmap.img_qingjing_6));

        items.add(new TitleImgModel(getResources().getString(R.string.yinyue), R.mipmap.img_qingjing_7));

        items.add(new TitleImgModel(getResources().getString(R.string.xiuxi), R.mipmap.img_qingjing_8));

        items.add(new TitleImgModel(getResources().getString(R.string.huijia), R.mipmap.img_qingjing_9));
    }

    private void bindView() {
        gvContent = (GridView) findView(R.id.gv_content);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position is ignored: every tile shows the same reminder dialog.
        showWaitDialog(getResources().getString(R.string.reminder), getResources().getString(R.string.tip_smart_home));
    }
}
