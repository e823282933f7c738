/*
 * Concrete binding for the confirm fragment layout, built from a root view in two steps. The
 * public constructor has ViewDataBinding.mapBindings walk the tree into a 22-slot array, and the
 * private constructor casts those slots into the base class's fields. Slot 0 is the root, slot 1
 * the included pass mode binding, and slots 2 to 21 come from VIEWS_WITH_IDS. mDirtyFlags, guarded
 * by synchronized(this), records pending work: invalidateAll and changes in the included binding
 * set it, executeBindings clears it, and each step also reaches passModeLayout so parent and child
 * stay in step.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.BR;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.viewmodel.BettingOptionFragmentViewModel;
import com.bratavik.lottery.core.widgets.ResizeLayout;

public class JjConfirmFragmentBindingImpl extends JjConfirmFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        // The size 22 is the slot count passed to mapBindings. The include entry says the root
        // view, slot 0, contains one include of the pass mode layout, whose binding lands in slot
        // 1.
        INCLUDES = new ViewDataBinding.IncludedLayouts(22);
        INCLUDES.setIncludes(0,
            new String[] {"betting_sports_dialog_pass_mode"},
            new int[] {1},
            new int[] {BettingResources.Layout.betting_sports_dialog_pass_mode});
    }
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Maps a view id to its slot index. Example: the view with id betting_calculator_router
        // goes to slot 20, which the private constructor passes as confirmButton, and
        // betting_self_buy goes to slot 21 and becomes passModeButton.
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_betting_confirm_end_sale_time, 2);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_match_selected_list, 3);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_betting_confirm_tips_container, 4);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_betting_confirm_tips, 5);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_betting_confirm_tips_close, 6);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_pass_mode_cover, 7);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_betting_tips, 8);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_betting_choose_separator, 9);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_betting_choose, 10);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_pass_mode_click, 11);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_button_pass_mode, 12);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_edit_text_multiple, 13);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_pass_mode_separator, 14);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_betting_confirm_container, 15);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_button_bonus_optimize, 16);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_summary_container, 17);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_summary, 18);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_sports_prize_rough_estimate_info, 19);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_calculator_router, 20);
        VIEWS_WITH_IDS.put(BettingResources.Id.betting_self_buy, 21);
    }

    public JjConfirmFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, INCLUDES, VIEWS_WITH_IDS));
    }
    private JjConfirmFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the included pass mode binding is observed as local
        // field 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (Button) bindings[20]
            , (ResizeLayout) bindings[0]
            , (EditText) bindings[13]
            , (Button) bindings[21]
            , (LinearLayout) bindings[10]
            , (View) bindings[9]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[8]
            , (Button) bindings[16]
            , (TextView) bindings[12]
            , (RecyclerView) bindings[3]
            , (LinearLayout) bindings[11]
            , (PassModeDialogBinding) bindings[1]
            , (View) bindings[7]
            , (View) bindings[14]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[17]
            );
        // Clears the layout tag the mapper matched on. setRootTag then records this binding on the
        // root so it can be found from the view later.
        this.resizeLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits, such as 0x1 from a child change,
                // are replaced by 0x4.
                mDirtyFlags = 0x4L;
        }
        passModeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one; it is checked
        // outside this binding's lock.
        if (passModeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false, telling the caller the
        // variable is not this layout's.
        if (BR.viewModel == variableId) {
            setViewModel((BettingOptionFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BettingOptionFragmentViewModel ViewModel) {
        // Only stores the reference, which getViewModel in the base class returns.
        this.mViewModel = ViewModel;
    }


    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the included binding follows the same lifecycle.
        passModeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included binding registered by the base constructor.
            case 0 :
                return onChangePassModeBinding((PassModeDialogBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePassModeBinding(PassModeDialogBinding PassModeBinding, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty. Other field ids from the
        // child are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change arriving during the child's
            // pass sets a fresh bit for the next one.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this pass.
        executeBindingsOn(passModeLayout);
    }
    // dirty flag; 0x1L marks a change in passModeLayout
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
