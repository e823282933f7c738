package com.bratavik.lottery.recommend.defines;

/**
 * Constants carry no explicit ids, so reordering them changes their ordinal() values.
 */
public enum RecommendMainType {
    /**
     * 最新
     */
    NEWEST,
    /**
     * 重心
     */
    GRAVITY_CENTER,
    /**
     * 关注
     */
    FOLLOWED,
    /**
     * 筛选
     */
    FILTER,
    /**
     * 排序
     */
    SORT,
    /**
     * 投注站信息
     */
    BETTING_STATION,
    /** 推荐号码 */
    RECOMMEND,

}
