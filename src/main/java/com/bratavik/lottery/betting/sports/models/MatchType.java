/*
 * Plain immutable pair of a name and an ItemList of MatchTypeInfo entries. It is not Parcelable.
 */
package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ItemList;

public class MatchType {

    private final String name;
    private final ItemList<MatchTypeInfo> content;

    public MatchType(String name, ItemList<MatchTypeInfo> content) {
        this.name = name;
        this.content = content;
    }

    public ItemList<MatchTypeInfo> getContent() {
        return content;
    }

    public String getName() {
        return name;
    }
}
