/*
 * Concrete binding for recommend_user_main: it locates six views once and passes five of them to
 * UserMainBinding. It keeps a long of dirty bits to know whether a rebind is pending. setVariable
 * routes the item variable id to setItem, which stores the model for getItem. executeBindings
 * clears the bits without writing to any view.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.View;

import com.bratavik.lottery.recommend.BR;

public class UserMainBindingImpl extends UserMainBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 2 to 5. Slot 0 is the root, and slot 1 has no id entry here; its view
        // gets its tag cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.core_header_button_left, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_user_main_menu, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.core_header_button_right, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_user_main_container, 5);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserMainBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Array size 6 covers root slot 0, slot 1 and the four id slots 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index to field: 2 is background, 4 imageView, 1 contentLayout, 5 containerLayout and 3
        // radioGroup. The mapping rests on the indices above, not on names.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RadioGroup) bindings[3]
            );
        // initialize components
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x2. When called from the constructor, it replaces the
                // all-ones value left by the field initializer.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.item is accepted; any other id returns false, so the caller learns the
            // variable was not set. A value that is not a UserHomeViewModel fails the cast.
            if (BR.item == variableId) {
                setItem((com.bratavik.lottery.recommend.viewmodels.UserHomeViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setItem(@android.support.annotation.Nullable com.bratavik.lottery.recommend.viewmodels.UserHomeViewModel ViewModel) {
        this.item = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
