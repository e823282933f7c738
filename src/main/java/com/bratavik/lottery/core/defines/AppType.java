/*
 * Lists the app build variants, each pairing a numeric id with a Chinese display name; ids are
 * sparse (0–5, 100, 101, 301), so rely on getId rather than ordinal.
 */
package com.bratavik.lottery.core.defines;

/**
 * 表示应用程序类型
 * 
 */
public enum AppType {
  Classic(0, "经典版"), New(1, "竞彩版"), Win007(2, "球探版"), Recommend(4, "推荐版"), Information(5, "资讯版"), New2(100, "竞彩版2"), Classic2(101, "经典版2"), Publish(301, "上架版");

  private final int id;
  private final String Name;

  AppType(int id, String name) {
    this.id = id;
    this.Name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return Name;
  }
}
