package com.bratavik.lottery.core.defines;

/**
 * Expert rankings: by hit rate, profit, winning streak, hotness, and their monthly variants.
 */
public enum RecommendRankingType {
  HIT(1, "命中榜"), PROFIT(2, "盈利榜"), RED(3, "连红榜"), GRAVITY_CENTER(4, "重心榜"), HOT(5, "人气榜"),
  MONTH_HIT(11, "月命中榜"), MONTH_PROFIT(12, "月盈利榜");

  private final int id;
  private final String name;

  RecommendRankingType(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * Unknown ids return null.
   */
  public static RecommendRankingType getRecommendRankingType(int id) {
    for (RecommendRankingType type : values()) {
      if (type.id == id) {
        return type;
      }
    }
    return null;
  }
}
