/*
 * Data for a user's home page: id, share info, concern flag, poster, fan count and standing text.
 * Only isConcern has a setter; the other fields are not final, but nothing in this class reassigns
 * them after the constructor.
 */
package com.bratavik.lottery.recommend.models;

public class UserHomeInfo {
    /**
     * id and fansCount are boxed Integers and may be null, unlike the int ids in SchemePoster and
     * RecommendRankingInfo.
     */
    private Integer id;

    private ShareInfo shareInfo;

    private Boolean isConcern;

    private SchemePoster poster;

    private Integer fansCount;

    private String standingInfo;

    public UserHomeInfo(Integer id, ShareInfo shareInfo, Boolean isConcern, SchemePoster poster, Integer fansCount, String standingInfo) {
        this.id = id;
        this.shareInfo = shareInfo;
        this.isConcern = isConcern;
        this.poster = poster;
        this.fansCount = fansCount;
        this.standingInfo = standingInfo;
    }

    public Integer getFansCount() {
        return fansCount;
    }

    public Integer getId() {
        return id;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getStandingInfo() {
        return standingInfo;
    }

    public Boolean isConcern() {
        return isConcern;
    }

    public void setIsConcern(Boolean concern) {
        isConcern = concern;
    }
}
