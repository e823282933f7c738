package com.bratavik.lottery.betting.sports.tradition.models;

/**
 * The three results of a traditional football match, written as the lottery writes them (3, 1,
 * 0), each with its meaning.
 */
public enum TotoOption {
    Win("3", "胜"),
    Draw("1", "平"),
    Lose("0", "负");

    private final String name;
    private final String describe;

    TotoOption(String name, String describe) {
        this.name = name;
        this.describe = describe;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
