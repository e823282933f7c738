package com.bratavik.lottery.recommend.models;

/**
 * An expert in the list of followed experts (60302): the poster and whether it is followed.
 */
public class FollowExpertInfo {
    private final SchemePoster poster;
    private final Boolean isConcern;

    public FollowExpertInfo(SchemePoster poster, Boolean isConcern) {
        this.poster = poster;
        this.isConcern = isConcern;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public Boolean isConcern() {
        return isConcern;
    }
}
