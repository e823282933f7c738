package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.defines.SchemeType;

/**
 * The content of a traditional football scheme. Read from the server JSON by field name.
 */
public class SchemeContentTraditionSports {
    private SchemeType schemeType;
    private ItemList<SchemeContentTraditionSportsContents> contents;
    private boolean hasPrintDetails;
    private boolean hasSchemeScore;

    public SchemeType getSchemeType() {
        return schemeType;
    }

    public ItemList<SchemeContentTraditionSportsContents> getContents() {
        return contents;
    }

    public boolean isHasPrintDetails() {
        return hasPrintDetails;
    }

    public boolean isHasSchemeScore() {
        return hasSchemeScore;
    }
}
