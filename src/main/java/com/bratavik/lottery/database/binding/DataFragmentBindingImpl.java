/*
 * Concrete binding for the data layout with three mapped slots and no variables. Views found by id
 * fill slots 1 and 2, slot 0 is read as the root LinearLayout, and all are handed to the parent
 * once at construction. dirtyFlags tracks whether a rebind is pending between invalidateAll and
 * executeBindings.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.database.R2;

public class DataFragmentBindingImpl extends DataFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Index 1 becomes loadingState and index 2 becomes container; the size 3 passed to
        // mapBindings must stay above the highest index used here.
        sViewsWithIds.put(R2.Ids.core_loading_state, 1);
        sViewsWithIds.put(R2.Ids.container, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DataFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DataFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (SimpleStateView) bindings[1]
            );
        this.rootLayout = (LinearLayout)bindings[0];
        // The root layout's tag is cleared once it has been taken from slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
