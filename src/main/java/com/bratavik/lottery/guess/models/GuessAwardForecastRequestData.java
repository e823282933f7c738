/*
 * Carries the values of one award-forecast request, all set by the single constructor and exposed
 * only through getters, so a different bet needs a new instance.
 */
package com.bratavik.lottery.guess.models;

import java.util.List;

/**
 * 竞彩算奖请求数据
 * 
 */
public class GuessAwardForecastRequestData {

    private int lotteryType;
    private String playType;
    /**
     * cost and multiple are doubles here, whereas GuessSubmitRequestData.SchemeContent holds them
     * as int.
     */
    private double cost;
    private double multiple;
    private String[] passModes;
    private List<GuessSubmitContents> contents;
    
    /**
     * GuessAwardForecast构造方法
     * @param lotteryType 彩种编号
     * @param playType 玩法代码
     * @param cost 总成本
     * @param multiple 投注倍数
     * @param passModes 过关方式
     * @param contents 投注内容
     * 
     */
    public GuessAwardForecastRequestData(int lotteryType, String playType, double cost, double multiple, String[] passModes, List<GuessSubmitContents> contents) {
        this.lotteryType = lotteryType;
        this.playType = playType;
        this.cost = cost;
        this.multiple = multiple;
        // The array is stored as given, so later changes to the caller's array show through
        // getPassModes.
        this.passModes = passModes;
        this.contents = contents;
    }

    public List<GuessSubmitContents> getContents() {
        return contents;
    }

    public double getCost() {
        return cost;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public double getMultiple() {
        return multiple;
    }

    public String[] getPassModes() {
        return passModes;
    }

    public String getPlayType() {
        return playType;
    }
}
