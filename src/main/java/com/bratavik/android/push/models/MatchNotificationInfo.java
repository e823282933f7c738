/*
 * Immutable holder for one match's notification data. It carries the lottery type, schedule id,
 * title and name, and the names, score texts and red card texts for the h and g sides. It also
 * holds remarkable flags for the home and guest scores, plus a state text. All values are set once
 * in the constructor and exposed through getters. Every field is a reference type, so any of them
 * may be null, and callers must check before unboxing.
 */
package com.bratavik.android.push.models;

public class MatchNotificationInfo {
  private final Integer lotteryType;
  private final Integer scheduleId;
  private final String matchTitle;
  private final String matchName;

  private final String hName;
  private final String gName;
  private final String hScoreText;
  private final String gScoreText;
  private final String hRedCardText;
  private final String gRedCardText;
  private final Boolean isHomeScoreRemarkable;
  private final Boolean isGuestScoreRemarkable;
  private final String stateText;

  /**
   * Arguments are stored in order with no checks, so swapped h and g values of the same type still
   * compile and are kept as given.
   */
  public MatchNotificationInfo(Integer lotteryType, Integer scheduleId, String matchTitle,
      String matchName, String hName, String gName, String hScoreText, String gScoreText,
      String hRedCardText, String gRedCardText, Boolean isHomeScoreRemarkable,
      Boolean isGuestScoreRemarkable, String stateText) {
    this.lotteryType = lotteryType;
    this.scheduleId = scheduleId;
    this.matchTitle = matchTitle;
    this.matchName = matchName;
    this.hName = hName;
    this.gName = gName;
    this.hScoreText = hScoreText;
    this.gScoreText = gScoreText;
    this.hRedCardText = hRedCardText;
    this.gRedCardText = gRedCardText;
    this.isHomeScoreRemarkable = isHomeScoreRemarkable;
    this.isGuestScoreRemarkable = isGuestScoreRemarkable;
    this.stateText = stateText;
  }

  /**
   * Returns the boxed flag unchanged, so a null here throws if it is unboxed into a boolean.
   */
  public Boolean getIsGuestScoreRemarkable() {
    return this.isGuestScoreRemarkable;
  }

  public Boolean getIsHomeScoreRemarkable() {
    return this.isHomeScoreRemarkable;
  }

  public Integer getLotteryType() {
    return this.lotteryType;
  }

  public String getMatchName() {
    return this.matchName;
  }

  public String getMatchTitle() {
    return this.matchTitle;
  }

  public Integer getScheduleId() {
    return this.scheduleId;
  }

  public String getStateText() {
    return this.stateText;
  }

  public String getgName() {
    return this.gName;
  }

  public String getgRedCardText() {
    return this.gRedCardText;
  }

  public String getgScoreText() {
    return this.gScoreText;
  }

  public String gethName() {
    return this.hName;
  }

  public String gethRedCardText() {
    return this.hRedCardText;
  }

  public String gethScoreText() {
    return this.hScoreText;
  }
}
