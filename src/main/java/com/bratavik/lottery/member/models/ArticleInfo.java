/*
 * Immutable summary of one article: its id, title, lottery name, add time and image URL, set once
 * in the constructor.
 */
package com.bratavik.lottery.member.models;

public class ArticleInfo {
    /**
     * The numeric id is the only non-text field. The time is already a string, so no date parsing
     * happens here.
     */
    private final int articleId;
    private final String title;
    private final String lotteryName;
    private final String addTime;
    private final String imageUrl;

    public ArticleInfo(int articleId, String title, String lotteryName, String addTime, String imageUrl) {
        this.articleId = articleId;
        this.title = title;
        this.lotteryName = lotteryName;
        this.addTime = addTime;
        this.imageUrl = imageUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public String getTitle() {
        return title;
    }
}
