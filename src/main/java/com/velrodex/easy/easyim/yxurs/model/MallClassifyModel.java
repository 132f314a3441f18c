/*
 * One left-hand category entry: a title, a drawable resource id for the icon, and a select flag
 * that MallClassifyAdapter reads to choose the row background and that callers change with
 * setSelect.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 商城分类左侧列表的一项：标题、图标与是否选中
 */
public class MallClassifyModel {
    private String title;
    private int img;
    private boolean select;

    public MallClassifyModel(String title, int img, boolean select) {
        this.title = title;
        this.img = img;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
