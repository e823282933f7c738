/*
 * Fills the RecommendFragmentBinding parent from a LinearLayout root that holds a RelativeLayout
 * header with three ImageButtons and a RadioGroup, plus a FrameLayout content area. All seven
 * slots are located in one mapBindings pass. No data is bound. invalidateAll marks a rebind, and
 * executeBindings clears the mark.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.recommend.RecommendResources;

public class RecommendHeaderBindingImpl extends RecommendFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 through 6 come from view ids, and slot 0, the root, comes from its tag.
        sViewsWithIds.put(RecommendResources.Id.recommend_header, 1);
        sViewsWithIds.put(RecommendResources.Id.recommend_header_help, 2);
        sViewsWithIds.put(RecommendResources.Id.recommend_header_search, 3);
        sViewsWithIds.put(RecommendResources.Id.recommend_header_menu, 4);
        sViewsWithIds.put(RecommendResources.Id.recommend_header_edit, 5);
        sViewsWithIds.put(RecommendResources.Id.recommend_content, 6);
    }

    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public RecommendHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root at 0 and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RecommendHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order: content frame 6, header 1, then
        // buttons 5 and 2, the radio group 4 and button 3.
        super(bindingComponent, root, 0, (FrameLayout) bindings[6], (RelativeLayout) bindings[1], (ImageButton) bindings[5], (ImageButton) bindings[2], (RadioGroup) bindings[4], (ImageButton) bindings[3]);

        // The root is kept here as a LinearLayout only so that its lookup tag can be cleared.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        // Tags root with this binding so a later bind on the same view can find it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the starting -1 with the single bit used here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value means a rebind has been requested and executeBindings has not yet
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Holds no variables and accepts every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so any change notice is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to refresh, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
