/*
 * Immutable pair of a push type id and its token, both set by the constructor; the id is a
 * primitive int, while the token may be null.
 */
package com.bratavik.android.push.models;

/**
 * 推送注册信息。
 */
public class PushRegisterInfo {
  /**
   * 类型编号。
   */
  private final int typeId;

  /**
   * 令牌。
   */
  private final String token;

  public PushRegisterInfo(int typeId, String token) {
    this.typeId = typeId;
    this.token = token;
  }

  public String getToken() {
    return token;
  }

  public int getTypeId() {
    return typeId;
  }
}
