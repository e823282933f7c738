/*
 * Binds a layout whose views carry no data expressions. The constructor finds the eight views and
 * hands them to MineBinding, then marks the binding dirty once. A rebind does nothing except clear
 * those flags, so after the first pass hasPendingBindings() returns false until invalidateAll() is
 * called again.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.recommend.RecommendResources;

public class MineRecommendBinding extends MineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by mapBindings(). Slots 1 to 7 are
        // found by id. Slot 0 is the root coordinator layout, which is passed as the
        // CoordinatorLayout argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(RecommendResources.id.mine_recommend_app_bar_layout, 1);
        sViewsWithIds.put(RecommendResources.id.mine_recommend_data_container, 2);
        sViewsWithIds.put(RecommendResources.id.mine_recommend_data, 3);
        sViewsWithIds.put(RecommendResources.id.mine_recommend_separator, 4);
        sViewsWithIds.put(RecommendResources.id.mine_recommend_info, 5);
        sViewsWithIds.put(RecommendResources.id.mine_recommend_tab_layout, 6);
        sViewsWithIds.put(RecommendResources.id.mine_recommend_pager, 7);
    }

    /**
     * The constructor's call to invalidateAll() replaces this with 0x1, so hasPendingBindings() reports pending work until executeBindings()
     * first clears it.
     */
    private long mDirtyFlags = -1L;

    public MineRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 passed to mapBindings() sizes the result array for slots 0 to 7, so it must cover
        // the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MineRecommendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.support.v4.view.ViewPager) bindings[7]
            , (android.view.View) bindings[4]
            , (android.support.design.widget.TabLayout) bindings[6]
            );
        // Removes the binding tag the layout placed on the root once it has been mapped.
        // setRootTag() then stores this binding on root so it can be retrieved from the view.
        this.coordinatorLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No view is bound, so a pass only resets the flags, under the same lock that
                // invalidateAll() and hasPendingBindings() use.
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
            // No variables are declared, so this returns true for any variableId without storing
            // anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no case can arrive and every change
        // is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }
}
