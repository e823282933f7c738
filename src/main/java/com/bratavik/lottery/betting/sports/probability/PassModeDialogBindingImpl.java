/*
 * Concrete binding for the pass mode layout: mapBindings collects the root and three views with
 * ids into four slots, and the private constructor casts them into the base fields. With no
 * variables and no observed fields, its dirty flag tracks only invalidation. invalidateAll sets
 * it, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.BettingResources;

public class PassModeDialogBindingImpl extends PassModeDialogBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Slot 0 is the root. Slot 2 is the TextView and slot 3 the normal grid, matching the cast
        // order below.
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_dialog_pass_mode_multiple_pass_types, 1);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_normal_pass_type, 2);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_dialog_pass_mode_normal_pass_types, 3);
    }

    public PassModeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private PassModeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (GridLayout) bindings[1]
            , (GridLayout) bindings[3]
            , (TextView) bindings[2]
            );
        // Drops the layout tag used for matching and records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no variables: any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing else is applied; clearing the flag is the whole pass, so hasPendingBindings
        // returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
