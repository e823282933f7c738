/*
 * Adds empty-state and load-more settings on top of StateView. There are two sources of empty
 * tips: getEmptyTips prefers remote tips whenever they are non-empty and otherwise returns the
 * local ones. Either tip setter calls the subclass's refreshTips so the shown text follows.
 * Predicates and callbacks are stored here for subclasses to read and invoke.
 */
package com.bratavik.android.ui.widgets.stateviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bratavik.android.ui.models.DataPredicate;

import rx.functions.Action1;

public abstract class LoadStateView extends StateView {
    /**
     * Protected so subclasses can call them with the matching predicate; either may be null if
     * never set.
     */
    protected Action1<DataPredicate> onEmptyOperate;
    protected Action1<DataPredicate> onLoadMoreOperate;
    private CharSequence emptyTips;
    private String remoteEmptyTips;
    private DataPredicate loadMorePredicate;
    private DataPredicate emptyPredicate;

    public LoadStateView(Context context) {
        super(context);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DataPredicate getEmptyPredicate() {
        return emptyPredicate;
    }

    /**
     * Return the tips correspond with empty state.
     */
    protected CharSequence getEmptyTips() {
        // TextUtils.isEmpty is true for null or zero length, so setting remote tips to null or ""
        // reverts the display to the local tips.
        if (!TextUtils.isEmpty(remoteEmptyTips)) {
            return remoteEmptyTips;
        }
        return emptyTips;
    }

    public DataPredicate getLoadMorePredicate() {
        return loadMorePredicate;
    }

    /**
     * Set the predicate to indicate if the datalist request is empty.
     */
    public void setEmptyPredicate(DataPredicate emptyPredicate) {
        this.emptyPredicate = emptyPredicate;
    }

    /**
     * Set the tips corresponding with empty state.
     */
    public void setEmptyTips(CharSequence tips) {
        emptyTips = tips;
        // Refreshes on every call, even when the same text is set again.
        refreshTips();
    }

    /**
     * Set the predicate to indicate if the datalist request should load more.
     */
    public void setLoadMorePredicate(DataPredicate loadMorePredicate) {
        this.loadMorePredicate = loadMorePredicate;
    }

    public void setOnEmptyOperate(Action1<DataPredicate> onEmptyOperate) {
        this.onEmptyOperate = onEmptyOperate;
    }

    public void setOnLoadMoreOperate(Action1<DataPredicate> onLoadMoreOperate) {
        this.onLoadMoreOperate = onLoadMoreOperate;
    }

    public void setRemoteEmptyTips(String tips) {
        remoteEmptyTips = tips;
        refreshTips();
    }

    /**
     * Implementations should read getEmptyTips so that the priority of remote tips is respected.
     */
    protected abstract void refreshTips();
}
