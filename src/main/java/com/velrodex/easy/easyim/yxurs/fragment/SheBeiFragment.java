/*
 * Shows a grid of eleven fixed entries, each a string resource title paired with a mipmap image,
 * through TitleImgAdapter with the item_an_fang row layout. onActivityCreated binds the grid,
 * builds the list and then creates the adapter over it. The list must exist before initView runs,
 * because the adapter is handed that list. Tapping any entry opens the same wait dialog with the
 * reminder title and the tip_smart_home text, whatever the position.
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

/**
 * 智能设备
 */

public class SheBeiFragment extends TFragment implements AdapterView.OnItemClickListener{
    /**
     * Set by bindView, then given the adapter and this fragment as its click listener in initView.
     */
    private GridView gvContent;
    private TitleImgAdapter adapter;

    /**
     * Built anew on each onActivityCreated. The adapter shows it in insertion order, so the order
     * of the adds is the grid order.
     */
    private List<TitleImgModel> items;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smart_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindView();
        initData();
        initView();
    }

    private void initView(){
        adapter = new TitleImgAdapter(items,getActivity()
                ,R.layout.item_an_fang);
        gvContent.setAdapter(adapter);
        gvContent.setOnItemClickListener(this);
    }

    /**
     * Reads titles through getResources, so this needs the fragment attached to an activity. Each
     * add keeps a title and its image together as one pair.
     */
    private void initData(){
        items = new ArrayList<>();
        items.add(new TitleImgModel(getResources().getString(R.string.dianshi)
                , R.mipmap.img_shebei_1));
        items.add(new TitleImgModel(getResources().getString(R.string.kongtiao)
                , R.mipmap.img_shebei_2));
        items.add(new TitleImgModel(getResources().getString(R.string.xiyiji)
                , R.mipmap.img_shebei_3));
        items.add(new TitleImgModel(getResources().getString(R.string.bingxiang)
                , R.mipmap.img_shebei_4));
        items.add(new TitleImgModel(getResources().getString(R.string.chuanglian)
                , R.mipmap.img_shebei_5));
        items.add(new TitleImgModel(getResources().getString(R.string.kongqijinghuaqi)
                , R.mipmap.img_shebei_6));
        items.add(new TitleImgModel(getResources().getString(R.string.jingshuiqi)
                , R.mipmap.img_shebei_7));
        items.add(new TitleImgModel(getResources().getString(R.string.yixiang)
                , R.mipmap.img_shebei_8));
        items.add(new TitleImgModel(getResources().getString(R.string.dengguang)
                , R.mipmap.img_shebei_9));
        items.add(new TitleImgModel(getResources().getString(R.string.shexiangtou)
                , R.mipmap.img_shebei_10));
        items.add(new TitleImgModel(getResources().getString(R.string.luyouqi)
                , R.mipmap.img_shebei_11));
    }

    private void bindView(){
        gvContent = (GridView) findView(R.id.gv_content);
    }

    /**
     * The position and id are ignored, so every cell gives the same result.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showWaitDialog(getResources().getString(R.string.reminder)
                ,getResources().getString(R.string.tip_smart_home));
    }
}
