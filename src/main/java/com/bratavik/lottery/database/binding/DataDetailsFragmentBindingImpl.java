/*
 * Concrete binding for the data details layout: it maps the layout's views into a seven-slot array
 * once and passes them on to the parent's fields, with no variables or observed fields.
 * sViewsWithIds places views by id at indexes 1 to 6, and slot 0 is read as the root LinearLayout.
 * dirtyFlags is the only mutable state and only marks whether a rebind is pending.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.database.R2;

public class DataDetailsFragmentBindingImpl extends DataDetailsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Indexes must match the casts below: 1 is infoContainer, 2 is tvLeft, 3 is tvCenter, 4 is
        // tvRight, 5 is loadingState and 6 is container.
        sViewsWithIds.put(R2.Ids.info_container, 1);
        sViewsWithIds.put(R2.Ids.tv_left, 2);
        sViewsWithIds.put(R2.Ids.tv_center, 3);
        sViewsWithIds.put(R2.Ids.tv_right, 4);
        sViewsWithIds.put(R2.Ids.core_loading_state, 5);
        sViewsWithIds.put(R2.Ids.container, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DataDetailsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DataDetailsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[6]
            , (SimpleStateView) bindings[5]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // Slot 0 is the only view not placed by id, and its tag is cleared after the parent has
        // taken the other six.
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding marked dirty with a rebind requested.
        invalidateAll();
    }
    /**
     * Nonzero means a rebind is pending: -1 at creation, 1 after invalidateAll and 0 after
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The field count passed up is 0, so there is never an observed field whose change needs a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
