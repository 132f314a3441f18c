/*
 * One claimant of a red packet. Every field is a string, createTime included, so it must be parsed
 * to a long before formatting; isShowZJ is the only settable field, so code can set or clear the
 * best-luck mark after loading.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;

/**
 * 领取红包的用户：领取金额、时间（毫秒），isShowZJ 为 "1" 时是手气最佳
 */
public class YxRedPacketUserBean implements Serializable {
    private String userId;
    private String amount;
    private String createTime;
    private String name;
    private String headUrl;
    private String isShowZJ;

    public String getUserId() {
        return userId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIsShowZJ() {
        return isShowZJ;
    }

    public void setIsShowZJ(String isShowZJ) {
        this.isShowZJ = isShowZJ;
    }
}
