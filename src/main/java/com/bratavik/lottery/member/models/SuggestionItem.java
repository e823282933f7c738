/*
 * Immutable suggestion entry holding the user name, content, send time, reply content and reply
 * time, all as strings.
 */
package com.bratavik.lottery.member.models;

public class SuggestionItem {

  /**
   * 用户名
   */
  private final String userName;

  /**
   * 内容
   */
  private final String content;

  /**
   * 提交时间
   */
  private final String sendTimeText;

  /**
   * 回复内容
   */
  private final String replyContent;

  /**
   * 回复时间
   */
  private final String replyTimeText;

  public SuggestionItem(String userName, String content, String sendTimeText, String replyContent,
                        String replyTimeText) {
    // All five strings are stored as given, with no validation.
    this.userName = userName;
    this.content = content;
    this.sendTimeText = sendTimeText;
    this.replyContent = replyContent;
    this.replyTimeText = replyTimeText;
  }

  public String getContent() {
    return content;
  }

  public String getReplyContent() {
    return replyContent;
  }

  public String getReplyTimeText() {
    return replyTimeText;
  }

  public String getSendTimeText() {
    return sendTimeText;
  }

  public String getUserName() {
    return userName;
  }
}
