/*
 * One win-statistics entry: a name, a float value with its preformatted text, range and group
 * titles, and hit-rate and profit-rate texts. It implements Serializable, and because its fields
 * are Strings and a float, standard Java serialization can write the whole object.
 */
package com.bratavik.lottery.recommend.models;

import java.io.Serializable;

public class WinData implements Serializable {
    private final String nameText;

    private final float data;

    private final String dataText;

    private final String rangeTitle;

    private final String groupTitle;

    private final String hitRateText;

    private final String profitRateText;

    /**
     * data is the raw float and dataText its display form; the constructor does not check that the
     * two agree, so callers must supply them consistently.
     */
    public WinData(String nameText, float data, String dataText, String rangeTitle, String groupTitle, String hitRateText, String profitRateText) {
        this.nameText = nameText;
        this.data = data;
        this.dataText = dataText;
        this.rangeTitle = rangeTitle;
        this.groupTitle = groupTitle;
        this.hitRateText = hitRateText;
        this.profitRateText = profitRateText;
    }

    public float getData() {
        return data;
    }

    public String getDataText() {
        return dataText;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getHitRateText() {
        return hitRateText;
    }

    public String getNameText() {
        return nameText;
    }

    public String getProfitRateText() {
        return profitRateText;
    }

    public String getRangeTitle() {
        return rangeTitle;
    }
}
