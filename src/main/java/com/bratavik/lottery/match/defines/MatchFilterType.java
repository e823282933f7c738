package com.bratavik.lottery.match.defines;

/**
 * The entries of the score list's filter menu: by match type (league) and by reference odds.
 */
public enum MatchFilterType {
    MatchType("赛事筛选"),
    ReferenceData("参考数据");

    private final String name;

    MatchFilterType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
