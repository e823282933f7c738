/*
 * Names share targets by their display text; getShareMediaType maps a text back to its constant.
 */
package com.bratavik.lottery.core.defines;

import android.text.TextUtils;

/**
 * 表示分享媒体类型
 * 
 */
public enum ShareMediaType {
  WeChat("微信"), WeChatMoments("朋友圈"), QQ("QQ"), QZone("QQ空间"), SinaWeiBo("新浪微博"), SMS("短信"), TencentWeibo("腾讯微博");

  /**
   * Exact, case-sensitive match via TextUtils.equals; null or unmatched text returns null.
   */
  public static ShareMediaType getShareMediaType(String str) {
    for (ShareMediaType shareMediaType : values()) {
      if (TextUtils.equals(str, shareMediaType.getName())) {
        return shareMediaType;
      }
    }
    return null;
  }

  private final String name;

  private ShareMediaType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
