/*
 * Supplies the concrete view lookup for the filter page item. mapBindings walks the inflated tree
 * into a three-slot array, with the root at index 0 and the views listed in sViewsWithIds at
 * indices 1 and 2, and the private constructor casts those slots into the base fields. The layout
 * binds no variables, so the dirty flag only records whether a requested rebind has run yet:
 * invalidateAll sets it and schedules the rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;

public class RecommendFilterPageItemBindingImpl extends RecommendFilterPageItemBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index must stay below the array size 3 given to mapBindings and match the casts in
        // the private constructor: slot 1 becomes the title text and slot 2 the grid.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_filter_item_title, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_filter_item_content, 2);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public RecommendFilterPageItemBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecommendFilterPageItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.GridLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag on the root, after which setRootTag links the root view to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit. executeBindings() just clears it, since nothing is bound by value.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Accepts any id and returns true without storing anything, since the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
