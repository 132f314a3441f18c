/*
 * Holds a single check flag that is false until setCheck sets it.
 */
package com.velrodex.easy.easyim.yxCloudMall.myshop.bean;

public class GSortBean {
    private boolean isCheck=false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
