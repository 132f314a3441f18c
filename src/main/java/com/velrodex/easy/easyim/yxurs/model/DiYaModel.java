/*
 * Holds one option's title, its selected flag and its mid number; setMid returns the same object,
 * so it can be chained right after the constructor.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 申请企业周边运营时可单选的一项：抵押物类型或期限（mid 为提交的编号）
 */
public class DiYaModel {
    private String title;
    private boolean select;
    /**
     * Stays 0 until setMid is called.
     */
    private int mid;
    private int dType;

    public DiYaModel(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    public DiYaModel setMid(int mid) {
        this.mid = mid;
        return this;
    }

    public int getMid() {
        return mid;
    }

    public void setdType(int dType) {
        this.dType = dType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
