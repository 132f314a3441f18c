/*
 * Pairs one page of BDACUbean entries with its BDACUPageBean paging data. The two fields are
 * package-private, so same-package code can reach them without the accessors.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.util.List;

/**
 * 分页数据：列表和分页信息
 */

public class BDACUInfoBean {

    List<BDACUbean> list;

    BDACUPageBean page;

    public List<BDACUbean> getList() {
        return list;
    }

    public void setList(List<BDACUbean> list) {
        this.list = list;
    }

    public BDACUPageBean getPage() {
        return page;
    }

    public void setPage(BDACUPageBean page) {
        this.page = page;
    }
}
