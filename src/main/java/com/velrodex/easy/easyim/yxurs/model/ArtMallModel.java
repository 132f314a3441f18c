/*
 * Getter-only holder for the art mall home data: a code and an info block with the banner ads and
 * three goods lists, all reusing the item types nested in MassMallModel. Field names follow
 * snake_case keys, and any list absent from the data stays null.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.util.List;

/**
 * 艺术商城首页数据（apipart.php act=ysp_index_data）：轮播图、热门、最新与已成交商品
 */
public class ArtMallModel {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<MassMallModel.InfoBean.WapIndexAdBean> wap_index_ad;
        private List<MassMallModel.InfoBean.HotGoodsBean> hot_goods;
        private List<MassMallModel.InfoBean.HotGoodsBean> new_goods;
        private List<MassMallModel.InfoBean.HotGoodsBean> traded_goods;

        public List<MassMallModel.InfoBean.WapIndexAdBean> getWap_index_ad() {
            return wap_index_ad;
        }

        public List<MassMallModel.InfoBean.HotGoodsBean> getHot_goods() {
            return hot_goods;
        }

        public List<MassMallModel.InfoBean.HotGoodsBean> getNew_goods() {
            return new_goods;
        }

        public List<MassMallModel.InfoBean.HotGoodsBean> getTraded_goods() {
            return traded_goods;
        }
    }
}
