package com.velrodex.easy.easyim.yxzbacu.model;

import com.orm.SugarRecord;

/**
 * A chat message the user kept in the favourites (local Sugar record): its uuid, its type and, to
 * rebuild it once the message itself is cleared, the text or location it carried.
 */
public class CollectionBean extends SugarRecord {
    private String objid;
    private int savemsgtype;
    private String msgtext;
    private double latitude;
    private double longitude;
    private String address;
    private String saveuser;

    public String getObjid() {
        return objid;
    }

    public int getSavemsgtype() {
        return savemsgtype;
    }

    public String getMsgtext() {
        return msgtext;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
