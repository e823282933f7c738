/*
 * Concrete binding for the confirm dialog row. A static table maps each child view id to a slot
 * index, and the public constructor has ViewDataBinding.mapBindings fill a nine-slot array from
 * the inflated tree. The private constructor then passes those slots to the abstract parent. The
 * binding has no variables or observable fields, so a rebind only clears the single dirty flag
 * that invalidateAll sets.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import com.bratavik.lottery.betting.sports.BettingResources;

public class ProbabilityConfirmDialogItemBindingImpl extends ProbabilityConfirmDialogItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_dialog_item_homeTeam, 1);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_dialog_item_vs, 2);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_dialog_item_guestTeam, 3);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_dialog_item_result1, 4);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_dialog_item_result2, 5);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_dialog_item_result3, 6);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_dialog_item_del, 7);
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_dialog_item_divider, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 so every bit reads dirty until the constructor calls invalidateAll, which sets
     * just bit 1; executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    public ProbabilityConfirmDialogItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The count 9 is one root slot plus the eight ids in sViewsWithIds; adding an id to the
        // table means raising this count to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ProbabilityConfirmDialogItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the parent constructor's order rather than slot order, so deleteButton
        // takes slot 7 and homeTeamView slot 1, as in the table above.
        super(bindingComponent, root, 0, (ImageView) bindings[7], (View) bindings[8], (TextView) bindings[3], (TextView) bindings[1], (CheckedTextView) bindings[4], (CheckedTextView) bindings[5], (CheckedTextView) bindings[6], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout before setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // the first executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to views here, so the pass only records that no work is left.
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
        // This binding holds no variables, so nothing is stored and any id is reported as handled.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, no field change can require a rebind.
        return false;
    }

}
