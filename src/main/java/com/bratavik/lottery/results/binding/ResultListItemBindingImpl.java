/*
 * Concrete binding for result_list_item with no variables or expressions. The constructor finds
 * the header, lottery, issue and result views by id and passes them to the parent. It then
 * requests an initial rebind, which only clears the dirty flag.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.results.R;

public class ResultListItemBindingImpl extends ResultListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray
 sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the id lookup, with 0 being the root. The private constructor casts
        // slots 1 to 4 by these positions, so lottery is slot 2 and issue is slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.result_info_item_header, 1);
        sViewsWithIds.put(R.id.result_info_item_lottery, 2);
        sViewsWithIds.put(R.id.result_info_item_issue, 3);
        sViewsWithIds.put(R.id.result_info_item_result, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 keeps hasPendingBindings true until the first invalidateAll sets the single 0x1 bit.
     */
    private long dirtyFlags = -1L;

    public ResultListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and the four views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ResultListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[4]
            );
        // Clears the root's tag and records this binding on root so that bind(view) can return it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No observable fields are registered, so no data change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared; no view is written because the layout binds no
            // expressions.
            this.dirtyFlags = 0;
        }
    }
}
