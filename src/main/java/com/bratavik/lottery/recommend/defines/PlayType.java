package com.bratavik.lottery.recommend.defines;

/**
 * State of the voice playback of a recommendation.
 */
public enum PlayType {
    PLAY,
    STOP
}
