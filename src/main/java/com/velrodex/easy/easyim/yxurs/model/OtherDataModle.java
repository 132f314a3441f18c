/*
 * Carries a set of location, money and flag values as plain fields: a province, city and district,
 * two int settings, a money value, and several flags kept as strings (isSetPay, isSetFace,
 * faceLogin, facePay, isAuth, liveStatus). Each getter and setter stores or returns its value
 * unchanged, with no checks or conversions. Validating and parsing the values is left to whatever
 * code fills or reads the object. The class holds no references to other objects and implements no
 * interfaces.
 */
package com.velrodex.easy.easyim.yxurs.model;

public class OtherDataModle {
    private String province;
    private String city;
    private String district;
    /**
     * needAuth and searchMobile are ints, so an object that never had them set reports 0, while
     * every String field here reports null.
     */
    private int needAuth;
    private int searchMobile;
    private String money;
    private String isSetPay;
    private String isSetFace;

    private String faceLogin;
    private String facePay;

    private String isAuth;

    private String liveStatus;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(int needAuth) {
        this.needAuth = needAuth;
    }

    public int getSearchMobile() {
        return searchMobile;
    }

    public void setSearchMobile(int searchMobile) {
        this.searchMobile = searchMobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIsSetPay() {
        return isSetPay;
    }

    public void setIsSetPay(String isSetPay) {
        this.isSetPay = isSetPay;
    }

    public String getIsSetFace() {
        return isSetFace;
    }

    public void setIsSetFace(String isSetFace) {
        this.isSetFace = isSetFace;
    }

    public String getFaceLogin() {
        return faceLogin;
    }

    public void setFaceLogin(String faceLogin) {
        this.faceLogin = faceLogin;
    }

    public String getFacePay() {
        return facePay;
    }

    public void setFacePay(String facePay) {
        this.facePay = facePay;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

}
