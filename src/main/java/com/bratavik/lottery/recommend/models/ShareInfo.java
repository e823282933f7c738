/*
 * Holds the title, link and brief text used for sharing; all three are final strings stored as
 * given, and UserHomeInfo carries one of them.
 */
package com.bratavik.lottery.recommend.models;

public class ShareInfo {
    private final String title;

    private final String link;

    private final String brief;

    public ShareInfo(String title, String link, String brief) {
        this.title = title;
        this.link = link;
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
