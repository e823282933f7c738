package com.bratavik.lottery.guess.models;

/**
 * 预测奖金 (70103): the lowest and highest prize of one unit of the selection; null when unknown.
 */
public class GuessAwardForecastInfo {

    private final Float min;
    private final Float max;

    public GuessAwardForecastInfo(Float min, Float max) {
        this.min = min;
        this.max = max;
    }

    public Float getMin() {
        return min;
    }

    public Float getMax() {
        return max;
    }
}
