/*
 * Holds a latitude, longitude and city code; they are set once by the constructor and only read
 * through getters afterwards.
 */
package com.velrodex.easy.easyim.location.model;

/**
 * 定位结果
 */
public class NimLocation {
    private double latitude;
    private double longitude;
    private String cityCode;

    public NimLocation(double latitude, double longitude, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * 城市编码；设备定位不提供时为空串（不限城市）
     */
    public String getCityCode() {
        return cityCode;
    }
}
