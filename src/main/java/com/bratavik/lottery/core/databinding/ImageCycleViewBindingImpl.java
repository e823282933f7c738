/*
 * Concrete binding for the image cycle layout, which has no variables or expressions, so binding
 * only tracks a dirty flag. The public constructor asks ViewDataBinding.mapBindings for an array
 * of three views. The private constructor hands slots 1 and 2 to the base class and keeps slot 0
 * as the root RelativeLayout.
 */
package com.bratavik.lottery.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratavik.lottery.core.ResourceIds.IdResources;

public class ImageCycleViewBindingImpl extends ImageCycleViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Keys are view ids and values are slots in the array from mapBindings; slot 0 is left for
        // the root, so the casts in the private constructor depend on these numbers.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(IdResources.adv_pager, 1);
        VIEWS_WITH_IDS.put(IdResources.viewGroup, 2);
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first executeBindings
     * clears it.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final RelativeLayout rootLayout;

    public ImageCycleViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag is all that running the bindings
            // does.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ImageCycleViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindingFields) {
        super(bindingComponent, root, 0
            , (ViewPager) bindingFields[1]
            , (LinearLayout) bindingFields[2]
        );
        this.rootLayout = (RelativeLayout) bindingFields[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which later runs executeBindings.
        invalidateAll();
    }
}
