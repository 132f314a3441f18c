/*
 * Holds one AA collection record and its list of participants as a Serializable bean with plain
 * getters and setters. Each participant is an AACollectionUsersBean. That nested class is
 * Serializable too, which the outer class needs for its list to serialize. None of the accessors
 * check or copy values.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;
import java.util.List;

/**
 * AA收款实体
 */

public class AADetailsModel implements Serializable {
    private String AACollectionId;

    private String AACollectionFromName;

    private String AACollectionFromId;

    private String AACollectionFromHead;

    /**
     * Kept as a double, while the total below is a String, so the two need conversion before they
     * can be compared or added.
     */
    private double AACollectionMoney;

    private int AACollectionCount;

    private String AACollectionMsg;

    private String AACollectionTotalMoney;

    /**
     * Stored as an int, unlike the createtime String in each participant, so the two time fields
     * must be read differently.
     */
    private int AACollectionTime;

    /**
     * Both status fields are free Strings; nothing here limits them to a set of allowed values.
     */
    private String AACollectionStatus;

    private String AACollectionUserStatus;

    /**
     * May be null until set. The getter hands back this same list, so changes made through it show
     * in this object.
     */
    private List<AACollectionUsersBean> AACollectionUsers;

    public String getAACollectionId() {
        return AACollectionId;
    }

    public void setAACollectionId(String AACollectionId) {
        this.AACollectionId = AACollectionId;
    }

    public String getAACollectionFromName() {
        return AACollectionFromName;
    }

    public void setAACollectionFromName(String AACollectionFromName) {
        this.AACollectionFromName = AACollectionFromName;
    }

    public String getAACollectionFromId() {
        return AACollectionFromId;
    }

    public void setAACollectionFromId(String AACollectionFromId) {
        this.AACollectionFromId = AACollectionFromId;
    }

    public String getAACollectionFromHead() {
        return AACollectionFromHead;
    }

    public void setAACollectionFromHead(String AACollectionFromHead) {
        this.AACollectionFromHead = AACollectionFromHead;
    }

    public double getAACollectionMoney() {
        return AACollectionMoney;
    }

    public void setAACollectionMoney(double AACollectionMoney) {
        this.AACollectionMoney = AACollectionMoney;
    }

    public int getAACollectionCount() {
        return AACollectionCount;
    }

    public void setAACollectionCount(int AACollectionCount) {
        this.AACollectionCount = AACollectionCount;
    }

    public String getAACollectionMsg() {
        return AACollectionMsg;
    }

    public void setAACollectionMsg(String AACollectionMsg) {
        this.AACollectionMsg = AACollectionMsg;
    }

    public String getAACollectionTotalMoney() {
        return AACollectionTotalMoney;
    }

    public void setAACollectionTotalMoney(String AACollectionTotalMoney) {
        this.AACollectionTotalMoney = AACollectionTotalMoney;
    }

    public int getAACollectionTime() {
        return AACollectionTime;
    }

    public void setAACollectionTime(int AACollectionTime) {
        this.AACollectionTime = AACollectionTime;
    }

    public String getAACollectionStatus() {
        return AACollectionStatus;
    }

    public void setAACollectionStatus(String AACollectionStatus) {
        this.AACollectionStatus = AACollectionStatus;
    }

    public String getAACollectionUserStatus() {
        return AACollectionUserStatus;
    }

    public void setAACollectionUserStatus(String AACollectionUserStatus) {
        this.AACollectionUserStatus = AACollectionUserStatus;
    }

    public List<AACollectionUsersBean> getAACollectionUsers() {
        return AACollectionUsers;
    }

    public void setAACollectionUsers(List<AACollectionUsersBean> AACollectionUsers) {
        this.AACollectionUsers = AACollectionUsers;
    }

    /**
     * One participant row. Its collectionId is an int while the outer id is a String, so matching
     * a row to its record needs a conversion. Its amount is a String, like the outer total.
     */
    public static class AACollectionUsersBean implements Serializable{
        private int id;

        private int userId;

        private int collectionId;

        private String amount;

        private String createtime;

        private String name;

        private String headUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(int collectionId) {
            this.collectionId = collectionId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }
}
