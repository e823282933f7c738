/*
 * Immutable author profile (id, name, intro, image URL), set by the constructor.
 * InformationArticleRecords carries one of these as its authorInfo.
 */
package com.bratavik.lottery.member.models;

public class InformationAuthorInfo {

  /**
   * 资讯作者编号
   */
  private final int authorId;

  /**
   * 作者名称
   */
  private final String name;

  /**
   * 作者简介
   */
  private final String intro;

  /**
   * 作者头像图片地址
   */
  private final String imageUrl;

  public InformationAuthorInfo(int authorId, String name, String intro, String imageUrl) {
    // Values are stored as given, with no validation.
    this.authorId = authorId;
    this.name = name;
    this.intro = intro;
    this.imageUrl = imageUrl;
  }

  public int getAuthorId() {
    return authorId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getIntro() {
    return intro;
  }

  public String getName() {
    return name;
  }
}
