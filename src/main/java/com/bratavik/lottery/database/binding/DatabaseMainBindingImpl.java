/*
 * Concrete binding for a layout with a root LinearLayout, a tab layout and a pager: it gathers
 * three views into an array, gives the pager and tab layout to its superclass and keeps the root
 * itself. Nothing is bound to variables or observables, so the only state is a dirty flag.
 * invalidateAll sets the flag, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.bratavik.lottery.database.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.database.R;

public class DatabaseMainBindingImpl extends com.bratavik.lottery.database.binding.DatabaseFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // The root at index 0 is located by its binding tag instead, which is why mapBindings is
        // given an array size of 3.
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DatabaseMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DatabaseMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pager at index 2 is passed before the tab layout at index 1, matching the order of
        // the superclass constructor's parameters.
        super(bindingComponent, root, 0
                , (android.support.v4.view.ViewPager) bindings[2]
                , (android.support.design.widget.TabLayout) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag that let mapping find the root is removed once the root is stored.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 after its initializer has run, so a rebind is pending from
        // construction on.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Declines any change report, since localFieldCount 0 registers no observables.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Treats every variable id as handled and keeps nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so this only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run once after the last
            // invalidateAll.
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
        // Asks for executeBindings to run later rather than calling it here.
        requestRebind();
    }
}
