package com.bratavik.lottery.member.defines;

/**
 * Tabs of the help centre in the recommend and information builds: the help web page, then
 * feedback.
 */
public enum RecommendHelpCenterType {

    Help(0, "帮助"),

    Feedback(1, "意见反馈");

    private final int index;
    private final String name;

    RecommendHelpCenterType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
