package com.velrodex.easy.easyim.yxurs.model;

/** The /version/check reply: where the newer APK is and its version. */
public class VersionModel {
    private String url;
    private String versions;

    public String getUrl() {
        return url;
    }

    public String getVersions() {
        return versions;
    }
}
