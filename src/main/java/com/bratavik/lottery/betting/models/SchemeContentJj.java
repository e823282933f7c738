package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.defines.SchemeType;

/**
 * The content of a Jczq, Jclq or Bjdc scheme (the content JSON of 21411). Read from the server JSON by field name.
 */
public class SchemeContentJj {
    private SchemeType schemeType;
    private boolean single1Pass;
    private ItemList<SchemeContentJjContents> contents;
    private boolean hasMore;
    private boolean hasPrintDetails;
    private boolean hasSchemeScore;

    public SchemeType getSchemeType() {
        return schemeType;
    }

    public boolean isSingle1Pass() {
        return single1Pass;
    }

    public ItemList<SchemeContentJjContents> getContents() {
        return contents;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isHasPrintDetails() {
        return hasPrintDetails;
    }

    public boolean isHasSchemeScore() {
        return hasSchemeScore;
    }
}
