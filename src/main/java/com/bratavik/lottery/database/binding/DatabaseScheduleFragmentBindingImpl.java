/*
 * Concrete binding for database_schedule_fragment that collects seven views into an array, passes
 * six of them to the base class and keeps the root LinearLayout itself. No variables or
 * observables are bound, so the binding cycle tracks one dirty flag. invalidateAll sets the flag
 * and requests a rebind, executeBindings only clears it, and hasPendingBindings reports whether it
 * is set.
 */
package com.bratavik.lottery.database.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.database.R;

public class DatabaseScheduleFragmentBindingImpl extends com.bratavik.lottery.database.binding.DatabaseScheduleFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // The root at index 0 is found by its binding tag rather than by id, so these six ids plus
        // the root give the array size of 7.
        sViewsWithIds.put(R.id.info_container, 1);
        sViewsWithIds.put(R.id.previous_round, 2);
        sViewsWithIds.put(R.id.round, 3);
        sViewsWithIds.put(R.id.next_round, 4);
        sViewsWithIds.put(R.id.core_loading_state, 5);
        sViewsWithIds.put(R.id.container, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DatabaseScheduleFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DatabaseScheduleFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's view is picked by its index from the table above, so reordering either
        // the table or these casts changes which view a field holds.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[6]
                , (com.bratavik.lottery.core.widgets.SimpleStateView) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag used during mapping to find the root is cleared once the root is stored.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, so the flag is 1 and a rebind is pending right
        // after construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered with localFieldCount 0, so every change report is
        // declined.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id as handled and keeps no value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, this only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, or from any later invalidateAll, until executeBindings has
            // run.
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
        // Schedules executeBindings for later rather than running it within this call.
        requestRebind();
    }
}
