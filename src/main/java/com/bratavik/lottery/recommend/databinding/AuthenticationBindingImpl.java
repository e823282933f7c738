/*
 * Builds the concrete binding for the authentication layout. The public constructor has
 * ViewDataBinding.mapBindings walk the view tree into a seven-slot array, and the private
 * constructor casts those slots into the typed fields of the base class. No variables or
 * observable fields exist, so the only state is mDirtyFlags. invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under the object's lock.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AuthenticationBindingImpl extends AuthenticationBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to a slot in the bindings array. Slot 0 is left for the root layout,
        // which is why the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.auth_input, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.auth_choose_pic, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.images_container, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.id_card_choose_pic, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.id_card_images_container, 5);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.auth_submit, 6);
    }
    // views
    @NonNull
    private final RelativeLayout root;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing for any variable id and still reports it as handled.
        return true;
    }

    /**
     * A non-zero value means a rebind is pending. The -1 start marks every bit until the
     * constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public AuthenticationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root_) {
        // Seven slots cover the root plus the six ids registered above. For example,
        // auth_choose_pic lands in bindings[2] and becomes authChoosePic.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 7, sIncludes, sViewsWithIds));
    }
    private AuthenticationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // localFieldCount is 0 because onFieldChange watches nothing. The argument order follows
        // the base constructor, not the slot numbers: slot 2 comes first and slot 1 second.
        super(bindingComponent, root_, 0
            , (Button) bindings[2]
            , (EditText) bindings[1]
            , (Button) bindings[6]
            , (Button) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            );
        this.root = (RelativeLayout) bindings[0];
        // Clears the tag that mapping read from the root layout view, leaving setRootTag below to
        // tag root_ with this binding.
        this.root.setTag(null);

        setRootTag(root_);
        // Marks the binding dirty and schedules a pass, so executeBindings runs once after
        // construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
