/*
 * Holds three string lists, names, labels and values, as one Event. It has the same shape as
 * OptionListParams but takes its arguments in a different order.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

import java.util.ArrayList;

/**
 * <p/>
 * ClassName:StringListParams
 * FileName:StringListParams
 */
public class StringListParams implements Event {
    private final ArrayList<String> names;
    private final ArrayList<String> labels;
    private final ArrayList<String> values;

    /**
     * Order here is names, labels, values, the reverse of OptionListParams(values, labels, names).
     * Lists are kept by reference, so a caller's later edits show through the getters.
     */
    public StringListParams(ArrayList<String> names, ArrayList<String> labels, ArrayList<String> values) {
        this.names = names;
        this.labels = labels;
        this.values = values;
    }

    public static StringListParams of(ArrayList<String> names, ArrayList<String> labels, ArrayList<String> values) {
        return new StringListParams(names, labels, values);
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public ArrayList<String> getNames() {
        return names;
    }

}
