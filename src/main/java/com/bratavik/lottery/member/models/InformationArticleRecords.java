/*
 * One page of articles plus page-level extras. The results list and the lastPage flag go to
 * PagedResults, and this class keeps the entrance list, author profile and share details alongside
 * them. Nested ShareInfo holds the text, link and image used for sharing.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.models.PagedResults;

public class InformationArticleRecords extends PagedResults<InformationArticleInfo> {

  private final ItemList<Entrances> entrances;
  private final InformationAuthorInfo authorInfo;
  private final ShareInfo shareInfo;

  public InformationArticleRecords(ItemList<InformationArticleInfo> results, boolean lastPage,
                                   ItemList<Entrances> entrances, ShareInfo shareInfo, InformationAuthorInfo authorInfo) {
    // The super call must come first; PagedResults keeps the page contents and the last-page flag.
    super(results, lastPage);
    // The parameter order is entrances, shareInfo, authorInfo while the fields are assigned in a
    // different order; each is matched by name, so the assignment order has no effect.
    this.entrances = entrances;
    this.authorInfo = authorInfo;
    this.shareInfo = shareInfo;
  }

  public InformationAuthorInfo getAuthorInfo() {
    return authorInfo;
  }

  public ItemList<Entrances> getEntrances() {
    return entrances;
  }

  public ShareInfo getShareInfo() {
    return shareInfo;
  }

  /**
   * Static nested, immutable holder for share content; it carries no reference to the enclosing
   * page.
   */
  public static class ShareInfo {

    /**
     * 分享标题
     */
    private final String title;

    /**
     * 分享描述
     */
    private final String brief;

    /**
     * 分享页面地址
     */
    private final String pageUrl;

    /**
     * 分享图标
     */
    private final String imageUrl;

    public ShareInfo(String title, String brief, String pageUrl, String imageUrl) {
      // Stored as given, with no checks for null or empty text.
      this.title = title;
      this.brief = brief;
      this.pageUrl = pageUrl;
      this.imageUrl = imageUrl;
    }

    public String getBrief() {
      return brief;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public String getPageUrl() {
      return pageUrl;
    }

    public String getTitle() {
      return title;
    }
  }
}
