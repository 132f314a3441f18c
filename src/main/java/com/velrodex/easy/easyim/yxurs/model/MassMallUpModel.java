/*
 * Wraps one page of recommended goods loaded on pull-up; info reuses the home page's HotGoodsBean,
 * so both lists bind the same way.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.util.List;

/**
 * 大众商城上拉加载的推荐商品（apipart.php act=index_bestGoods）
 */
public class MassMallUpModel {
    private int code;
    private List<MassMallModel.InfoBean.HotGoodsBean> info;

    public int getCode() {
        return code;
    }

    public List<MassMallModel.InfoBean.HotGoodsBean> getInfo() {
        return info;
    }
}
