/*
 * Binds the member_reset_password layout, which has no variables or observed fields. Six view ids
 * map to slots 1 to 6. The constructor has ViewDataBinding.mapBindings fill a 7-slot array with
 * the root ConstraintLayout in slot 0, then passes the other slots to ResetPasswordBinding. The
 * dirty flag is read and written under this object's lock, and executeBindings only clears it.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

public class ResetPasswordBindingImpl extends ResetPasswordBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Example: member_password_confirm gets slot 4, which is passed first, as confirmPasswordEdit.
     */
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(MemberResources.Id.member_reset_password_back, 1);
        sViewsWithIds.put(MemberResources.Id.member_reset_password_title, 2);
        sViewsWithIds.put(MemberResources.Id.member_reset_password_content, 3);
        sViewsWithIds.put(MemberResources.Id.member_password_confirm, 4);
        sViewsWithIds.put(MemberResources.Id.member_reset_password_separator, 5);
        sViewsWithIds.put(MemberResources.Id.member_reset_password_button, 6);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.NonNull
    private final ConstraintLayout constraintLayout;

    public ResetPasswordBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent,
                                    @android.support.annotation.NonNull View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root,
             ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The initial -1 keeps this true until the first executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Sets a dirty bit; requestRebind then schedules executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Slot order must agree with sViewsWithIds and with ResetPasswordBinding's parameter
        // order.
        super(bindingComponent, root, 0
            , (ClearEditText) bindings[4]
            , (ImageView) bindings[1]
            , (Button) bindings[6]
            , (LinearLayout) bindings[3]
            , (View) bindings[5]
            , (TextView) bindings[2]
        );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root view.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first binding pass runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
