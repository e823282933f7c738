/*
 * Read-only player entry holding a number kept as a String rather than an int, a name, and a
 * reserve flag, all fixed at construction.
 */
package com.bratavik.lottery.match.models;

public class MatchPlayerInfo {
    private final String number;
    private final String name;
    private final boolean reserve;

    public MatchPlayerInfo(String number, String name, boolean reserve) {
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
