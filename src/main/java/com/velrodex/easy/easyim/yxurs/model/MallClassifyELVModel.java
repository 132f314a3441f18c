/*
 * Holds the titles and body items for an expandable list as two separate lists. The constructor
 * and setters store the given references as they are, so later changes the caller makes to those
 * lists show here.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.util.List;

/**
 * 创建扩展的ListView的model
 */

public class MallClassifyELVModel {
    private List<String> titles;
    private List<TitleImgModel> bodies;

    public MallClassifyELVModel(List<String> titles, List<TitleImgModel> bodies) {
        this.titles = titles;
        this.bodies = bodies;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public List<TitleImgModel> getBodies() {
        return bodies;
    }

    public void setBodies(List<TitleImgModel> bodies) {
        this.bodies = bodies;
    }
}
