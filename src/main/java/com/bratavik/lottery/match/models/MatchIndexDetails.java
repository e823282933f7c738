/*
 * Read-only record for one company, identified by code and name, holding an initial and a current
 * list of string values.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class MatchIndexDetails {
    private final String companyCode;
    private final String name;
    private final ItemList<String> initial;
    private final ItemList<String> current;
    /**
     * A boxed Boolean, so it has three states, true, false and null; unboxing it straight into a
     * boolean throws when it is null.
     */
    private final Boolean average;


    public MatchIndexDetails(String companyCode, String name, ItemList<String> initial, ItemList<String> current, Boolean average) {
        this.companyCode = companyCode;
        this.name = name;
        this.initial = initial;
        this.current = current;
        this.average = average;
    }

    public Boolean getAverage() {
        return average;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public ItemList<String> getCurrent() {
        return current;
    }

    public ItemList<String> getInitial() {
        return initial;
    }

    public String getName() {
        return name;
    }
}
