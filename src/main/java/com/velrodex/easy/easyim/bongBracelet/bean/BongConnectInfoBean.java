package com.velrodex.easy.easyim.bongBracelet.bean;

/** Reply of intelligent/connect: the id the server gave the bound bracelet. */
public class BongConnectInfoBean {
    private String id;

    public String getId() {
        return id;
    }
}
