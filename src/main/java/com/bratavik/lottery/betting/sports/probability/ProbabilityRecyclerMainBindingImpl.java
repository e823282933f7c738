/*
 * Concrete binding for the recycler main layout. A static table maps five view ids to slots 1 to
 * 5, and mapBindings fills a six-slot array from the inflated tree, with the root in slot 0. The
 * private constructor passes the slots to the parent. There are no variables or observable fields,
 * so a rebind only clears the dirty flag.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.bratavik.lottery.betting.sports.BettingResources;

public class ProbabilityRecyclerMainBindingImpl extends ProbabilityRecyclerMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_recycler_tips, 1);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_confirm_bar, 2);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_del, 3);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_selected_list, 4);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_submit, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * -1 marks everything dirty until invalidateAll narrows it to bit 1, and executeBindings
     * resets it to 0.
     */
    private long dirtyFlags = -1L;

    public ProbabilityRecyclerMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots: one for the root plus the five table entries; the count must grow with the
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProbabilityRecyclerMainBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are reordered to fit the parent constructor, so confirmBar comes from slot 2 and
        // tipsView from slot 1.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[4], (Button) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so nothing is stored while any id is reported as handled.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
