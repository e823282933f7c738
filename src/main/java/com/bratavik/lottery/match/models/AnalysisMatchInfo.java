/*
 * Extends MatchInfo with analysis fields: a third-party id, full and half-time goals and logo
 * links for the home and guest sides, a state text and a started flag. It is a mutable bean with
 * plain getters and setters and no logic.
 */
package com.bratavik.lottery.match.models;

/**
 * 赛事分析信息
 */
public class AnalysisMatchInfo extends MatchInfo {
    /**
     * 第三方赛事id值
     */
    private String thirdPartyDataId;

    /**
     * 半场主场进球数
     */
    private Integer hHScore;

    /**
     * 主场队徽链接
     */
    private String hLogoLink;
    /**
     * 主场进球
     */
    private Integer hScore;

    /**
     * 半场客场进球数
     */
    private Integer gHScore;

    /**
     * 客场队徽链接
     */
    private String gLogoLink;
    /**
     * 客场进球
     */
    private Integer gScore;

    /**
     * 状态文字
     */
    private String stateText;

    /**
     * 是否已经开赛
     */
    private boolean started;

    public String getStateText() {
        return stateText;
    }

    public String getThirdPartyDataId() {
        return thirdPartyDataId;
    }

    /**
     * The score fields are Integer, so they can be null as distinct from 0, and callers must check
     * before unboxing.
     */
    public Integer getgHScore() {
        return gHScore;
    }

    public String getgLogoLink() {
        return gLogoLink;
    }

    public Integer getgScore() {
        return gScore;
    }

    public Integer gethHScore() {
        return hHScore;
    }

    public String gethLogoLink() {
        return hLogoLink;
    }

    public Integer gethScore() {
        return hScore;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * started is a primitive boolean, so it reads false until it is set.
     */
    public void setStarted(final boolean started) {
        this.started = started;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public void setThirdPartyDataId(String thirdPartyDataId) {
        this.thirdPartyDataId = thirdPartyDataId;
    }

    public void setgHScore(Integer gHScore) {
        this.gHScore = gHScore;
    }

    public void setgLogoLink(String gLogoLink) {
        this.gLogoLink = gLogoLink;
    }

    public void setgScore(Integer gScore) {
        this.gScore = gScore;
    }

    public void sethHScore(Integer hHScore) {
        this.hHScore = hHScore;
    }

    public void sethLogoLink(String hLogoLink) {
        this.hLogoLink = hLogoLink;
    }

    public void sethScore(Integer hScore) {
        this.hScore = hScore;
    }
}
