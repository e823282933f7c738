package com.bratavik.lottery.match.models;

/**
 * One player missing from a match (injured or suspended) and why.
 */
public class LayOffInfo {
    private final String name;
    private final String position;
    private final String reason;

    public LayOffInfo(String name, String position, String reason) {
        this.name = name;
        this.position = position;
        this.reason = reason;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getReason() {
        return reason;
    }
}
