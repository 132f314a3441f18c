package com.velrodex.easy.easyim.yxurs.model;

import java.util.List;

/** The country_list groups: "key" holds the group letters, "array" the countries of each, in the same order. */
public class Model3 {
    private List<String> key;
    private List<Model2> array;

    public List<String> getKey() {
        return key;
    }

    public List<Model2> getArray() {
        return array;
    }
}
