package com.bratavik.lottery.recommend.defines;

/**
 * The "type" of a recommendation list request (60101). The codes share the space of the category
 * codes of RecommendMainFragment2 (全部 1, 关注 4), which replace this type once a category is set.
 */
public enum RecommendType {
    /** 推荐 */
    RECOMMEND(1),
    /** 重心 */
    GRAVITY_CENTER(2),
    /** 赛事分析中的专家推荐 */
    ANALYSIS(3),
    /** 关注 */
    FOLLOW(4);

    private final int id;

    RecommendType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
