/*
 * Defines the game types offered in recommendations, each tying a LotteryType id to names, a
 * SportType, a server sport code and a pass flag. Lookups resolve constants by id, by lottery type
 * or by server sport code, and menu builders turn constants into key-value entries. The enum is
 * Parcelable and travels as its ordinal.
 */
package com.bratavik.lottery.core.defines;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示推荐玩法
 * 
 */
public enum RecommendLotteryType implements Parcelable {
  /**
   * 竞彩足球
   */
  Jczq(LotteryType.Jczq.getId(), "竞彩足球", "竞足", SportType.Football, LotteryType.Jczq.getId(), 1, true),
  Bjdc(LotteryType.Bjdc.getId(), "单场让分胜负", "胜负", SportType.Football, LotteryType.Bjdc.getId(), 3, false),
  Jclq(LotteryType.Jclq.getId(), "竞彩篮球", "竞篮", SportType.Basketball, LotteryType.Jclq.getId(), 2, false);

  /**
   * Reads back the ordinal written by writeToParcel, so reordering or inserting constants changes
   * which constant an ordinal names.
   */
  public static final Parcelable.Creator<RecommendLotteryType> CREATOR = new Parcelable.Creator<RecommendLotteryType>() {
    @Override
    public RecommendLotteryType createFromParcel(Parcel source) {
      return RecommendLotteryType.values()[source.readInt()];
    }

    @Override
    public RecommendLotteryType[] newArray(int size) {
      return new RecommendLotteryType[size];
    }
  };

  private final int id;
  private final String Name;
  private final SportType sportsType;
  private final boolean isHasPass;
  private final int serverSportType;
  private final String shortName;
  private final int lotteryType; // LotteryType参数化

  RecommendLotteryType(int id, String name, String shortName, SportType sportsType, int lotteryType, int serverSportType, boolean isHasPass) {
    this.id = id;
    this.Name = name;
    this.shortName = shortName;
    this.sportsType = sportsType;
    this.lotteryType = lotteryType;
    this.serverSportType = serverSportType;
    this.isHasPass = isHasPass;
  }

  /**
   * A null id returns null without scanning; otherwise the first constant whose id equals the
   * unboxed value, or null.
   */
  public static RecommendLotteryType get(Integer id) {
    if (id == null) {
      return null;
    }

    for (RecommendLotteryType recommendLotteryType : RecommendLotteryType.values()) {
      if (recommendLotteryType.getId() == id) {
        return recommendLotteryType;
      }
    }

    return null;
  }

  /**
   * 得到玩法列表
   */
  public static List<KeyValueInfo> getMenu() {
    // Entries are labelled with the short name, in declaration order.
    List<KeyValueInfo> keyValueInfos = new ArrayList<KeyValueInfo>();
    for (RecommendLotteryType item : RecommendLotteryType.values()) {
      keyValueInfos.add(new KeyValueInfo(item, item.getShortName()));
    }

    return keyValueInfos;
  }

  /**
   * Fixed two-entry menu: Jczq stands for football and Jclq for basketball; Bjdc is left out
   * although it is also football.
   */
  public static List<KeyValueInfo> getSportTypeMenu() {
    List<KeyValueInfo> keyValueInfos = new ArrayList<KeyValueInfo>();
    keyValueInfos.add(new KeyValueInfo(RecommendLotteryType.Jczq, "足球"));
    keyValueInfos.add(new KeyValueInfo(RecommendLotteryType.Jclq, "篮球"));
    return keyValueInfos;
  }

  /**
   * A non-null lotteryType takes precedence and serverSportType is then ignored. With only
   * serverSportType, each constant matches on its server code or else its SportType id. Example: 3
   * skips Jczq (code 1, Football 1) and hits Bjdc's code 3; 2 passes Jczq and Bjdc (Football 1)
   * and matches Jclq.
   */
  public static RecommendLotteryType get(Integer lotteryType, Integer servertSportType) {
    if (lotteryType == null && servertSportType == null) {
      return null;
    }

    for (RecommendLotteryType recommendLotteryType : RecommendLotteryType.values()) {
      if (lotteryType != null) {
        if (recommendLotteryType.getLotteryType() == lotteryType) {
          return recommendLotteryType;
        }
      } else if (servertSportType != null) {
        if (recommendLotteryType.getServerSportType() == servertSportType) {
          return recommendLotteryType;
        } else if (recommendLotteryType.getSportsType().getId() == servertSportType.intValue()) {
          return recommendLotteryType;
        }
      }
    }

    return null;
  }

  public int getId() {
    return id;
  }

  public int getLotteryType() {
    return lotteryType;
  }

  public String getName() {
    return Name;
  }

  public int getServerSportType() {
    return serverSportType;
  }

  public String getShortName() {
    return shortName;
  }

  public SportType getSportsType() {
    return sportsType;
  }

  public boolean isHasPass() {
    return isHasPass;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the ordinal is written; see CREATOR.
    dest.writeInt(this.ordinal());
  }
}
