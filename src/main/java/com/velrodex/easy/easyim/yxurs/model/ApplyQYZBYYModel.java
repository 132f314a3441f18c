/*
 * Plain bean for one selectable region entry, with an id, two int values, a rate held as text and
 * a selection flag.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 要申请的是企业总部运营代表时需要申请的区域
 */

public class ApplyQYZBYYModel {
    private int fid;

    private int dType;
    private int dVal;
    private String fRate;
    /**
     * Starts false; it is read through isSelect() and written through setSelect().
     */
    private boolean isSelect;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getDType() {
        return dType;
    }

    public void setDType(int dType) {
        this.dType = dType;
    }

    public int getDVal() {
        return dVal;
    }

    public void setDVal(int dVal) {
        this.dVal = dVal;
    }

    public String getFRate() {
        return fRate;
    }

    public void setFRate(String fRate) {
        this.fRate = fRate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
