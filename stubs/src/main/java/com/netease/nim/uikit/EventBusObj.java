// Stand-in for the UIKit fork's EventBus event: a bare type code.
package com.netease.nim.uikit;

public class EventBusObj {
    private final int isType;

    public EventBusObj(int isType) {
        this.isType = isType;
    }

    public int getIsType() {
        return isType;
    }
}
