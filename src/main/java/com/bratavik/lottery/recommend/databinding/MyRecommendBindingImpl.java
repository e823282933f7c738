/*
 * Fills the my-recommend binding from twelve slots that mapBindings locates in one pass. The root
 * CoordinatorLayout is the parent's coordinatorLayout field, so no separate root field is kept.
 * Nothing is bound from data. The dirty flag only records that invalidateAll has requested a
 * rebind, and executeBindings clears it.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.recommend.RecommendResources;

public class MyRecommendBindingImpl extends MyRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 through 11 are found by view id. Slot 0 is the root, which is found through its
        // tag, and that tag is cleared in the constructor.
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_bar_layout, 1);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_data_container, 2);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_income_title, 3);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_hit_title, 4);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_profit_title, 5);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_income_data, 6);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_hit_data, 7);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_profit_data, 8);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_moon_info, 9);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_tab, 10);
        sViewsWithIds.put(RecommendResources.Id.recommend_app_my_recommend_pager, 11);
    }

    // pending rebind flags
    private long mDirtyFlags = -1L;

    public MyRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 12 matches the highest slot, 11, plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MyRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Values and titles are not in slot order: hitData is slot 7, incomeData is slot 6,
        // profitData is slot 8 and the pager is slot 11, all passed in the parent's parameter
        // order.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[2], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[9], (ViewPager) bindings[11], (TextView) bindings[8], (TextView) bindings[5], (TabLayout) bindings[10]);

        // Only the root had a lookup tag to clear. The other views were matched by id.
        coordinatorLayout.setTag(null);

        // Links root to this binding, so a later bind on root returns this instance.
        setRootTag(root);
        // Ensures hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use. Assigning it instead of OR-ing it drops the initial -1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that executeBindings uses to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept; any id returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false is returned and no rebind is queued.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so resetting the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }
}
