/*
 * Holds one page of followed rooms: the room entries plus paging data. Neither class has setters
 * or constructors, so fields can only be filled by code that sets private fields directly.
 * Otherwise they keep their defaults of 0 and null.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;
import java.util.List;

/*
 * 关注
 */

public class FollowModel {
    private List<ListBean> list;
    private PageBean page;

    public List<ListBean> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    public static class ListBean {
        private long roomid;
        private String broadcasturl;
        private String name;
        /**
         * 直播扩展信息 JSON 文本：liveType、pic
         */
        private String ext;
        private int onlineusercount;

        public long getRoomid() {
            return roomid;
        }

        public String getBroadcasturl() {
            return broadcasturl;
        }

        public String getName() {
            return name;
        }

        public String getExt() {
            return ext;
        }

        public int getOnlineusercount() {
            return onlineusercount;
        }
    }

    /**
     * Serializable on its own, unlike the outer class, so the paging info can be passed apart from
     * the list.
     */
    public static class PageBean implements Serializable {
        private int page;
        private int page_next;
        private int pageCount;

        public int getPage() {
            return page;
        }

        public int getPage_next() {
            return page_next;
        }

        public int getPageCount() {
            return pageCount;
        }
    }
}
