/*
 * Describes share targets, each with a platform id, icon resource, label and the ShareMediaType it
 * corresponds to; two lookups find a target by platform id or by media type. Copy-link has
 * platform id -1 and no media type.
 */
package com.bratavik.lottery.core.defines;

import com.bratavik.lottery.core.ResourceIds;

/**
 * 表示分享类型
 * 
 */
public enum ShareType {
  SWECHAT(1, ResourceIds.Drawable2.core_ic_share_wechat, "微信", ShareMediaType.WeChat),

  SWECHATMOMENTS(2, ResourceIds.Drawable2.core_ic_share_wechatmoments, "朋友圈", ShareMediaType.WeChatMoments),

  SQQ(3, ResourceIds.Drawable2.core_ic_share_qq, "QQ", ShareMediaType.QQ),

  SQZONE(4, ResourceIds.Drawable2.core_ic_share_qzone, "QQ空间", ShareMediaType.QZone),

  /**
   * Declaration order differs from platform-id order (7 comes before 5 and 6), so the values()
   * order the lookups scan is not sorted by id.
   */
  STENCENTWEIBO(7, ResourceIds.Drawable2.core_ic_share_tencentweibo, "腾讯微博", ShareMediaType.TencentWeibo), SSINAWEIBO(5, ResourceIds.Drawable2.core_ic_share_sinaweibo, "新浪微博", ShareMediaType.SinaWeiBo), SSHORTMESSAGE(6, ResourceIds.Drawable2.core_ic_share_sms, "短信", ShareMediaType.SMS),

  SCOPYLINK(-1, ResourceIds.Drawable2.core_ic_share_copy, "复制连接", null);

  /**
   * Returns null for an id no target uses, e.g. 0.
   */
  public static ShareType getShareType(int PlatformType) {
    for (ShareType shareType : values()) {
      if (PlatformType == shareType.getPlatformType()) {
        return shareType;
      }
    }
    return null;
  }

  /**
   * 通过shareMediaType获取shareType
   */
  public static ShareType getShareType(ShareMediaType type) {
    for (ShareType shareType : values()) {
      if (type == shareType.getShareMediaType()) {
        return shareType;
      }
    }
    return null;
  }

  private final int PlatformType;
  private final int Icon;
  private final String Name;
  private final ShareMediaType shareMediaType;

  ShareType(int PlatformType, int Icon, String Name, ShareMediaType shareMediaType) {
    this.PlatformType = PlatformType;
    this.Icon = Icon;
    this.Name = Name;
    this.shareMediaType = shareMediaType;
  }

  public int getIcon() {
    return Icon;
  }

  public String getName() {
    return Name;
  }

  public int getPlatformType() {
    return PlatformType;
  }

  public ShareMediaType getShareMediaType() {
    return shareMediaType;
  }
}
