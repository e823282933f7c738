/*
 * Immutable entry for one article in a list: URL, title, image, author name and time text, set
 * once by the constructor and read through getters. InformationArticleRecords uses it as the
 * element type of its paged results.
 */
package com.bratavik.lottery.member.models;

public class InformationArticleInfo {

  /**
   * 文章地址
   */
  private final String articleUrl;

  /**
   * 文章标题
   */
  private final String title;

  /**
   * 图片地址
   */
  private final String imageUrl;

  /**
   * 完成者昵称
   */
  private final String authorName;

  /**
   * 文章时间
   */
  private final String timeText;

  public InformationArticleInfo(String articleUrl, String title, String imageUrl, String authorName,
                                String timeText) {
    // Arguments are stored as given, without null checks.
    this.articleUrl = articleUrl;
    this.title = title;
    this.imageUrl = imageUrl;
    this.authorName = authorName;
    this.timeText = timeText;
  }

  public String getArticleUrl() {
    return articleUrl;
  }

  public String getAuthorName() {
    return authorName;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getTimeText() {
    return timeText;
  }

  public String getTitle() {
    return title;
  }
}
