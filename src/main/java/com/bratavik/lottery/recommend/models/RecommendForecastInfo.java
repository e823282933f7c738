/*
 * Holds three display texts for a forecast: the forecast itself, a tip for when the recommendation
 * can no longer be changed, and an end-of-sale time text.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendForecastInfo {

    private final String forecastText;// 预测
    private final String canNotRecommendPassTips;// 发布时间到了，不可改推荐
    /**
     * Already formatted text; no time value is parsed here.
     */
    private final String endSaleTimeText;

    public RecommendForecastInfo(String forecastText, String canNotRecommendPassTips,
            String endSaleTimeText) {
        this.forecastText = forecastText;
        this.canNotRecommendPassTips = canNotRecommendPassTips;
        this.endSaleTimeText = endSaleTimeText;
    }

    public String getCanNotRecommendPassTips() {
        return canNotRecommendPassTips;
    }

    public String getEndSaleTimeText() {
        return endSaleTimeText;
    }

    public String getForecastText() {
        return forecastText;
    }
}
