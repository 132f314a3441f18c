package com.velrodex.easy.easyim.bongBracelet.service;

/** Posted on EventBus when the message monitoring service starts (type 1) or stops (type 0). */
public class MessageServerEventBus {
    private final int type;

    public MessageServerEventBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
