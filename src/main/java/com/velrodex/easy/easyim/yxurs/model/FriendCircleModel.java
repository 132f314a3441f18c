/*
 * Holds only a showType value for a friend-circle entry, which starts at 1 unless set.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 朋友圈实体
 */

public class FriendCircleModel {
    /**
     * 显示类型，默认1
     */
    private int showType = 1;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
