/*
 * Concrete binding for result_info_jc_detail that has no variables and no expressions, so it only
 * locates views and keeps a one-bit dirty flag. The constructor maps the view tree into an
 * eight-slot array and hands slots 1 to 7 to the parent's fields by position. It then requests an
 * initial rebind, and executeBindings does nothing but clear the flag.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.results.R;

public class ResultInfoJcDetailBindingImpl extends ResultInfoJcDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray
 sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // 1 to 7, and the casts in the private constructor depend on this numbering.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.result_info_jc_detail_layout, 1);
        sViewsWithIds.put(R.id.result_info_jc_detail_img_container, 2);
        sViewsWithIds.put(R.id.result_info_jc_detail_lottery_image, 3);
        sViewsWithIds.put(R.id.result_info_jc_detail_container, 4);
        sViewsWithIds.put(R.id.result_info_jc_detail_home_name, 5);
        sViewsWithIds.put(R.id.result_info_jc_detail_score, 6);
        sViewsWithIds.put(R.id.result_info_jc_detail_guest_name, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, which is all bits set, so hasPendingBindings is true before the first
     * invalidateAll. Bit 0x1 is the only bit this class ever sets.
     */
    private long dirtyFlags = -1L;

    public ResultInfoJcDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight is the array size: the root plus the seven views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ResultInfoJcDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (NetworkImageView) bindings[3]
            , (TextView) bindings[6]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, and setRootTag records this binding
        // on root so that bind(view) can find it later.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than OR-ing them, because there are no variables to
                // mark separately.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // No observable fields are registered (the local field count is 0), so no change ever
        // reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole rebind; no view is written.
            this.dirtyFlags = 0;
        }
    }
}
