package com.bratavik.lottery.match.models;

/**
 * The analysts' pick for a match: a title and the text of the recommendation.
 */
public class Recommendation {
    private final String title;
    private final String content;

    public Recommendation(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
