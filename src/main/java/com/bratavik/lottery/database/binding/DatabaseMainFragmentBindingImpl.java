/*
 * Concrete binding for database_main_fragment that maps three views into an array, hands the
 * FrameLayout and RadioGroup to the base class and keeps the root LinearLayout. Nothing is bound
 * to variables or observables, so it tracks one dirty flag. invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.bratavik.lottery.database.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.database.R;

public class DatabaseMainFragmentBindingImpl extends com.bratavik.lottery.database.binding.DatabaseMainFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // The root at index 0 is found by its binding tag, so it is not listed; these two ids plus
        // the root give the array size of 3.
        sViewsWithIds.put(R.id.database_header_menu, 1);
        sViewsWithIds.put(R.id.database_content, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DatabaseMainFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DatabaseMainFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast relies on the index in the table above, so changing one side without the other
        // gives a field the wrong view.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.RadioGroup) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to locate the root now that the root is stored.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, leaving the flag at 1 so a rebind is pending.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // With localFieldCount 0 no observables exist, so this always declines.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable as handled without storing it.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, running the bindings just resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: after invalidateAll the flag is 1 and this returns true; after
            // executeBindings it is 0 and this returns false.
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
        // requestRebind defers executeBindings instead of running it inside this call.
        requestRebind();
    }
}
