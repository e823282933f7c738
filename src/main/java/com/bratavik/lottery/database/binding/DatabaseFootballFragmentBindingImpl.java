/*
 * Concrete binding for database_football_fragment that finds seven views in the inflated tree,
 * gives five to the base class and keeps the two outer layouts itself. Nothing is bound to
 * variables or observables, so the update cycle tracks only one dirty flag. invalidateAll sets
 * that flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is still set.
 */
package com.bratavik.lottery.database.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.database.R;

public class DatabaseFootballFragmentBindingImpl extends com.bratavik.lottery.database.binding.DatabaseFootballFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Indices 0 and 1 are absent from this table because they belong to the root LinearLayout
        // and the ConstraintLayout, which are found by their binding tags rather than by id. The
        // array size of 7 passed to mapBindings is these five ids plus those two.
        sViewsWithIds.put(R.id.core_header_button_left, 2);
        sViewsWithIds.put(R.id.bratavik_ui_page_header_title, 3);
        sViewsWithIds.put(R.id.header_season, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.container, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout constraintLayout;

    public DatabaseFootballFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DatabaseFootballFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes its view from the index in the table above, so changing one side without
        // the other hands a field the wrong view or fails the cast.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.FrameLayout) bindings[6]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.support.design.widget.TabLayout) bindings[5]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag that let mapping find this view is cleared once the view is stored in a field;
        // the same is done for the ConstraintLayout below.
        this.rootLayout.setTag(null);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        // Records this binding on the root view so DataBindingUtil can return it later for that
        // root.
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, so the value 1 written here is what the first
        // hasPendingBindings call sees.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // With localFieldCount 0 no observable is registered, so any change report is declined.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, as this class holds no variable fields.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so running the bindings only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock matches the one in executeBindings, so this write and that clear never
            // interleave.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it in this call.
        requestRebind();
    }
}
