/*
 * Binds the retrieve-password layout, which carries no data variables: the constructor finds the
 * root and eight id-mapped views and hands them to MemberRetrievePasswordFragmentBinding, and
 * executeBindings only clears the dirty flags. invalidateAll, run once at the end of construction,
 * marks the single dirty bit and asks for a rebind.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

public class RetrievePasswordBinding extends MemberRetrievePasswordFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 1 to 8 of the array from mapBindings; slot 0 holds the root layout.
        sViewsWithIds.put(MemberResources.Id.member_retrieve_password_back, 1);
        sViewsWithIds.put(MemberResources.Id.member_retrieve_password_title, 2);
        sViewsWithIds.put(MemberResources.Id.member_retrieve_password_content, 3);
        sViewsWithIds.put(MemberResources.Id.member_user_name, 4);
        sViewsWithIds.put(MemberResources.Id.member_phone_number, 5);
        sViewsWithIds.put(MemberResources.Id.member_identifying_code, 6);
        sViewsWithIds.put(MemberResources.Id.member_get_identifying_code, 7);
        sViewsWithIds.put(MemberResources.Id.member_retrieve_password_button, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public RetrievePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 = the root plus the eight mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private RetrievePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor in the order 7, 6, 5, 1, 8, 3, 2, 4, following its
        // parameter list rather than the id table; a mismatch would fail a cast or put a view in
        // the wrong field.
        super(bindingComponent, root, 0, (Button) bindings[7]
                , (EditText) bindings[6]
                , (ClearEditText) bindings[5]
                , (ImageView) bindings[1]
                , (Button) bindings[8]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[2]
                , (ClearEditText) bindings[4]
        );
        // The root is kept only in this subclass and is the one view whose tag is cleared here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any id without storing the value; executeBindings reads no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (0 local fields), so every change id returns false and no
        // rebind is scheduled.
        return false;
    }
}
