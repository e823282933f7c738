/*
 * Immutable routing and flag data for a push, carried inside PushDetails. The full constructor
 * stores all five values as given. The single-argument constructor sets only the route target and
 * leaves the push type, user id and both Boolean flags null.
 */
package com.bratavik.android.push.models;

public class PushInfo {

  /**
   * 路由串。
   */
  private final String routeTarget;

  /**
   * 用户ID。
   */
  private final Integer userId;
  /**
   * 推送类型。
   */
  private final Integer pushType;

  private final Boolean isNormal;

  private final Boolean isHideOnForeground;

  public PushInfo(String routeTarget) {
    // Passes the route target as the second argument to match the full constructor's parameter
    // order.
    this(null, routeTarget, null, null, null);
  }

  public Boolean getIsHideOnForeground() {
    return this.isHideOnForeground;
  }

  public Boolean getIsNormal() {
    return this.isNormal;
  }

  public Integer getPushType() {
    return this.pushType;
  }

  public String getRouteTarget() {
    return this.routeTarget;
  }

  public Integer getUserId() {
    return this.userId;
  }

  public PushInfo(Integer pushType, String routeTarget, Integer userId, Boolean isNormal,
      Boolean isHideOnForeground) {
    this.pushType = pushType;
    this.routeTarget = routeTarget;
    this.userId = userId;
    this.isNormal = isNormal;
    this.isHideOnForeground = isHideOnForeground;
  }
}
