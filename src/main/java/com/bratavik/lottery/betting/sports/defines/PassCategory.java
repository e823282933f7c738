package com.bratavik.lottery.betting.sports.defines;

/**
 * The kind of pass mode: single match, normal (m x 1) or multiple (m x n) passes.
 */
public enum PassCategory {
    Single,
    Normal,
    Multiple
}
