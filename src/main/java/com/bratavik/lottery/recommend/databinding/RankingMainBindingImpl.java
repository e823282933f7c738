/*
 * Turns the ranking main layout into a RankingMainBinding. mapBindings fills a three-slot array
 * from the root and the tab_layout and pager ids, and the private constructor casts slots 2 and 1
 * into the pager and tab fields. The dirty flag is the only mutable state. invalidateAll raises it
 * and schedules a rebind, executeBindings lowers it, and hasPendingBindings reads it, all under
 * the instance lock.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class RankingMainBindingImpl extends RankingMainBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tab_layout goes to slot 1 and pager to slot 2. Adding an id here needs a larger count in
        // mapBindings.
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.tab_layout, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.pager, 2);
    }
    // views
    @NonNull
    private final LinearLayout root;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores no value.
        return true;
    }

    private long mDirtyFlags = -1L;

    public RankingMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
    }
    private RankingMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (ViewPager) bindings[2]
            , (TabLayout) bindings[1]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root_);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
