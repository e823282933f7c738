/*
 * Concrete binding for the basketball layout: it locates the layout's views once at construction
 * and hands them to the parent's fields, with no variables or observed fields to update. The
 * public constructor asks ViewDataBinding.mapBindings for a seven-slot array, using sViewsWithIds
 * to place views found by id at indexes 2 to 6. The private constructor then casts each slot to
 * its field type. dirtyFlags tracks whether a rebind is pending: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.database.R2;

public class BasketballFragmentBindingImpl extends BasketballFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        // These indexes must agree with the casts in the private constructor; for example index 3
        // becomes pageHeaderTitle and index 6 becomes container.
        sViewsWithIds.put(R2.Ids.core_header_button_left, 2);
        sViewsWithIds.put(R2.Ids.bratavik_ui_page_header_title, 3);
        sViewsWithIds.put(R2.Ids.header_season, 4);
        sViewsWithIds.put(R2.Ids.tab_layout, 5);
        sViewsWithIds.put(R2.Ids.container, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ConstraintLayout constraintLayout;

    public BasketballFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BasketballFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (FrameLayout) bindings[6]
            , (View) bindings[2]
            , (TextView) bindings[4]
            , (TabLayout) bindings[5]
            );
        // Slots 0 and 1 are the two layouts not placed by id; each has its tag cleared once it has
        // been read.
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.constraintLayout = (ConstraintLayout)bindings[1];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so hasPendingBindings stays true until the
        // first executeBindings.
        invalidateAll();
    }
    /**
     * Starts at -1, which is nonzero, so a rebind counts as pending from creation.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        // This layout has nothing to bind, so a pass only clears the flag, under the same lock
        // that invalidateAll uses.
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

    /**
     * The field count passed up is 0, so no observed field exists and a change is always reported
     * as not needing a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
