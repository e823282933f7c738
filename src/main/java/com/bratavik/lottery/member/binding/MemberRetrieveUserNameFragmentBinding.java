/*
 * Binds the retrieve-user-name layout, which has no data variables, so its only job is locating
 * views. The public constructor has mapBindings fill nine slots, with slot 0 as the
 * ConstraintLayout root and slots 1 to 8 taken from viewIds. The private constructor casts these
 * slots into the base class's fields, clears the root's tag and calls invalidateAll.
 * executeBindings only clears the pending flag, because there is nothing to bind.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class MemberRetrieveUserNameFragmentBinding extends MemberRetrieveUserNameBindingBase  {
    
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Each slot number is what the private constructor indexes. For example, member_real_name
        // is slot 4 and is passed on as realNameEdit.
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_retrieve_username_back, 1);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_retrieve_username_title, 2);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_retrieve_username_content, 3);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_real_name, 4);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_phone_number, 5);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_identifying_code, 6);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_get_identifying_code, 7);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_retrieve_username_button, 8);
    }
    
    // views
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    
    // State
    private long dirtyFlags = -1;

    public MemberRetrieveUserNameFragmentBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent,
        @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, 
            ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings report false after each pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0)
                return true;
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

    private  MemberRetrieveUserNameFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Slots 7 and 8
        // are both Buttons, so swapping them would still cast but assign the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (com.bratavik.android.ui.widgets.edittexts.ClearEditText) bindings[5]
            , (com.bratavik.android.ui.widgets.edittexts.ClearEditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag ties this binding to the root view once mapping is done.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Returns true for any variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
