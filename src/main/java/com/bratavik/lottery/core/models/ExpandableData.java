/*
 * Pairs a group header with a growing list of items for grouped, expandable lists; the group is
 * fixed at construction and items are appended with addItem.
 */
package com.bratavik.lottery.core.models;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ExpandableData<GROUP extends Group, ITEM> {

    public ExpandableData(@NonNull GROUP group) {
        _group = group;
        _items = new ArrayList<>();
    }

    @NonNull
    private final GROUP _group;

    private final List<ITEM> _items;

    public void addItem(ITEM item) {
        _items.add(item);
    }

    public GROUP getGroup() {
        return _group;
    }

    /**
     * Returns the live list, so changes made through it show up in this object.
     */
    public List<ITEM> getItems() {
        return _items;
    }

}
