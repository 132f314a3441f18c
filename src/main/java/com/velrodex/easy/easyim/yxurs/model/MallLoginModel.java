/*
 * Maps a login response made of a code, a message and an info object. Gson's SerializedName ties
 * each bracketed JSON key, such as ECS[user_id], to a Java field, because brackets cannot appear
 * in Java names. ECS_ID has no annotation, so it is matched by its own field name.
 */
package com.velrodex.easy.easyim.yxurs.model;

import com.google.gson.annotations.SerializedName;

public class MallLoginModel {

    /**
     * Left at 0 when the key is missing from the parsed text, as Gson keeps field defaults for
     * absent keys.
     */
    private int code;
    private InfoBean info;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Carries the user id, name and password plus supplier and shop fields. All values are Strings
     * except the shop status, which is an int, so that key's JSON value must be a number or parse
     * as one.
     */
    public static class InfoBean {
        @SerializedName("ECS[user_id]")
        private String _$ECSUser_id302;
        @SerializedName("ECS[username]")
        private String _$ECSUsername216;
        @SerializedName("ECS[password]")
        private String _$ECSPassword34;
        private String ECS_ID;
        @SerializedName("ECSCP[shopstatus]")
        private int _$ECSCPShopstatus107;
        @SerializedName("ECSCP[supplier_id]")
        private String _$ECSCPSupplier_id131;
        @SerializedName("ECSCP[supplier_user_id]")
        private String _$ECSCPSupplier_user_id10;
        @SerializedName("ECSCP[supplier_pass]")
        private String _$ECSCPSupplier_pass117;

        /**
         * Accessor names repeat the field names with their underscore and dollar sign, so callers
         * must use this exact spelling.
         */
        public String get_$ECSUsername216() {
            return _$ECSUsername216;
        }

        public void set_$ECSUsername216(String _$ECSUsername216) {
            this._$ECSUsername216 = _$ECSUsername216;
        }

        public String get_$ECSUser_id302() {
            return _$ECSUser_id302;
        }

        public void set_$ECSUser_id302(String _$ECSUser_id302) {
            this._$ECSUser_id302 = _$ECSUser_id302;
        }

        public String get_$ECSPassword34() {
            return _$ECSPassword34;
        }

        public void set_$ECSPassword34(String _$ECSPassword34) {
            this._$ECSPassword34 = _$ECSPassword34;
        }

        public String getECS_ID() {
            return ECS_ID;
        }

        public void setECS_ID(String ECS_ID) {
            this.ECS_ID = ECS_ID;
        }

        public int get_$ECSCPShopstatus107() {
            return _$ECSCPShopstatus107;
        }

        public void set_$ECSCPShopstatus107(int _$ECSCPShopstatus107) {
            this._$ECSCPShopstatus107 = _$ECSCPShopstatus107;
        }

        public String get_$ECSCPSupplier_id131() {
            return _$ECSCPSupplier_id131;
        }

        public void set_$ECSCPSupplier_id131(String _$ECSCPSupplier_id131) {
            this._$ECSCPSupplier_id131 = _$ECSCPSupplier_id131;
        }

        public String get_$ECSCPSupplier_user_id10() {
            return _$ECSCPSupplier_user_id10;
        }

        public void set_$ECSCPSupplier_user_id10(String _$ECSCPSupplier_user_id10) {
            this._$ECSCPSupplier_user_id10 = _$ECSCPSupplier_user_id10;
        }

        public String get_$ECSCPSupplier_pass117() {
            return _$ECSCPSupplier_pass117;
        }

        public void set_$ECSCPSupplier_pass117(String _$ECSCPSupplier_pass117) {
            this._$ECSCPSupplier_pass117 = _$ECSCPSupplier_pass117;
        }
    }
}
