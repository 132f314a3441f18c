/*
 * One roaming package row; id, times, price and present come from the reply, while select is the
 * only settable field, local state that marks the chosen row and starts false.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;

/**
 * 全球漫游次数套餐（/earth/times）：次数、价格（ACU）、首充赠送次数
 */
public class QQMYBuyListModel implements Serializable {
    private int id;
    private String times;
    private String price;
    private String present;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getTimes() {
        return times;
    }

    public String getPrice() {
        return price;
    }

    public String getPresent() {
        return present;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
