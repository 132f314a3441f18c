/*
 * A phone contact stored through Sugar ORM: the name, number and have flag are saved, while the
 * photo bitmap is marked @Ignore and lives only in memory.
 */
package com.velrodex.easy.easyim.yxurs.model;

import android.graphics.Bitmap;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/**
 * 手机联系人（本地保存是否已注册）
 */
public class LinkmenModel extends SugarRecord {
    private String name;
    private String number;
    private boolean have;
    @Ignore
    private Bitmap phone;

    /**
     * Sugar ORM builds records through this empty constructor when it loads rows.
     */
    public LinkmenModel() {
    }

    public LinkmenModel(String name, String number, Bitmap phone) {
        this.name = name;
        this.number = number;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * 联系人头像，没有时为 null
     */
    public Bitmap getPhone() {
        return phone;
    }

    public boolean isHave() {
        return have;
    }

    public void setHave(boolean have) {
        this.have = have;
    }
}
