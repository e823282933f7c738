/*
 * Wraps a bet submission: a pay password, a checkRepeated flag and a SchemeContent holding play
 * type, lottery type, multiple, cost, pass modes and a GuessSubmitContents list. Both levels are
 * set only by constructors and read through getters, so the SchemeContent has to be built before
 * the outer object.
 */
package com.bratavik.lottery.guess.models;

import java.util.List;

/**
 * 竞彩投注请求数据
 * 
 */
public class GuessSubmitRequestData {
    private boolean checkRepeated;
    private String payPassword;
    private SchemeContent schemeContent;

    /**
     * 创建竞彩请求
     * @param payPassword 支付密码
     * @param checkRepeated 是否重复提交验证
     * @param schemeContent 方案请求数据
     */
    public GuessSubmitRequestData(String payPassword, boolean checkRepeated, SchemeContent schemeContent) {
        this.payPassword = payPassword;
        this.checkRepeated = checkRepeated;
        this.schemeContent = schemeContent;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public SchemeContent getSchemeContent() {
        return schemeContent;
    }

    /**
     * 是否重复提交验证
     * @return 是否重复提交验证
     */
    public boolean isCheckRepeated() {
        return checkRepeated;
    }

    /**
     * This is a static nested class, so unlike the inner classes in GuessMainConfig,
     * GuessMyGuessItem and GuessSclassItem, it can be created with new
     * GuessSubmitRequestData.SchemeContent(...) without an outer instance.
     */
    public static class SchemeContent{
        /**
         * playType is a boxed Integer, so it may be null, unlike the int lotteryType.
         */
        private Integer playType;
        private int lotteryType;
        /**
         * multiple and cost are int here, whereas GuessAwardForecastRequestData stores them as
         * double, so a fractional forecast value must be converted before a submission is built.
         */
        private int multiple;
        private int cost;
        private String[] passModes;
        private List<GuessSubmitContents> contents;

        /**
         * 创建方案内容
         * @param playType 玩法
         * @param lotteryType 彩种编号
         * @param multiple 投注倍数
         * @param cost 总成本
         * @param passModes 过关方式
         * @param contents 投注内容
         */
        public SchemeContent(Integer playType, int lotteryType, int multiple, int cost, String[] passModes, List<GuessSubmitContents> contents) {
            this.playType = playType;
            this.lotteryType = lotteryType;
            this.multiple = multiple;
            this.cost = cost;
            this.passModes = passModes;
            this.contents = contents;
        }

        public List<GuessSubmitContents> getContents() {
            return contents;
        }

        public int getCost() {
            return cost;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getMultiple() {
            return multiple;
        }

        public String[] getPassModes() {
            return passModes;
        }

        public Integer getPlayType() {
            return playType;
        }
    }

}
