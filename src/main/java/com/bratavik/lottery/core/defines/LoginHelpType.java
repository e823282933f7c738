package com.bratavik.lottery.core.defines;

import com.bratavik.android.core.classes.KeyValueInfo;

import java.util.ArrayList;

/**
 * Entries of the login screen's help sheet.
 */
public enum LoginHelpType {
  RetrievePassword("找回密码"), RetrieveUsername("找回用户名"), CustomService("在线客服"), Cancel("取消");

  private final String name;

  LoginHelpType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * The key is the enum constant, the value its display name.
   */
  public static ArrayList<KeyValueInfo> getCategories() {
    ArrayList<KeyValueInfo> params = new ArrayList<>();
    for (LoginHelpType type : values()) {
      params.add(new KeyValueInfo(type, type.getName()));
    }
    return params;
  }
}
