/*
 * Wraps one page of traditional football scheme rows in PagedResults and adds nothing beyond the
 * records and the next-page flag.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of the scheme content list of 21431.
 */
public class SchemeContentDetailsTraditionSports extends PagedResults<SchemeContentDetailsTraditionSportsItem> {
    public SchemeContentDetailsTraditionSports(ItemList<SchemeContentDetailsTraditionSportsItem> records, boolean hasNext) {
        super(records, hasNext);
    }
}
