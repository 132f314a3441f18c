package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;
import java.util.List;

/**
 * Users found near a place by a global roaming search (/earth/nearby): one page of them and the paging state.
 */
public class QQSearchModel implements Serializable {
    private List<ListBean> list;
    private PageBean page;

    public List<ListBean> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    public static class ListBean implements Serializable {
        /**
         * 用户的云信帐号
         */
        private int suid;
        private String headUrl;
        private String name;
        private String sign;
        /**
         * 距离（米）
         */
        private double dis;
        /**
         * "0" 未设置，"1" 男，"2" 女
         */
        private String gender;

        public int getSuid() {
            return suid;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public String getSign() {
            return sign;
        }

        public double getDis() {
            return dis;
        }

        public String getGender() {
            return gender;
        }
    }

    /** The page object of the list replies, as in FollowModel. */
    public static class PageBean extends FollowModel.PageBean {
    }
}
