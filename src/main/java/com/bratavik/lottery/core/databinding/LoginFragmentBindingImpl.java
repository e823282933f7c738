/*
 * Concrete binding for the login layout, which has no expressions, so executeBindings only clears
 * a dirty flag. mapBindings fills an eleven-slot array using VIEWS_WITH_IDS. The private
 * constructor passes slots 1 to 10 to the base class in its parameter order and keeps slot 0 as
 * the root ConstraintLayout.
 */
package com.bratavik.lottery.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.core.ResourceIds.IdResources;

public class LoginFragmentBindingImpl extends LoginFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Each view id gets a slot in the mapBindings array, from close at 1 and title at 2 up to
        // help at 10. The private constructor's casts depend on these numbers.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(IdResources.core_login_close, 1);
        VIEWS_WITH_IDS.put(IdResources.core_login_title, 2);
        VIEWS_WITH_IDS.put(IdResources.core_login_edit_container, 3);
        VIEWS_WITH_IDS.put(IdResources.core_login_username_region, 4);
        VIEWS_WITH_IDS.put(IdResources.core_login_username, 5);
        VIEWS_WITH_IDS.put(IdResources.core_login_username_more, 6);
        VIEWS_WITH_IDS.put(IdResources.core_login_password, 7);
        VIEWS_WITH_IDS.put(IdResources.core_login_button, 8);
        VIEWS_WITH_IDS.put(IdResources.core_login_register, 9);
        VIEWS_WITH_IDS.put(IdResources.core_login_help, 10);
    }

    /**
     * All bits are set at the start, so a pending binding is reported before the first pass.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ConstraintLayout rootLayout;

    public LoginFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // Eleven slots are the root plus the ten id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            // Sets the flag to 1 rather than clearing it, and requestRebind then schedules
            // executeBindings.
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

    private LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindingFields) {
        // Argument order follows the base constructor, not the slot numbers. For example, the
        // login button comes from slot 8, the close button from 1, the help text from 10 and the
        // username edit from 5.
        super(bindingComponent, root, 0
            , (Button) bindingFields[8]
            , (ImageView) bindingFields[1]
            , (LinearLayout) bindingFields[3]
            , (TextView) bindingFields[10]
            , (ClearEditText) bindingFields[7]
            , (TextView) bindingFields[9]
            , (TextView) bindingFields[2]
            , (ClearEditText) bindingFields[5]
            , (ImageView) bindingFields[6]
            , (LinearLayout) bindingFields[4]
        );
        this.rootLayout = (ConstraintLayout) bindingFields[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
