/*
 * Parcelable entry shown after registration: title, activity text and a route target map.
 * writeToParcel writes title, activityWord and then the map. The Parcel constructor reads them
 * back in that order into a new HashMap.
 */
package com.bratavik.lottery.member.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class RegisterJumpInfo implements Parcelable {

  /**
   * 项目显示的标题
   */
  private final String title;

  /**
   * 活动介绍
   */
  private final String activityWord;

  /**
   * Values must be types Parcel.writeMap can write, or writing the parcel throws a
   * RuntimeException.
   */
  private final Map<String, Object> routeTarget;

  public RegisterJumpInfo(String title, String activityWord, Map<String, Object> routeTarget) {
    this.title = title;
    this.activityWord = activityWord;
    this.routeTarget = routeTarget;
  }

  public String getActivityWord() {
    return activityWord;
  }

  public Map<String, Object> getRouteTarget() {
    return routeTarget;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
      // The order title, activityWord, map must match the Parcel constructor's reads exactly.
      parcel.writeString(title);
      parcel.writeString(activityWord);
      parcel.writeMap(routeTarget);
  }

  public RegisterJumpInfo(Parcel parcel) {
      this.title = parcel.readString();
      this.activityWord = parcel.readString();
      // readMap fills an existing map, so one is created first; after unparceling the map is
      // always a HashMap, whatever Map type was originally passed in.
      this.routeTarget = new HashMap<String, Object>();
      // The class loader resolves any custom classes among the map's values.
      parcel.readMap(routeTarget, RegisterJumpInfo.class.getClassLoader());
  }

  /**
   * Android looks this up through reflection by the name CREATOR.
   */
  public static final Parcelable.Creator<RegisterJumpInfo> CREATOR
          = new Parcelable.Creator<RegisterJumpInfo>() {
      public RegisterJumpInfo createFromParcel(Parcel in) {
          return new RegisterJumpInfo(in);
      }

      public RegisterJumpInfo[] newArray(int size) {
          return new RegisterJumpInfo[size];
      }
  };

}
