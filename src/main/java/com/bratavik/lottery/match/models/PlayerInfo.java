/*
 * Read-only player entry with a number kept as a String, a name and a reserve flag; it has the
 * same fields and accessors as MatchPlayerInfo.
 */
package com.bratavik.lottery.match.models;

public class PlayerInfo {
    private final String number;
    private final String name;
    private final boolean reserve;

    public PlayerInfo(String number, String name, boolean reserve) {
        this.number = number;
        this.name = name;
        this.reserve = reserve;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isReserve() {
        return reserve;
    }
}
