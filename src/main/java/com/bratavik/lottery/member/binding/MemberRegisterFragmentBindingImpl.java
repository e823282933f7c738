/*
 * Makes MemberRegisterFragmentBinding concrete; it finds views by id and binds no variables.
 * mapBindings fills an array using the static table, which gives thirteen view ids slots 1 to 13.
 * Slot 0 holds the root ConstraintLayout, which is kept privately and not passed to the parent.
 * The private constructor reorders the slots into the parent's parameter order. Dirty state is one
 * flag: invalidateAll sets it and executeBindings clears it, while setVariable and onFieldChange
 * accept input without acting on it.
 */
package com.bratavik.lottery.member.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.bratavik.lottery.member.MemberResources;

public class MemberRegisterFragmentBindingImpl extends MemberRegisterFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers follow the order in which the views are listed here, not the parent's
        // parameter order; each number must match an index read in the private constructor.
        sViewsWithIds
                .put(MemberResources.Id.member_register_back, 1);
        sViewsWithIds.put(MemberResources.Id.member_register_title, 2);
        sViewsWithIds.put(MemberResources.Id.member_register_content, 3);
        sViewsWithIds.put(MemberResources.Id.member_phone_number, 4);
        sViewsWithIds.put(MemberResources.Id.member_identifying_code, 5);
        sViewsWithIds.put(MemberResources.Id.member_get_identifying_code, 6);
        sViewsWithIds.put(MemberResources.Id.member_password, 7);
        sViewsWithIds.put(MemberResources.Id.member_username, 8);
        sViewsWithIds.put(MemberResources.Id.member_register_declare_container, 9);
        sViewsWithIds
                .put(MemberResources.Id.member_register_agree, 10);
        sViewsWithIds.put(MemberResources.Id.member_register_declare, 11);
        sViewsWithIds.put(MemberResources.Id.member_register_protocol, 12);
        sViewsWithIds.put(MemberResources.Id.member_register_button, 13);
    }

    // every flag set: all bindings start out pending
    private long mDirtyFlags = 0xffffffffffffffffL;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public MemberRegisterFragmentBindingImpl(
            @Nullable android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The count 14 is the root slot plus the thirteen mapped views; adding a view to the table
        // needs this count raised as well.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 14, sIncludes,
                        sViewsWithIds));
    }

    private MemberRegisterFragmentBindingImpl(
            android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slots go to parameters by id. For example, codeButton gets slot 6
        // (member_get_identifying_code), codeEditText slot 5 and passwordEditText slot 7, while
        // usernameEditText, the last parameter, gets slot 8. Passing a wrong slot would either
        // throw on the cast or bind the wrong view without any error.
        super(bindingComponent, root, 0,
                (android.widget.Button) bindings[6],
                (android.widget.EditText) bindings[5],
                (com.bratavik.lottery.core.widgets.TipsEditText) bindings[7],
                (com.bratavik.android.ui.widgets.edittexts.ClearEditText) bindings[4],
                (android.widget.CheckBox) bindings[10],
                (android.widget.ImageView) bindings[1],
                (android.widget.Button) bindings[13],
                (android.widget.LinearLayout) bindings[3],
                (android.widget.TextView) bindings[11],
                (android.widget.LinearLayout) bindings[9],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[2],
                (com.bratavik.lottery.core.widgets.TipsEditText) bindings[8]);
        // Slot 0 is the root view itself; it is cast to ConstraintLayout, so the layout's root
        // must be of that type.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks the binding dirty, and requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always reports success, even for an id this layout does not know.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // No fields are observed, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to evaluate, a rebind only clears the flag, and after that
            // hasPendingBindings returns false.
            mDirtyFlags = 0x0L;
        }
    }

}
