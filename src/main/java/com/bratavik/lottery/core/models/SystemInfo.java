/*
 * Immutable description of the client: a system type, an OS string and a network type string, all
 * set once in the constructor and never checked.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.lottery.core.defines.SystemType;

public class SystemInfo {

    public SystemInfo(SystemType systemType, String os, String networkType) {
        this.systemType = systemType;
        this.os = os;
        this.networkType = networkType;
    }

    private final String networkType;

    private final String os;

    private final SystemType systemType;

    public String getNetworkType() {
        return networkType;
    }

    public String getOs() {
        return os;
    }

    public SystemType getSystemType() {
        return systemType;
    }
}
