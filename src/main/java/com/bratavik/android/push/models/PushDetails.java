/*
 * Immutable value object for one push: title, content, a nested PushInfo, a data string and a
 * sound string. All are set once by the constructor and read through getters with no validation or
 * defaults, so nulls pass straight through.
 */
package com.bratavik.android.push.models;

/**
 * 推送细节。
 */
public class PushDetails {
  /**
   * 标题。
   */
  private final String title;

  /**
   * 内容。
   */
  private final String content;

  /**
   * 信息片段。
   */
  private final PushInfo info;

  /**
   * 数据。
   */
  private final String data;

  /**
   * 声音。
   */
  private final String sound;

  public PushDetails(String title, String content, PushInfo info, String data, String sound) {
    this.title = title;
    this.content = content;
    this.info = info;
    this.data = data;
    this.sound = sound;
  }

  public PushInfo getInfo() {
    return this.info;
  }

  public String getData() {
    return this.data;
  }

  public String getSound() {
    return this.sound;
  }

  public String getContent() {
    return this.content;
  }

  public String getTitle() {
    return this.title;
  }
}
