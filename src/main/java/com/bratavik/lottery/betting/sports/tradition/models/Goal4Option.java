package com.bratavik.lottery.betting.sports.tradition.models;

/**
 * The goal counts of one team in the four-match goals game: 0, 1, 2 and 3 or more.
 */
public enum Goal4Option {
    G0("0"),
    G1("1"),
    G2("2"),
    G3("3+");

    private final String name;

    Goal4Option(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
