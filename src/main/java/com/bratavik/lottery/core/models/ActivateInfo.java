/*
 * Immutable record of a device id, an online flag, version info and user info, set once through
 * the constructor and read through getters.
 */
package com.bratavik.lottery.core.models;

public class ActivateInfo {

    private final String deviceId;

    private final boolean isOnline;

    private final VersionInfo versionInfo;

    private final UserInfo userData;

    /**
     * The userInfo argument is stored in userData and returned by getUserData.
     */
    public ActivateInfo(String deviceId, boolean isOnline, VersionInfo versionInfo, UserInfo userInfo) {
        this.deviceId = deviceId;
        this.isOnline = isOnline;
        this.versionInfo = versionInfo;
        this.userData = userInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public UserInfo getUserData() {
        return userData;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public boolean isOnline() {
        return isOnline;
    }
}
