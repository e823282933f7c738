/*
 * Concrete binding for setting_fragment: it finds the layout's views once, in the constructor, and
 * keeps a single dirty flag for the rebind cycle. It has no observed fields (count 0) and nothing
 * is applied to views, so only the flag ever changes after construction.
 */
package com.bratavik.lottery.setting.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.setting.R2;

public class SettingFragmentBindingImpl extends SettingFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 holds the ScrollView, so ids
        // use 1 to 3 and mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.id.settings_cb_sound_score, 1);
        sViewsWithIds.put(R2.id.setting_push_setting_container, 2);
        sViewsWithIds.put(R2.id.setting_push_setting_tips, 3);
    }
    /**
     * Nonzero means bindings are pending. invalidateAll sets it to 1 and executeBindings resets it
     * to 0, always inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ScrollView scrollView;

    public SettingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table above, for example settings_cb_sound_score lands in bindings[1]
        // and becomes settingsCbSoundScore.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (SwitchButton) bindings[1]
            );
        this.scrollView = (ScrollView) bindings[0];
        // Clears the ScrollView's tag once mapBindings has read it; setRootTag then ties this
        // binding to the root view.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1, so hasPendingBindings is true until the first executeBindings.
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
        synchronized(this) {
            // Only resets the flag, because there are no variables or observed fields to push into
            // views.
            mDirtyFlags = 0;
        }
    }
}
