/*
 * Immutable description of the running client: version, agent string, client type and app type,
 * with the client name fixed in the constructor. The version accessors fall back to defaults when
 * no Version was given.
 */
package com.bratavik.lottery.core.models;

public class AppInfo {

    private final Version version;

    private final String agent;

    private final int clientType;

    private final String clientName;

    private final int appType;

    public AppInfo(Version version, String agent, int clientType, int appType) {
        this.version = version;
        this.agent = agent;
        this.clientType = clientType;
        // Not taken as an argument; every instance reports the same client name.
        this.clientName = "Android";
        this.appType = appType;
    }

    public String getAgent() {
        return agent;
    }

    public int getAppType() {
        return appType;
    }

    public String getClientName() {
        return clientName;
    }

    public int getClientType() {
        return clientType;
    }

    public Version getVersion() {
        return version;
    }

    /**
     * Returns 0 instead of failing when no Version was supplied.
     */
    public int getVersionCode() {
        if (version == null) {
            return 0;
        } else {
            return version.getCode();
        }
    }

    /**
     * Returns null when no Version was supplied, so callers must handle a missing name.
     */
    public String getVersionName() {
        if (version == null) {
            return null;
        } else {
            return version.getName();
        }
    }

}
