/*
 * Holds one entry of a recommendation ranking: a numeric id, the poster who published it, three
 * display strings, a recommend count, a last-ten status text and a concern flag. The constructor
 * sets every value once, and only isConcern can change afterwards, through setIsConcern.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendRankingInfo {
    private final int id;

    private SchemePoster poster;

    private final String numericText;

    private final String wordText;

    private final String wordText2;

    private final Integer recommendCounts;

    private final String lastTenStatusText;

    /**
     * Boxed, so it may be null as well as true or false; a caller that unboxes isConcern() into a
     * boolean throws NullPointerException when it is null.
     */
    private Boolean isConcern;

    public RecommendRankingInfo(int id, SchemePoster poster, String numericText, String wordText, String wordText2, Integer recommendCounts, String lastTenStatusText, Boolean isConcern) {
        this.id = id;
        this.poster = poster;
        this.numericText = numericText;
        this.wordText = wordText;
        this.wordText2 = wordText2;
        this.recommendCounts = recommendCounts;
        this.lastTenStatusText = lastTenStatusText;
        this.isConcern = isConcern;
    }

    public int getId() {
        return id;
    }

    public String getLastTenStatusText() {
        return lastTenStatusText;
    }

    public String getNumericText() {
        return numericText;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public Integer getRecommendCounts() {
        return recommendCounts;
    }

    public String getWordText() {
        return wordText;
    }

    public String getWordText2() {
        return wordText2;
    }

    public Boolean isConcern() {return isConcern;}

    public void setIsConcern(Boolean concern) {isConcern = concern;}
}
