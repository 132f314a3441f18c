/*
 * Serializable bean for one bank entry: RecBankNo and RecBankName, both Strings. The field names
 * start with capitals, and the accessors keep that spelling.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.io.Serializable;

/**
 * 开户行
 */

public class KaiHuModel implements Serializable {
    private String RecBankNo;
    private String RecBankName;

    public String getRecBankNo() {
        return RecBankNo;
    }

    public void setRecBankNo(String RecBankNo) {
        this.RecBankNo = RecBankNo;
    }

    public String getRecBankName() {
        return RecBankName;
    }

    public void setRecBankName(String RecBankName) {
        this.RecBankName = RecBankName;
    }
}
