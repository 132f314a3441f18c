/*
 * Serializable holder for a single list of QQMYBuyListModel.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QQMYListModel implements Serializable{


    private List<QQMYBuyListModel> data;



    public QQMYListModel(List<QQMYBuyListModel> data) {
        // A null argument becomes an empty ArrayList, so getData returns a list unless
        // setData(null) is called later.
        this.data = data == null ? new ArrayList<QQMYBuyListModel>() : data;
    }

    public List<QQMYBuyListModel> getData() {
        return data;
    }

    public void setData(List<QQMYBuyListModel> data) {
        this.data = data;
    }


}
