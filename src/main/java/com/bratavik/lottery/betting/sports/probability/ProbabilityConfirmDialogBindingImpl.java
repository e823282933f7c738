/*
 * Concrete binding for the probability confirm dialog: mapBindings gathers the root and five views
 * with ids into six slots. The private constructor hands slots 1 to 5 to the base class and keeps
 * slot 0, the root LinearLayout, in its own private field. There are no variables or observed
 * fields, so mDirtyFlags only records that invalidateAll ran until executeBindings clears it.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.BettingResources;

public class ProbabilityConfirmDialogBindingImpl extends ProbabilityConfirmDialogBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Slot numbers follow the ids' order here, not the constructor's argument order: the
        // delete icon is slot 3 but the second argument.
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_probability_confirm_close, 1);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_probability_confirm_list, 2);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_probability_confirm_del, 3);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_probability_confirm_selected, 4);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_probability_confirm_submit, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ProbabilityConfirmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private ProbabilityConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[4]
            , (Button) bindings[5]
            );
        // The base class has no public field for the root, so the subclass keeps it here before
        // clearing its tag.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view after the matching tag is removed, then marks
        // everything dirty.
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
        // Any id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are evaluated; clearing the flag ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
