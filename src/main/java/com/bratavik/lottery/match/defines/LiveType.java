package com.bratavik.lottery.match.defines;

/**
 * What the live channel last showed: the score board or the draw results.
 */
public enum LiveType {
    Score,
    LotteryResult
}
