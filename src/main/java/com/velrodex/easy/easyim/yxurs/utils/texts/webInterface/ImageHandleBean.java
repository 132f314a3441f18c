/*
 * Carries a picked image's name, suffix, bitmap and file path, each set through its own setter;
 * only the path can be read back from this class.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.webInterface;

import android.graphics.Bitmap;

/**
 * 选中图片的名称、后缀、压缩图与路径
 */
public class ImageHandleBean {
    private String picname;
    private String picsuf;
    private Bitmap bitmap;
    private String picturePath;

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public void setPicsuf(String picsuf) {
        this.picsuf = picsuf;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPicturePath() {
        return picturePath;
    }
}
