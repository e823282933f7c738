/*
 * Detail view data for one recommendation: its poster, favourable and negative counts, concern
 * state, evaluation type, share info, voice clip URL and length, evaluation permission, a last-ten
 * status text and a generalize amount. All fields except isConcern are final. setConcern is the
 * only way to change state after construction.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendMatchDetail {

    private final SchemePoster poster;
    private final int favourableCount;
    private final int negativeCount;
    /**
     * Boxed Boolean that may be null; unboxing it in a condition without a null check throws
     * NullPointerException.
     */
    private Boolean isConcern;
    private final int evaluateType;
    private final ShareInfo shareInfo;
    private final String voiceUrl;
    /**
     * Nullable like the other boxed fields, so a missing voice length stays null rather than 0.
     */
    private final Integer voiceSecond;
    private final Boolean isCanEvaluate;
    private final String lastTenStatusText;
    private final Integer generalizeMoney;

    public RecommendMatchDetail(SchemePoster poster, int favourableCount, int negativeCount,
            Boolean isConcern, int evaluateType, ShareInfo shareInfo, String voiceUrl,
            Integer voiceSecond, Boolean isCanEvaluate, String lastTenStatusText,
            Integer generalizeMoney) {
        this.poster = poster;
        this.favourableCount = favourableCount;
        this.negativeCount = negativeCount;
        this.isConcern = isConcern;
        this.evaluateType = evaluateType;
        this.shareInfo = shareInfo;
        this.voiceUrl = voiceUrl;
        this.voiceSecond = voiceSecond;
        this.isCanEvaluate = isCanEvaluate;
        this.lastTenStatusText = lastTenStatusText;
        this.generalizeMoney = generalizeMoney;
    }

    /**
     * Returns the boxed value as stored, so null is possible here too.
     */
    public Boolean getCanEvaluate() {
        return isCanEvaluate;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public int getFavourableCount() {
        return favourableCount;
    }

    public Integer getGeneralizeMoney() {
        return generalizeMoney;
    }

    public Boolean getIsConcern() {
        return isConcern;
    }

    public String getLastTenStatusText() {
        return lastTenStatusText;
    }

    public int getNegativeCount() {
        return negativeCount;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public Integer getVoiceSecond() {
        return voiceSecond;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * Lets the caller update the concern state in place, for example after the user toggles it,
     * without rebuilding the whole detail.
     */
    public void setConcern(Boolean isConcern) {
        this.isConcern = isConcern;
    }
}
