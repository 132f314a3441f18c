// Stand-in for the AMap search SDK's place: one row of the place list that PoiSearch answers from.
package com.amap.api.services.core;

public class PoiItem {
    private final String[] place;

    /** title, type, latitude, longitude, province, city, city code, district, address (stubserver.SocialRoutes.PLACES). */
    public PoiItem(String[] place) {
        this.place = place;
    }

    public String getTitle() {
        return place[0];
    }

    public String getProvinceName() {
        return place[4];
    }

    public String getCityName() {
        return place[5];
    }

    public String getAdName() {
        return place[7];
    }

    public String getSnippet() {
        return place[8];
    }
}
