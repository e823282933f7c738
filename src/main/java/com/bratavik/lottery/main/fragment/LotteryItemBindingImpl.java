/*
 * Concrete binding for a lottery list item whose root is a RelativeLayout. mapBindings gathers the
 * root and four id-tagged views into a five-slot array, and the constructor hands the four views
 * to MainLotteryItemBinding. A dirty flag, guarded by this object's lock, records whether a
 * binding pass is pending. invalidateAll sets it and requests a rebind, and executeBindings only
 * clears it, because no variables or observable fields are bound.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LotteryItemBindingImpl extends MainLotteryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot numbers for the icon, name, description and add-prize views; slot 0 holds the root
        // layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lottery_item_icon, 1);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lottery_item_name, 2);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lottery_item_des, 3);
        sViewsWithIds.put(com.bratavik.lottery.main.MainResources.id.lottery_item_add_prize, 4);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public LotteryItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are the root plus four id-mapped views; no included layouts are resolved.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LotteryItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 4, 3, 1, 2 (add-prize image, description text, icon image,
        // name text), so each cast must match the view type declared in the layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first binding pass at the end of construction.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable fields are watched and no change is ever
        // reported.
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
