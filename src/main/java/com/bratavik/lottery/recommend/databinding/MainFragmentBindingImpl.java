/*
 * Fills the main fragment binding by locating ten views in one mapBindings pass, handing them to
 * the parent's fields and clearing the tags used to find them. No variables or observed fields are
 * kept. invalidateAll sets a single dirty bit and schedules a rebind, and executeBindings only
 * clears that bit again, so hasPendingBindings is the only place where the flag is read.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.bratavik.lottery.recommend.RecommendResources;

public class MainFragmentBindingImpl extends MainFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(RecommendResources.Id.core_header_button_left, 2);
        sViewsWithIds.put(RecommendResources.Id.recommend_main_menu, 3);
        sViewsWithIds.put(RecommendResources.Id.core_header_button_right, 4);
        sViewsWithIds.put(RecommendResources.Id.recommend_main_content, 5);
        sViewsWithIds.put(RecommendResources.Id.recommend_bottom_separator, 6);
        sViewsWithIds.put(RecommendResources.Id.recommend_footer, 7);
        sViewsWithIds.put(RecommendResources.Id.recommend_footer_mine, 8);
        sViewsWithIds.put(RecommendResources.Id.recommend_footer_edit, 9);
    }

    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 covers slots 0 through 9. mapBindings walks root once and puts each
        // view it recognises into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: header comes from slot 1, footerEdit from 9 and
        // footerMine from 8. Any change to sViewsWithIds has to be checked against these indices.
        super(bindingComponent, root, 0, (View) bindings[2], (ImageView) bindings[4], (ConstraintLayout) bindings[1], (View) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[9], (LinearLayout) bindings[8], (FrameLayout) bindings[5], (RadioGroup) bindings[3]);

        // The tags on header and the root were needed only to locate them while mapping, so they
        // are reset to null here.
        header.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        // Attaches this binding to root, so a later bind on the same view returns this instance
        // instead of building a new one.
        setRootTag(root);
        // Replaces the initial -1 flags with 0x1, so exactly one pending rebind is recorded.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Runs outside the lock, so the framework schedules the rebind without holding this
        // binding's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every id is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the only work, because no view here has a bound expression to
            // refresh.
            mDirtyFlags = 0;
        }
    }
}
