/*
 * Fills the user data main binding from a LinearLayout root that holds a pager and a tab layout,
 * all found in one mapBindings pass. No data is bound. The dirty flag only marks a requested
 * rebind, which executeBindings clears.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.recommend.RecommendResources;

public class UserDataMainBindingImpl extends UserDataMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The pager takes slot 1 and the tab layout slot 2. Slot 0 is the root, which is found by
        // its tag.
        sViewsWithIds.put(RecommendResources.Id.recommend_user_data_main_pager, 1);
        sViewsWithIds.put(RecommendResources.Id.recommend_user_data_main_tab_layout, 2);
    }

    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public UserDataMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private UserDataMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to pager and slot 2 to tabLayout, matching the parent's parameter order.
        super(bindingComponent, root, 0, (ViewPager) bindings[1], (TabLayout) bindings[2]);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        // Ties root to this binding so a later bind on it returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit in use, which also replaces the initial -1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has run after the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist; every id is accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no rebind follows a change notice.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flag finishes the rebind.
            mDirtyFlags = 0;
        }
    }
}
