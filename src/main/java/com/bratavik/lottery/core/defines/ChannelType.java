/*
 * Enumerates app channels with sparse numeric ids and display names; getChannelType maps an id
 * back to its constant.
 */
package com.bratavik.lottery.core.defines;

/**
 * 表示频道类型
 * 
 */
public enum ChannelType {
  /**
   * 购彩大厅
   */
  Lottery(1, "彩票"),

  /**
   * 比分
   */
  Score(2, "比分"),

  /**
   * 竞彩竞猜
   */
  Guess(3, "竞猜"),

  /**
   * 推荐
   */
  Recommend(4, "推荐"),

  /**
   * 我的信息
   */
  Mine(5, "我的"),

  /**
   * 开奖
   */
  Result(11, "开奖"),

  /**
   * 排行榜
   */
  Ranking(12, "排行榜"),

  /**
   * 资讯
   */
  Information(13, "资讯"),

  /**
   * 有料
   */
  Columnist(14, "有料"),

  /**
   * 计算器
   */
  Calculator(91, "计算器"),

  /**
   * 首页
   */
  Home(99, "首页"),

  /**
   * 数据
   */
  Database(21, "数据"),;

  private final int id;
  private final String name;

  ChannelType(int id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * Linear scan in declaration order; ids are unique, so the first match is the only one. An
   * unknown id such as 6 returns null, so callers must check.
   */
  public static ChannelType getChannelType(int id) {
    for (ChannelType channelType : values()) {
      if (channelType.getId() == id) {
        return channelType;
      }
    }
    return null;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
