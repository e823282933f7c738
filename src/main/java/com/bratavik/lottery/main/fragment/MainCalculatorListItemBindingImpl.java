/*
 * Concrete binding for the calculator list item that copies four fields of a LotteryTypeEntry into
 * the views: the logo goes to an image, the name to a text view, the alternate flag to a divider's
 * visibility and the click handler to the row layout. setItem, or setVariable with the
 * CODE_ENABLED id, stores the entry, sets a dirty bit and requests a rebind; invalidateAll does
 * the same with its own bit. executeBindings later takes and clears the bits under the object
 * lock. If either bit is set, it reads the entry and pushes every value to the views at once.
 * mDirtyFlags is the only shared state, and every method that touches it does so inside
 * synchronized.
 */
package com.bratavik.lottery.main.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class MainCalculatorListItemBindingImpl extends MainCalculatorListItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout layout;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.view.View divider;
    // 0x1: item changed, 0x2: invalidate all, 0x4/0x8: item.alternate false/true
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MainCalculatorListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 the root LinearLayout, 1 the image, 2 the name text, 3 the
        // divider; sViewsWithIds is null, so no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainCalculatorListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Each bound view's tag is cleared after mapping, and setRootTag then tags the root with
        // this binding.
        this.image.setTag(null);
        this.layout = (android.widget.LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are set even if setItem is never called, in
        // which case they take the null-item values.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.bratavik.lottery.main.MainConstants.CODE_ENABLED == variableId) {
            setItem((com.bratavik.lottery.main.item.LotteryTypeEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.bratavik.lottery.main.item.LotteryTypeEntry item) {
        this.item = item;
        // The bit is set before requestRebind so that the scheduled executeBindings sees it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.bratavik.lottery.main.MainConstants.CODE_ENABLED);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear under the lock: a setItem arriving during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener androidViewViewOnClickListenerClickHandler = null;
        int logoResId = 0;
        java.lang.String lotteryName = null;
        boolean itemAlternate = false;
        int androidViewViewGONEAndroidViewViewVISIBLE = 0;
        com.bratavik.android.ui.countdown.binding.LifecycleValue<android.view.View.OnClickListener> clickHandler = null;
        com.bratavik.lottery.main.item.LotteryTypeEntry item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the defaults: logo 0, name null, divider GONE and no click
                // listener.
                if (item != null) {
                    // read item.logoResId
                    logoResId = item.logoResId;
                    // read item.lotteryName
                    lotteryName = item.lotteryName;
                    // read item.alternate
                    itemAlternate = item.alternate;
                    // read item.clickHandler
                    clickHandler = item.clickHandler;
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(itemAlternate) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
                }


                // read item.alternate ? View.VISIBLE : View.GONE
                androidViewViewGONEAndroidViewViewVISIBLE = itemAlternate ? android.view.View.VISIBLE : android.view.View.GONE;


                if (clickHandler != null) {
                    // read item.clickHandler.value
                    androidViewViewOnClickListenerClickHandler = clickHandler.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters.setSrcResource(this.image, logoResId);
            // A null listener also replaces any listener an earlier item left on this row.
            this.layout.setOnClickListener(androidViewViewOnClickListenerClickHandler);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, lotteryName);
            this.divider.setVisibility(androidViewViewGONEAndroidViewViewVISIBLE);
        }
    }
}
