/*
 * Concrete binding for the betting page, which has no binding variables, so its job is to find the
 * page's views once and hand them to the typed base. The static table maps each view id to a slot,
 * and mapBindings fills a 13-slot array from the inflated tree. The private constructor passes the
 * slots to the base constructor in that constructor's parameter order. The dirty-flag methods keep
 * the usual rebind bookkeeping even though executeBindings has nothing to apply.
 */
package com.bratavik.lottery.main.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class MainFragmentBettingBindingImpl extends MainFragmentBettingBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout and the ids take slots 1 to 12, so the size passed to
        // mapBindings has to stay one more than the highest slot when views are added or removed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.bratavik_ui_page_header_title, 1);
        // Example: the view with id main_declare lands in slot 2, which the constructor passes on
        // as declareButton.
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.main_declare, 2);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lcp_core_loading_state, 3);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.betting_main_pull, 4);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lcp_betting_main_ad, 5);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lcp_betting_main_middle, 6);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lcp_betting_main_analysis, 7);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lcp_betting_main_result, 8);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lcp_betting_main_chart, 9);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lcp_betting_main_probability, 10);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lcp_betting_main_separator, 11);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lcp_betting_main_container, 12);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MainFragmentBettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainFragmentBettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot numbers: slot 4 comes
        // first as pullRefresh, then slot 1 as headerTitle, and so on.
        super(bindingComponent, root, 0
            , (com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.bratavik.lottery.core.widgets.ImageCycleView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[11]
            , (com.bratavik.lottery.core.widgets.SimpleStateView) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, whose only effect here is clearing that
        // bit again.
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
        // Any variable id and value are ignored, and true is returned.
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
            // There are no expressions to evaluate; clearing the flags makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
