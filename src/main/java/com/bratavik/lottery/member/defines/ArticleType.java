package com.bratavik.lottery.member.defines;

/**
 * Article categories shown as tabs on the article page; the type is the articleType that the
 * article list request sends.
 */
public enum ArticleType {

    ALL(0, "全部");

    private final int type;
    private final String name;

    ArticleType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
