/*
 * Concrete binding for recommend_match_filter: it finds the layout's views once at construction
 * and hands them to MatchFilterBinding. It tracks whether a rebind is pending with one long of
 * dirty bits. invalidateAll sets a bit and requests a rebind, and hasPendingBindings reports true
 * while any bit is set. executeBindings only clears the bits, because no view here takes a bound
 * value.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.View;

public class MatchFilterBindingImpl extends MatchFilterBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the
        // root, so the four ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.filter_menu, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.filter_button_view, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.filter_all, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.filter_inverse, 4);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public MatchFilterBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Array size 5 covers slot 0 plus the four id slots. Adding an id above needs a larger
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MatchFilterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach fields by index, not by name: slot 3 (filter_all) becomes menuText, 2
        // becomes buttonLayout, 4 (filter_inverse) becomes allText and 1 (filter_menu) becomes
        // inverseLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            );
        // initialize components
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set all bits by this point; this call overwrites them
        // with the single bit 0x1 and schedules a rebind.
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
