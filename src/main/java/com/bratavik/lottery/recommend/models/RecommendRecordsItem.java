/*
 * Describes one recommendation record for display: the match id, the poster, many preformatted
 * texts, counts, prices and status flags, plus a nested RecommendInfo for match details and a
 * ProfitInfo for a profit figure. The constructor assigns all 27 arguments in order with no
 * checks. Only recommendText, viewText and isPaid can change afterwards, through setRecommendText,
 * setViewText and setPaid; every other field is final.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.TagInfo;

public class RecommendRecordsItem {
    private final int matchId;

    private final SchemePoster poster;

    private final String groupTitle;

    private final String lastTenStatusText;

    private final String profitText;

    private final String satificationText;

    /**
     * Not final, so setRecommendText can replace the text after the record is built;
     * getRecommendText then returns the new value with no check.
     */
    private String recommendText;

    private final String serialRedText;

    /**
     * Not final; setViewText replaces it in place, so every holder of this same object sees the
     * new text.
     */
    private String viewText;

    private final RecommendRecordsItem.RecommendInfo recommendInfo;

    private final String publishDateText;

    /**
     * The Integer counts and prices here are boxed and stored as given, so any of them may be
     * null; unboxing a null result from one of these getters throws NullPointerException.
     */
    private final Integer favourableCount;

    private final Integer negativeCount;

    private final Integer payMoney;

    /**
     * Declared Boolean, not boolean, so each of these status flags may be null as well as true or
     * false; a test such as Boolean.TRUE.equals(getIsWon()) avoids unboxing a null.
     */
    private final Boolean isWon;

    private final Boolean isWonPartial;

    /**
     * This is the only mutable flag. setPaid overwrites it, for example turning a record built
     * with isPaid false into one whose getIsPaid returns true.
     */
    private Boolean isPaid;

    private final Boolean isFreeLimit;

    private final Boolean isTop;

    private final Boolean allowTop;

    private final Integer voiceSecond;

    private final ItemList<TagInfo> standings;

    private final ProfitInfo profitInfo;

    private final Integer payDiamond;

    /**
     * These three flags are primitive boolean, unlike the boxed flags above, so their getters
     * never return null.
     */
    private final boolean isCore;

    private final boolean isPopularize;

    private final boolean isShowDiamond;

    /**
     * Arguments are assigned by position, and many neighbours share a type in runs of String,
     * Integer and Boolean. Swapping two of them, such as favourableCount and negativeCount,
     * compiles and stores the values in the wrong fields.
     */
    public RecommendRecordsItem(int matchId, SchemePoster poster, String groupTitle, String lastTenStatusText, String profitText, String satificationText, String recommendText, String serialRedText, String viewText, RecommendInfo recommendInfo, String publishDateText, Integer favourableCount, Integer negativeCount, Integer payMoney, Boolean isWon, Boolean isWonPartial, Boolean isPaid, Boolean isFreeLimit, Boolean isTop, Boolean allowTop, Integer voiceSecond, ItemList<TagInfo> standings, ProfitInfo profitInfo, Integer payDiamond, boolean isCore, boolean isPopularize, boolean isShowDiamond) {
        this.matchId = matchId;
        this.poster = poster;
        this.groupTitle = groupTitle;
        this.lastTenStatusText = lastTenStatusText;
        this.profitText = profitText;
        this.satificationText = satificationText;
        this.recommendText = recommendText;
        this.serialRedText = serialRedText;
        this.viewText = viewText;
        this.recommendInfo = recommendInfo;
        this.publishDateText = publishDateText;
        this.favourableCount = favourableCount;
        this.negativeCount = negativeCount;
        this.payMoney = payMoney;
        this.isWon = isWon;
        this.isWonPartial = isWonPartial;
        this.isPaid = isPaid;
        this.isFreeLimit = isFreeLimit;
        this.isTop = isTop;
        this.allowTop = allowTop;
        this.voiceSecond = voiceSecond;
        this.standings = standings;
        this.profitInfo = profitInfo;
        this.payDiamond = payDiamond;
        this.isCore = isCore;
        this.isPopularize = isPopularize;
        this.isShowDiamond = isShowDiamond;
    }

    public Boolean getAllowTop() {
        return allowTop;
    }

    public Integer getFavourableCount() {
        return favourableCount;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public Boolean getIsFreeLimit() {
        return isFreeLimit;
    }

    public Boolean getIsPaid() {
        return isPaid;
    }

    public Boolean getIsWon() {
        return isWon;
    }

    public Boolean getIsWonPartial() {
        return isWonPartial;
    }

    public String getLastTenStatusText() {
        return lastTenStatusText;
    }

    public int getMatchId() {
        return matchId;
    }

    public Integer getNegativeCount() {
        return negativeCount;
    }

    public Integer getPayDiamond() {
        return payDiamond;
    }

    public Integer getPayMoney() {
        return payMoney;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public ProfitInfo getProfitInfo() {
        return profitInfo;
    }

    public String getProfitText() {
        return profitText;
    }

    public String getPublishDateText() {
        return publishDateText;
    }

    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public String getSatificationText() {
        return satificationText;
    }

    public String getSerialRedText() {
        return serialRedText;
    }

    public ItemList<TagInfo> getStandings() {
        return standings;
    }

    public String getViewText() {
        return viewText;
    }

    public Integer getVoiceSecond() {
        return voiceSecond;
    }

    public boolean isCore() {
        return isCore;
    }

    public boolean isPopularize() {
        return isPopularize;
    }

    public boolean isShowDiamond() {
        return isShowDiamond;
    }

    /**
     * Returns the boxed isTop flag, which may be null, while isCore, isPopularize and
     * isShowDiamond return primitives.
     */
    public Boolean isTop() {
        return isTop;
    }

    public void setPaid(Boolean paid) {
        isPaid = paid;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    public void setViewText(String viewText) {this.viewText = viewText;}

    /**
     * Pairs a float value with a name; both are fixed at construction and have no setters.
     */
    public static class ProfitInfo {
        private final float data;

        private final String name;

        public ProfitInfo(float data, String name) {
            this.data = data;
            this.name = name;
        }

        public float getData() {
            return data;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Match-level details of a recommendation: an int id and nine strings, all final and set only
     * by the constructor. detailUrl is kept as the raw string it was given.
     */
    public static class RecommendInfo {
        private final int id;

        private final String matchName;

        private final String matchDateText;

        private final String versusText;

        private final String analysisText;

        private final String titleText;

        private final String matchNum;

        private final String detailUrl;

        private final String referenceText;

        private final String infoText;

        /**
         * Nine String parameters follow id in a row, so their order must match the field list
         * exactly; the compiler cannot catch a swap between, for example, analysisText and
         * titleText.
         */
        public RecommendInfo(int id, String matchName, String matchDateText, String versusText, String analysisText, String titleText, String matchNum, String detailUrl, String referenceText, String infoText) {
            this.id = id;
            this.matchName = matchName;
            this.matchDateText = matchDateText;
            this.versusText = versusText;
            this.analysisText = analysisText;
            this.titleText = titleText;
            this.matchNum = matchNum;
            this.detailUrl = detailUrl;
            this.referenceText = referenceText;
            this.infoText = infoText;
        }

        public String getAnalysisText() {
            return analysisText;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getId() {
            return id;
        }

        public String getInfoText() {
            return infoText;
        }

        public String getMatchDateText() {
            return matchDateText;
        }

        public String getMatchName() {
            return matchName;
        }

        public String getMatchNum() {
            return matchNum;
        }

        public String getReferenceText() {
            return referenceText;
        }

        public String getTitleText() {
            return titleText;
        }

        public String getVersusText() {
            return versusText;
        }
    }
}
