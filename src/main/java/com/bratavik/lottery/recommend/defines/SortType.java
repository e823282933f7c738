/*
 * Defines four sort orders, each with an integer id from 1 to 4, a full name and a short alias.
 * PRICE_HIGH and PRICE_LOW share one alias. getSortType maps an id back to its constant, and
 * getMatchAnalysisFilter builds a key/value list from three of them.
 */
package com.bratavik.lottery.recommend.defines;

import com.bratavik.android.core.classes.KeyValueInfo;

import java.util.ArrayList;

/**
 * 1时间最新 2战绩最高 3价格高到低 4价格低到高
 */
public enum SortType {
    TIME(1, "时间", "最新"),
    RECORD(2, "战绩", "战绩"),
    PRICE_HIGH(3, "价格高到低", "价格"),
    PRICE_LOW(4, "价格低到高", "价格");

    private final int id;
    private final String name;
    private final String alias;

    private SortType(int id, String name, String alias) {
        this.id = id;
        this.name = name;
        this.alias = alias;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;

    }

    /**
     * A null id returns null before the loop, because comparing it with an int would unbox it and
     * throw. An unmatched id, such as 5, also returns null.
     */
    public static SortType getSortType(Integer id) {
        if (id == null) {
            return null;
        }

        SortType[] sortTypes = SortType.values();
        for (SortType sortType : sortTypes) {
            if (sortType.getId() == id) {
                return sortType;
            }
        }

        return null;
    }

    /**
     * Each call returns a new list of three entries in the order RECORD, TIME, PRICE_HIGH, each
     * built from its id and alias. PRICE_LOW is not included.
     */
    public static ArrayList<KeyValueInfo> getMatchAnalysisFilter() {
        ArrayList<KeyValueInfo> list = new ArrayList<>();

        list.add(new KeyValueInfo(RECORD.id, RECORD.getAlias()));
        list.add(new KeyValueInfo(TIME.id, TIME.getAlias()));
        list.add(new KeyValueInfo(PRICE_HIGH.id, PRICE_HIGH.getAlias()));

        return list;
    }

}
