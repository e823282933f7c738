package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * The content of a digit lottery scheme, with the draw of its issue. Read from the server JSON by field name.
 */
public class SchemeContentDigit {
    private String issue;
    private String results;
    private ItemList<SchemeContentDigitContent> contents;
    private boolean hasMore;

    public String getIssue() {
        return issue;
    }

    public String getResults() {
        return results;
    }

    public ItemList<SchemeContentDigitContent> getContents() {
        return contents;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
