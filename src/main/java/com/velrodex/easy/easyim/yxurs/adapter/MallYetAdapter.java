/*
 * Shows traded goods by handing the list, context and row layout straight to MallProductAdapter,
 * adding no behavior of its own.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;

import com.velrodex.easy.easyim.yxurs.model.MassMallModel;

import java.util.List;

/**
 * 艺术商城已成交商品：图片、名称、成交价与划线市场价
 */
public class MallYetAdapter extends MallProductAdapter {

    public MallYetAdapter(List<MassMallModel.InfoBean.HotGoodsBean> data, Context context, int layoutRes) {
        super(data, context, layoutRes);
    }
}
