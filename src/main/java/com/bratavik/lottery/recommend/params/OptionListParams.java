/*
 * Holds three string lists in one Event: option values, labels and names. The fields are final,
 * but the lists themselves stay mutable and are shared with the caller.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

import java.util.ArrayList;

/**
 * <p/>
 * ClassName:OptionListParams
 * FileName:OptionListParams
 */
public class OptionListParams implements Event {
    private final ArrayList<String> optionValues;
    private final ArrayList<String> optionLabels;
    private final ArrayList<String> optionNames;

    /**
     * All three parameters have the same type, so argument order alone ties each list to its
     * field. No size or null check is made.
     */
    public OptionListParams(ArrayList<String> optionValues, ArrayList<String> optionLabels, ArrayList<String> optionNames) {
        this.optionValues = optionValues;
        this.optionLabels = optionLabels;
        this.optionNames = optionNames;
    }

    public static OptionListParams of(ArrayList<String> optionValues, ArrayList<String> optionLabels, ArrayList<String> optionNames) {
        return new OptionListParams(optionValues, optionLabels, optionNames);
    }

    public ArrayList<String> getOptionNames() {
        return optionNames;
    }

    public ArrayList<String> getOptionValues() {
        return optionValues;
    }

    public ArrayList<String> getOptionLabels() {
        return optionLabels;
    }
}
