/*
 * Binds the member_drawing layout, which has no variables and no observed fields. A static table
 * gives each of nineteen view ids a slot number. The constructor has ViewDataBinding.mapBindings
 * fill a 20-slot array, with slot 0 holding the root ScrollView, then casts the slots and passes
 * them to MemberDrawingBinding in its parameter order. mDirtyFlags records pending work under this
 * object's lock, and executeBindings only clears it because no view value depends on data.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

public class DrawingBindingImpl extends MemberDrawingBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array from mapBindings. For example,
     * member_drawing_amount_draw gets slot 5, which the private constructor casts to ClearEditText
     * and passes as amountDrawEdit.
     */
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(MemberResources.Id.member_drawing_bank_container, 1);
        sViewsWithIds.put(MemberResources.Id.member_drawing_bank_name, 2);
        sViewsWithIds.put(MemberResources.Id.member_drawing_card_num, 3);
        sViewsWithIds.put(MemberResources.Id.member_drawing_bank_arrow, 4);
        sViewsWithIds.put(MemberResources.Id.member_drawing_amount_draw, 5);
        sViewsWithIds.put(MemberResources.Id.member_drawing_money_container, 6);
        sViewsWithIds.put(MemberResources.Id.member_drawing_amount_useful, 7);
        sViewsWithIds.put(MemberResources.Id.user_drawing_money_clear, 8);
        sViewsWithIds.put(MemberResources.Id.member_drawing_real_name, 9);
        sViewsWithIds.put(MemberResources.Id.member_drawing_login_password_region, 10);
        sViewsWithIds.put(MemberResources.Id.member_drawing_login_password, 11);
        sViewsWithIds.put(MemberResources.Id.member_drawing_pay_password_region, 12);
        sViewsWithIds.put(MemberResources.Id.member_drawing_pay_password, 13);
        sViewsWithIds.put(MemberResources.Id.member_drawing_sms_code_region, 14);
        sViewsWithIds.put(MemberResources.Id.member_drawing_sms_code, 15);
        sViewsWithIds.put(MemberResources.Id.member_drawing_send_verification_code, 16);
        sViewsWithIds.put(MemberResources.Id.member_drawing_password_forget, 17);
        sViewsWithIds.put(MemberResources.Id.member_drawing_submit, 18);
        sViewsWithIds.put(MemberResources.Id.member_drawing_tips, 19);
    }
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.NonNull
    private final ScrollView scrollView;

    public DrawingBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 20 slots: the root plus the nineteen ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Slot order must agree with sViewsWithIds and with the parameter order of
     * MemberDrawingBinding. Slot 8, the money-clear checkbox, goes last because it is the last
     * parameter.
     */
    private DrawingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ClearEditText) bindings[5]
            , (TextView) bindings[7]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ClearEditText) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[17]
            , (ClearEditText) bindings[13]
            , (LinearLayout) bindings[12]
            , (ClearEditText) bindings[9]
            , (Button) bindings[16]
            , (ClearEditText) bindings[15]
            , (LinearLayout) bindings[14]
            , (Button) bindings[18]
            , (TextView) bindings[19]
            , (CheckBox) bindings[8]
            );
        this.scrollView = (ScrollView) bindings[0];
        // Clears the root's plain tag after mapping; setRootTag then records this binding on the
        // root view.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first binding pass runs.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
