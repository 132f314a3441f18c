/*
 * Immutable pair of a title and an int img value, both fixed by the constructor and only read
 * back.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 图标 + 标题的格子
 */
public class TitleImgModel {
    private String title;
    private int img;

    public TitleImgModel(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
