package com.bratavik.lottery.betting.tracking;

/**
 * The click-statistics hook of the option and confirm screens. Statistics services are not
 * rebuilt here, so a tracked click only counts in this process.
 */
public final class ClickTracker {
    private static int clicks;

    private ClickTracker() {
    }

    /**
     * An option was clicked.
     */
    public static void track() {
        clicks++;
    }

    /**
     * A confirm action was clicked.
     */
    public static void record() {
        clicks++;
    }

    /**
     * A button of a confirm page was clicked.
     */
    public static void trackClick() {
        clicks++;
    }
}
