/*
 * Fills the mall's top icon grid by passing its list, context and layout unchanged to
 * TitleImgAdapter.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;

import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;

import java.util.List;

/**
 * 大众商城顶部图标：图标 + 标题的网格
 */
public class MassMallTitleImgAdapter extends TitleImgAdapter {

    public MassMallTitleImgAdapter(List<TitleImgModel> data, Context context, int layoutId) {
        super(data, context, layoutId);
    }
}
