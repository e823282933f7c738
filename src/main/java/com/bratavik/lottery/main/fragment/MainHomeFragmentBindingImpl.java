/*
 * Concrete binding for the home fragment layout, which has no variables. It locates six views by
 * id into slots, passes them to the typed base, and then only tracks whether a rebind is pending.
 * executeBindings has nothing to apply and just clears the flag.
 */
package com.bratavik.lottery.main.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class MainHomeFragmentBindingImpl extends MainHomeFragmentBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root CoordinatorLayout and the five ids below take slots 1 to 5, so
        // mapBindings is given 6 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.home_main_bar_layout, 1);
        // Example: home_main_list_header goes to slot 2, which the constructor casts to
        // CollapsingToolbarLayout and passes as collapsingToolbar.
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.home_main_list_header, 2);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.home_main_advertisement, 3);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.home_main_tab_layout, 4);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.home_main_container, 5);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MainHomeFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainHomeFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: advertisement from slot 3, barLayout from
        // 1, container from 5, coordinator from 0, collapsingToolbar from 2 and tabLayout from 4.
        super(bindingComponent, root, 0
            , (com.bratavik.lottery.core.widgets.ImageCycleView) bindings[3]
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[2]
            , (android.support.design.widget.TabLayout) bindings[4]
            );
        // Only the root's tag is cleared; the id-mapped views keep theirs.
        this.coordinator.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
}
