package com.velrodex.easy.easyim.yxurs.model;

/**
 * The room that /live/create opened: its name, id and push address.
 */
public class CreateLiveModel {
    private String name;
    private String roomid;
    private String broadcasturl;

    public String getName() {
        return name;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getBroadcasturl() {
        return broadcasturl;
    }
}
