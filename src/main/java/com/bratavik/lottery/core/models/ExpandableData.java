package com.bratavik.lottery.core.models;

import android.support.annotation.f0;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts with no items. getItems returns the live list, so changes through it show up here.
 */
public class ExpandableData<GROUP extends Group, ITEM> {

    public ExpandableData(@f0 GROUP group) {
        _group = group;
        _items = new ArrayList<>();
    }

    @f0
    private final GROUP _group;

    private final List<ITEM> _items;

    public void addItem(ITEM item) {
        _items.add(item);
    }

    public GROUP getGroup() {
        return _group;
    }

    public List<ITEM> getItems() {
        return _items;
    }

}
