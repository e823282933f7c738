/*
 * Holds one shared compile-time constant, DEFAULT_MODE, fixed at 2.
 */
package com.bratavik.lottery.recommend;

public class RecommendConfig {
    public static final int DEFAULT_MODE = 2;
}
