package com.bratavik.lottery.betting.digit.defines;

/**
 * The state of one number option: not picked, picked, or picked as a required (dan) number.
 */
public enum OptionState {
    NORMAL,
    OPTIONAL,
    REQUIRED
}
