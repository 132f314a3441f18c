/*
 * Carries a single viewlink string with a plain getter and setter.
 */
package com.velrodex.easy.easyim.yxurs.model;

public class TraceBackBean {
    private String viewlink;

    public String getViewlink() {
        return viewlink;
    }

    public void setViewlink(String viewlink) {
        this.viewlink = viewlink;
    }
}
