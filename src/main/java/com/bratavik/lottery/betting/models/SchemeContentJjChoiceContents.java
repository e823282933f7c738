package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * The options picked under one play type of a match. Read from the server JSON by field name.
 */
public class SchemeContentJjChoiceContents {
    private String playTypeText;
    private ItemList<SchemeContentJjChoiceContentsItem> contents;

    public String getPlayTypeText() {
        return playTypeText;
    }

    public ItemList<SchemeContentJjChoiceContentsItem> getContents() {
        return contents;
    }
}
