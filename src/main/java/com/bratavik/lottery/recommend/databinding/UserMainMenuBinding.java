/*
 * Binds a header-and-container layout that has no data expressions, so a rebind only clears the
 * dirty flags. The constructor maps six view slots, passes five of them to AppUserMainBinding,
 * keeps the root LinearLayout itself, and ends with invalidateAll(). One pass therefore stays
 * pending until executeBindings() runs.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.recommend.RecommendResources;

public class UserMainMenuBinding extends AppUserMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are found by view id. Slot 1 (the ConstraintLayout) and slot 0 (the root)
        // come from the layout's binding tags.
        sViewsWithIds.put(RecommendResources.id.core_header_button_left, 2);
        sViewsWithIds.put(RecommendResources.id.recommend_app_user_main_menu, 3);
        sViewsWithIds.put(RecommendResources.id.core_header_button_right, 4);
        sViewsWithIds.put(RecommendResources.id.recommend_app_user_main_container, 5);
    }
    /**
     * The constructor's call to invalidateAll() overwrites this with 0x1, so hasPendingBindings() stays true until executeBindings() runs for
     * the first time.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public UserMainMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 sizes the mapped array for slots 0 to 5, the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserMainMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RadioGroup) bindings[3]
            );
        // Both tagged views have their tags cleared after mapping. setRootTag() then attaches this
        // binding to root for later lookup.
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No view is bound, so a pass only resets the flags under the lock shared with
                // invalidateAll().
                mDirtyFlags = 0x0L;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // No variables are declared, so this returns true for any id without storing a value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so the switch has no cases and every
        // change returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
