/*
 * Binds the recommend main layout. mapBindings walks the inflated tree once into a thirteen-slot
 * array, with the root at index 0 and each id listed in sViewsWithIds at its index from 1 to 12.
 * The private constructor then casts each slot into its base field. No variables or observables
 * are bound, so the rest of the class only runs the dirty-flag cycle: invalidateAll sets bit 0x1
 * and requests a rebind, executeBindings clears the flags, and hasPendingBindings is true in
 * between.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;

public class RecommendMainBindingImpl extends RecommendMainBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index must be unique, below the 13 passed to mapBindings, and equal to the
        // bindings[] index cast in the private constructor. An index that is reused or out of
        // range leaves a field null or bound to another view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_main_app_bar_layout, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_main_header, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.lottery_recommend_profit, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.lottery_recommend_hit, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.lottery_recommend_hit_top_list, 5);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.lottery_recommend_gravity_center, 6);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.lottery_recommend_betting_station, 7);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.home_main_bjdc_new, 8);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_main_categories_container, 9);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_main_filter, 10);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_main_profit_order_by, 11);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_main_container, 12);
    }

    public RecommendMainBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RecommendMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The argument 0 reserves no observed-field slots. The casts follow bindings[] indices
        // rather than declaration order: for example, coordinatorLayout takes slot 0, the root,
        // and contentContainer takes slot 12.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        // The root is reached through the coordinatorLayout field, because this class keeps no
        // separate root reference. Its lookup tag is cleared, and setRootTag then links the root
        // to this binding.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit. executeBindings() just clears it, since nothing is bound by value.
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Any id is accepted and reported as set, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change to an observed field never schedules a rebind in this
        // class.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
