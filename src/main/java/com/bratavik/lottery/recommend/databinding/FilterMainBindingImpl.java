/*
 * Maps the filter main layout's views into a three-slot array and hands the tab and pager slots to
 * the base class, keeping the LinearLayout root private. Binding state is a single dirty flag
 * word. The constructor calls invalidateAll to set it and request a rebind, executeBindings zeroes
 * it, and hasPendingBindings reports whether it is non-zero.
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

public class FilterMainBindingImpl extends FilterMainBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // recommend_filter_tab fills slot 1 and recommend_filter_pager fills slot 2, matching the
        // casts in the private constructor.
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_filter_tab, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_filter_pager, 2);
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

    public FilterMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root_) {
        // Uses three slots: 0 for the root, 1 for the tab layout and 2 for the pager. Adding an id
        // needs a larger count here.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
    }
    private FilterMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (ViewPager) bindings[2]
            , (TabLayout) bindings[1]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root_);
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
        // Read under the lock because invalidateAll and executeBindings write the flag from
        // whichever thread calls them.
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
