/*
 * Immutable pair of a service name and an int head value, both fixed by the constructor.
 */
package com.velrodex.easy.easyim.yxurs.model;

/**
 * 钱包页的第三方服务：名称与图标
 */
public class YxWallet3ServBean {
    private String name;
    private int head;

    public YxWallet3ServBean(String name, int head) {
        this.name = name;
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public int getHead() {
        return head;
    }
}
