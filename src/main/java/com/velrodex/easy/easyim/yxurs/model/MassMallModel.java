/*
 * Holds the mall home-page reply as plain data: a status code and an InfoBean with the carousel
 * ads, four product lists and the brand list. Every field mirrors a JSON key of the reply and has
 * only a getter, so the values can only be set by reflection, as a JSON parser such as Gson does.
 * HotGoodsBean serves all four product lists and is also reused by the pull-up model, so one item
 * layout fits every list.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;
import java.util.List;

/**
 * 大众商城首页数据（apipart.php act=index_data）：轮播图、热销、新品、ACU、推荐商品与品牌
 */
public class MassMallModel {
    /**
     * Status code of the reply; nothing shown here gives particular values a meaning.
     */
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * InfoBean is Serializable and the outer model is not, so the info block and its nested beans
     * can be passed on their own wherever a Serializable is required.
     */
    public static class InfoBean implements Serializable {
        private List<WapIndexAdBean> wap_index_ad;
        private List<HotGoodsBean> hot_goods;
        /**
         * new_goods, acu_goods and best_goods share HotGoodsBean with hot_goods, so the same
         * binding code can show any of the four lists.
         */
        private List<HotGoodsBean> new_goods;
        private List<HotGoodsBean> acu_goods;
        private List<HotGoodsBean> best_goods;
        private List<BrandListBean> brand_list;

        public List<WapIndexAdBean> getWap_index_ad() {
            return wap_index_ad;
        }

        public List<HotGoodsBean> getHot_goods() {
            return hot_goods;
        }

        public List<HotGoodsBean> getNew_goods() {
            return new_goods;
        }

        public List<HotGoodsBean> getAcu_goods() {
            return acu_goods;
        }

        public List<HotGoodsBean> getBest_goods() {
            return best_goods;
        }

        public List<BrandListBean> getBrand_list() {
            return brand_list;
        }

        /**
         * 轮播图：图片与链接（相对 mobile/ 的路径）
         */
        public static class WapIndexAdBean implements Serializable {
            private String image;
            private String url;

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * 商品：缩略图与链接为相对 mobile/ 的路径
         */
        public static class HotGoodsBean implements Serializable {
            private String thumb;
            private String name;
            /**
             * All four prices stay as the strings the reply carries; callers must parse them
             * before any arithmetic or comparison.
             */
            private String final_price;
            private String promote_price;
            private String shop_price;
            private String market_price;
            private String url;

            public String getThumb() {
                return thumb;
            }

            public String getName() {
                return name;
            }

            public String getFinal_price() {
                return final_price;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class BrandListBean implements Serializable {
            private String brand_logo;
            private String url;

            public String getBrand_logo() {
                return brand_logo;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
