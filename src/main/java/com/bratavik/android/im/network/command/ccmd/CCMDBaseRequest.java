package com.bratavik.android.im.network.command.ccmd;

/**
 * 通用请求: the client's version and package.
 */
public class CCMDBaseRequest {
    private String versionName;
    private int versionCode;
    private String pkgName;

    public CCMDBaseRequest(String versionName, int versionCode, String pkgName) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.pkgName = pkgName;
    }
}
