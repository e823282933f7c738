package com.bratavik.lottery.betting.sports.models;

/**
 * One option of a sports play type (win, draw, a score, a goal count...).
 */
public interface ISportsOption {
    int getId();

    String getName();

    /**
     * @return the other name of the option, or null when it has none.
     */
    String getAliases();
}
