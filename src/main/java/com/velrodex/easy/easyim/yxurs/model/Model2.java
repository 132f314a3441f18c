/*
 * Holds a list of Model1 under dict, with a plain getter and setter.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.util.List;

public class Model2 {
    private List<Model1> dict;

    public List<Model1> getDict() {
        return dict;
    }

    public void setDict(List<Model1> dict) {
        this.dict = dict;
    }
}
