/*
 * Holds one match's betting content as a match id, a content string and a boxed dan flag that may
 * be null. GuessAwardForecastRequestData and GuessSubmitRequestData.SchemeContent both use this
 * type.
 */
package com.bratavik.lottery.guess.models;

public class GuessSubmitContents{

    private int matchId;
    private String content;
    private Boolean dan;

    public GuessSubmitContents(int matchId, String content, Boolean dan) {
        this.matchId = matchId;
        this.content = content;
        this.dan = dan;
    }

    /**
     * 获取投注选项
     * @return 投注选项
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取比赛编号
     * @return 比赛编号
     */
    public int getMatchId() {
        return matchId;
    }

    /**
     * 是否胆
     * @return 是否胆
     */
    public Boolean isDan() {
        return dan;
    }

}
