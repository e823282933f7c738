/*
 * Wires the filter page layout into FilterPageBinding. ViewDataBinding.mapBindings collects the
 * root and the three registered ids into a four-slot array, and those slots are then cast into the
 * base-class fields. With no variables and no observed fields, the lifecycle reduces to a dirty
 * flag: invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FilterPageBindingImpl extends FilterPageBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container gets slot 1 and the two buttons get 2 and 3. The base constructor takes
        // them in a different order: all, inverse, container.
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_filter_page_container, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_filter_all, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_filter_inverse, 3);
    }
    // views
    @NonNull
    private final LinearLayout root;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    private long mDirtyFlags = -1L;

    public FilterPageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root_) {
        // Uses four slots: the root at 0 plus the three ids registered above.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 4, sIncludes, sViewsWithIds));
    }
    private FilterPageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root_);
        // Leaves the binding pending, so the first rebind runs executeBindings once.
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
        // Returns false for every field id, since localFieldCount is 0 and no observable is
        // registered.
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
