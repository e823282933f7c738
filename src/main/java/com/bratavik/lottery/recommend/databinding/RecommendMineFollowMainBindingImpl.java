/*
 * Provides the concrete binding for the follow main layout. mapBindings fills a seven-slot array
 * with the root LinearLayout at index 0 and the views registered in sViewsWithIds at indices 1 to
 * 6, and the private constructor casts those slots into the base class fields. Because the layout
 * binds no values, the dirty flag only records that invalidateAll has requested a rebind that
 * executeBindings has not yet run.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;

public class RecommendMineFollowMainBindingImpl extends RecommendMineFollowMainBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must stay below the 7 passed to mapBindings and agree with the casts in the
        // private constructor; for instance, slot 2 is cast to the RadioGroup and slot 1 to the
        // NestedScrollView.
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_follow_main_category_tab_container, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_follow_main_category_tab, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_follow_main_category_tab_recommend, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_follow_main_category_tab_recommend_pass, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_follow_main_category_tab_expert, 5);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_follow_main_content_container, 6);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public RecommendMineFollowMainBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecommendMineFollowMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[2]
            , (android.support.v4.widget.NestedScrollView) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Slot 0 holds the root view, kept in a private field because the base class has no field
        // for it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings reports
        // true until that rebind runs.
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
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never asks for a rebind.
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
