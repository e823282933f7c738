/*
 * Immutable value holding a minimum and maximum unit count and an end time already formatted as
 * text; nothing here checks that `minUnits` is at most `maxUnits`.
 */
package com.bratavik.lottery.betting.models;

public class LotteryDetailsAfterUpload {

    private final int minUnits;
    private final int maxUnits;
    private final String endUploadTimeText;

    public LotteryDetailsAfterUpload(int minUnits, int maxUnits, String endUploadTimeText) {
        this.minUnits = minUnits;
        this.maxUnits = maxUnits;
        this.endUploadTimeText = endUploadTimeText;
    }

    public String getEndUploadTimeText() {
        return endUploadTimeText;
    }

    public int getMaxUnits() {
        return maxUnits;
    }

    public int getMinUnits() {
        return minUnits;
    }
    
}
