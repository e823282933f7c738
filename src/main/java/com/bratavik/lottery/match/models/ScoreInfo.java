/*
 * Mutable per-match record for the live score list, extending MatchInfo with logos, odds and
 * display texts, live and collect flags, and per-side score and red-card counts. Each field is
 * plain get/set state with no validation. ScoreItemViewModel reads it to build its bound values
 * and pairs the h-prefixed fields with the home side and the g-prefixed ones with the guest side.
 * gLogoLink, hLogoLink, groupTitle and referenceText have getters but no setter in this class.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.AdInfo;

import java.util.Date;

public class ScoreInfo extends MatchInfo {

    /**
     * Only football status text uses this value, through MatchScoreNotifier.formatStatusText in
     * ScoreItemViewModel; basketball uses sectionRemainTimeText instead.
     */
    private Date actualStartTime;

    private ItemList<AdInfo> ads;

    private String gLogoLink;

    private String groupTitle;

    private String hLogoLink;

    /**
     * Boxed Booleans, so this flag and hasLive can be null and their is-getters can return null;
     * unboxing one without a check throws NullPointerException.
     */
    private Boolean hasCollect;

    private Boolean hasLive;

    private String matchInfoUrl;

    private String matchNo;

    /**
     * The odds are held as display strings, so no parsing or rounding happens here.
     */
    private String odds1;

    private String odds2;

    private String odds3;

    private String referenceText;

    /**
     * Boxed and nullable, the same as zf, unlike the int fields below, which default to 0.
     */
    private Float rf;

    /**
     * Passed with matchInfoUrl to IntentFactory.newSportIntent when the row's detail is clicked in
     * ScoreItemViewModel.
     */
    private int scheduleId;

    /**
     * Basketball status input: ScoreItemViewModel passes it to ScoreUpdater.getStateText.
     */
    private String sectionRemainTimeText;

    private String tuijianText;

    private boolean turned;

    private String words;

    private Float zf;

    /**
     * Primitive ints that read 0 when never set. The score text is built from hScore and gScore. A
     * red-card count is shown only for football and only when it is above 0, so 0 cards gives
     * empty text.
     */
    private int gHScore;

    private int gRedCard;

    private int gScore;

    private int hHScore;

    private int hRedCard;

    private int hScore;

    public Date getActualStartTime() {
        return actualStartTime;
    }

    public ItemList<AdInfo> getAds() {
        return ads;
    }

    public String getGLogoLink() {
        return gLogoLink;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getHLogoLink() {
        return hLogoLink;
    }

    public String getMatchInfoUrl() {
        return matchInfoUrl;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public String getOdds1() {
        return odds1;
    }

    public String getOdds2() {
        return odds2;
    }

    public String getOdds3() {
        return odds3;
    }

    public String getReferenceText() {
        return referenceText;
    }

    public Float getRf() {
        return rf;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getSectionRemainTimeText() {
        return sectionRemainTimeText;
    }

    public String getTuijianText() {
        return tuijianText;
    }

    public String getWords() {
        return words;
    }

    public Float getZf() {
        return zf;
    }

    public int getgHScore() {
        return gHScore;
    }

    public int getgRedCard() {
        return gRedCard;
    }

    public int getgScore() {
        return gScore;
    }

    public int gethHScore() {
        return hHScore;
    }

    public int gethRedCard() {
        return hRedCard;
    }

    public int gethScore() {
        return hScore;
    }

    public Boolean isHasCollect() {
        return hasCollect;
    }

    public Boolean isHasLive() {
        return hasLive;
    }

    public boolean isTurned() {
        return turned;
    }


    public void setActualStartTime(Date actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public void setAds(ItemList<AdInfo> ads) {
        this.ads = ads;
    }

    public void setHasCollect(Boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public void setHasLive(Boolean hasLive) {
        this.hasLive = hasLive;
    }

    public void setMatchInfoUrl(String matchInfoUrl) {
        this.matchInfoUrl = matchInfoUrl;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public void setOdds1(String odds1) {
        this.odds1 = odds1;
    }

    public void setOdds2(String odds2) {
        this.odds2 = odds2;
    }

    public void setOdds3(String odds3) {
        this.odds3 = odds3;
    }

    public void setRf(Float rf) {
        this.rf = rf;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSectionRemainTimeText(String sectionRemainTimeText) {
        this.sectionRemainTimeText = sectionRemainTimeText;
    }

    public void setTuijianText(String tuijianText) {
        this.tuijianText = tuijianText;
    }

    public void setTurned(boolean turned) {
        this.turned = turned;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public void setZf(Float zf) {
        this.zf = zf;
    }

    public void setgHScore(int gHScore) {
        this.gHScore = gHScore;
    }

    public void setgRedCard(int gRedCard) {
        this.gRedCard = gRedCard;
    }

    public void setgScore(int gScore) {
        this.gScore = gScore;
    }

    public void sethHScore(int hHScore) {
        this.hHScore = hHScore;
    }

    public void sethRedCard(int hRedCard) {
        this.hRedCard = hRedCard;
    }

    public void sethScore(int hScore) {
        this.hScore = hScore;
    }
}
