/*
 * Concrete binding for database_football_points_fragment that collects four views into an array,
 * passes three to the base class and keeps the root LinearLayout. With no variables or
 * observables, its state is a single dirty flag. invalidateAll sets the flag and requests a
 * rebind, executeBindings only clears it, and hasPendingBindings reports whether it is still set.
 */
package com.bratavik.lottery.database.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.database.R;

public class DatabaseFootballPointsFragmentBindingImpl extends com.bratavik.lottery.database.binding.DatabaseFootballPointsFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Index 0 is left out because the root is found by its binding tag; with these three ids
        // that makes the array size of 4 used by mapBindings.
        sViewsWithIds.put(R.id.menu_container, 1);
        sViewsWithIds.put(R.id.core_loading_state, 2);
        sViewsWithIds.put(R.id.container, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DatabaseFootballPointsFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DatabaseFootballPointsFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast for each argument uses the index from the table above, so both sides must
        // change together.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[3]
                , (com.bratavik.lottery.core.widgets.SimpleStateView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that mapping used to locate the root view now that the view is held in a
        // field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after the field initializer has run, so the flag ends at 1 and hasPendingBindings
        // is true until the first rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are tracked here, so every change report returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id as handled without keeping the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, since nothing is bound; hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use for their
            // writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }
}
