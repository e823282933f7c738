/*
 * Binds the retrieve-success layout without any data: the constructor maps the root and the four
 * id-mapped views into the base class fields, and executeBindings only clears mDirtyFlags.
 * invalidateAll sets one bit and requests a rebind, so hasPendingBindings stays true from that
 * call until the next pass.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.member.MemberResources;

public class MemberRetrieveSuccessFragmentBindingImpl extends MemberRetrieveSuccessFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each resource id is paired with its slot in the array from mapBindings; slot 0 is left
        // for the root layout.
        sViewsWithIds.put(MemberResources.Id.member_retrieve_success_back, 1);
        sViewsWithIds.put(MemberResources.Id.member_retrieve_success_title, 2);
        sViewsWithIds.put(MemberResources.Id.member_retrieve_success_username_list, 3);
        sViewsWithIds.put(MemberResources.Id.member_retrieve_success_button, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MemberRetrieveSuccessFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = the root plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

    private MemberRetrieveSuccessFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed here, and onFieldChange returns false for every id.
        super(bindingComponent, root, 0, (ImageView) bindings[1]
                , (Button) bindings[4]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root tag is set before invalidateAll so the rebind it requests finds a fully built
        // binding.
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
        return false;
    }
}
