/*
 * Immutable page of records for the PagedResult interface, with an optional empty-state tip, total
 * count, neighbouring page numbers and predicates for empty, load-more and load-previous handling.
 * Two shorter constructors chain into the nine-argument one, and every argument they leave out
 * becomes null.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.common.PagedResult;
import com.bratavik.android.ui.models.DataPredicate;

public class PagedResults<T> implements PagedResult<T> {

    private final DataPredicate emptyPredicate;

    private final String emptyTips;

    /**
     * Reported both by isHasMore, the interface method, and by isHasNext; the two always return
     * the same value.
     */
    protected final boolean hasNext;

    protected final ItemList<T> records;

    private final Integer totalCount;

    private final DataPredicate loadMorePredicate;

    /**
     * Nullable page numbers either side of this page; both are null when the two-argument
     * constructor is used.
     */
    protected final Integer beforePage;
    protected final Integer afterPage;

    private final DataPredicate loadPrevPredicate;

    /**
     * Only records and hasNext are set; both page numbers, the tip, the count and all three
     * predicates are null.
     */
    public PagedResults(ItemList<T> records, boolean hasNext) {
        this(records, hasNext, null, null, null, null, null, null, null);
    }

    @Override
    public Integer getAfterPage() {
        return afterPage;
    }

    @Override
    public Integer getBeforePage() {
        return beforePage;
    }

    @Override
    public DataPredicate getEmptyPredicate() {
        return emptyPredicate;
    }

    @Override
    public String getEmptyTips() {
        return emptyTips;
    }

    @Override
    public DataPredicate getLoadMorePredicate() {
        return loadMorePredicate;
    }

    @Override
    public DataPredicate getLoadPrevPredicate() {
        return loadPrevPredicate;
    }

    @Override
    public ItemList<T> getRecords() {
        return records;
    }

    @Override
    public Integer getTotalCount() {
        return totalCount;
    }

    @Override
    public boolean isHasMore() {
        return hasNext;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Adds the neighbouring page numbers; the tip, count and all three predicates stay null.
     */
    public PagedResults(ItemList<T> records, boolean hasNext, Integer beforePage, Integer afterPage) {
        this(records, hasNext, beforePage, afterPage, null, null, null, null, null);
    }

    /**
     * Parameter order differs from field order: the predicates come as loadPrevPredicate,
     * loadMorePredicate, then emptyPredicate.
     */
    public PagedResults(ItemList<T> records, boolean hasNext, Integer beforePage, Integer afterPage, String emptyTips,
            Integer totalCount, DataPredicate loadPrevPredicate, DataPredicate loadMorePredicate,
            DataPredicate emptyPredicate) {
        this.records = records;
        this.hasNext = hasNext;
        this.emptyTips = emptyTips;
        this.totalCount = totalCount;
        this.loadMorePredicate = loadMorePredicate;
        this.emptyPredicate = emptyPredicate;
        this.beforePage = beforePage;
        this.afterPage = afterPage;
        this.loadPrevPredicate = loadPrevPredicate;
    }
}
