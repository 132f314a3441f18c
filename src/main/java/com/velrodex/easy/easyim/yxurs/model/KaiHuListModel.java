/*
 * Serializable wrapper holding a list of KaiHuModel bank entries, each with a number and a name.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;
import java.util.List;

/**
 * 开户行总列表
 */

public class KaiHuListModel implements Serializable {
    private List<KaiHuModel> data;

    public List<KaiHuModel> getData() {
        return data;
    }

    public void setData(List<KaiHuModel> data) {
        this.data = data;
    }
}
