/*
 * Immutable notice record that implements Parcelable so Android can pass it between components.
 * writeToParcel writes id and then five strings in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR is the hook Android calls to rebuild instances, so the
 * write and read sequences must stay in step.
 */
package com.bratavik.lottery.member.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeInfo implements Parcelable {

  private final int id;

  /**
   * 标题
   */
  private final String title;

  /**
   * 发送时间
   */
  private final String timeText;

  /**
   * 内容
   */
  private final String content;

  /**
   * LOGO图片地址
   */
  private final String logoUrl;

  /**
   * 活动类型态
   */
  private final String typeText;

  public NoticeInfo(int id, String title, String timeText, String content, String logoUrl, String typeText) {
    // content is assigned last here; the order only matters on the parcel path, not in this
    // constructor.
    this.id = id;
    this.title = title;
    this.timeText = timeText;
    this.logoUrl = logoUrl;
    this.typeText = typeText;
    this.content = content;
  }

  public String getContent() {
    return content;
  }

  public int getId() {
    return id;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public String getTimeText() {
    return timeText;
  }

  public String getTitle() {
    return title;
  }

  public String getTypeText() {
    return typeText;
  }

  protected NoticeInfo(Parcel parcel) {
    // Reads the int, then title, timeText, content, logoUrl and typeText, exactly as writeToParcel
    // wrote them; reordering either side would put values into the wrong fields.
    this.id = parcel.readInt();
    this.title = parcel.readString();
    this.timeText = parcel.readString();
    this.content = parcel.readString();
    this.logoUrl = parcel.readString();
    this.typeText = parcel.readString();
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // The write order here defines the wire format the Parcel constructor depends on.
    parcel.writeInt(id);
    parcel.writeString(title);
    parcel.writeString(timeText);
    parcel.writeString(content);
    parcel.writeString(logoUrl);
    parcel.writeString(typeText);
  }

  /**
   * Android finds this through reflection, so it must stay public, static, final and named
   * CREATOR.
   */
  public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {

    @Override
    public NoticeInfo createFromParcel(Parcel parcel) {
      return new NoticeInfo(parcel);
    }

    @Override
    public NoticeInfo[] newArray(int i) {
      // Returns an array of nulls of the requested size.
      return new NoticeInfo[i];
    }
  };
}
