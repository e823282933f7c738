/*
 * Concrete binding for setting_win007_fragment: the constructor locates the ScrollView and eleven
 * views with ids in one mapBindings pass and hands them to the parent's final fields. After that
 * the only state is mDirtyFlags. invalidateAll raises it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. With a local field count of 0 and no variable
 * handling, a rebind changes no views.
 */
package com.bratavik.lottery.setting.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.setting.R2;

public class SettingWin007FragmentBindingImpl extends SettingWin007FragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 11 index the array from mapBindings. Slot 0 holds the ScrollView, hence the
        // size of 12 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.id.settings_cb_sound_score, 1);
        sViewsWithIds.put(R2.id.setting_score_remind_setting_football_scores_sound, 2);
        sViewsWithIds.put(R2.id.setting_score_remind_setting_football_scores_vibration, 3);
        sViewsWithIds.put(R2.id.setting_score_remind_setting_football_scores_popup, 4);
        sViewsWithIds.put(R2.id.setting_score_remind_setting_football_red_card_sound, 5);
        sViewsWithIds.put(R2.id.setting_score_remind_setting_football_red_card_vibration, 6);
        sViewsWithIds.put(R2.id.setting_score_remind_setting_football_red_card_popup, 7);
        sViewsWithIds.put(R2.id.setting_score_remind_setting_basketball_scores_sound, 8);
        sViewsWithIds.put(R2.id.setting_score_remind_setting_basketball_scores_vibration, 9);
        sViewsWithIds.put(R2.id.setting_push_setting_container, 10);
        sViewsWithIds.put(R2.id.setting_push_setting_tips, 11);
    }
    /**
     * Nonzero means pending; every access here is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ScrollView scrollView;

    public SettingWin007FragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingWin007FragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the table's. For example,
        // basketballScoresSound takes bindings[8], the basketball_scores_sound id, while
        // redCardPopup takes bindings[7], the red_card_popup id.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (CheckBox) bindings[8]
            , (CheckBox) bindings[9]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[5]
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[2]
            , (CheckBox) bindings[3]
            , (SwitchButton) bindings[1]
            );
        this.scrollView = (ScrollView) bindings[0];
        // Clears the tag left on the ScrollView; setRootTag then ties this binding to the root
        // view.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Starts with the flag at 1, so the first executeBindings runs and clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here, so hasPendingBindings stays true
        // until it runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, since nothing is bound to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
