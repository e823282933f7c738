/*
 * Concrete binding for the diamond main layout: the public constructor has mapBindings find the
 * root, tab strip and pager into a three-slot array. The private constructor then hands the pager
 * and tab strip to the base class's fields. There are no variables or observables, so
 * executeBindings only clears dirtyFlags and hasPendingBindings reports whether that has happened
 * since the last invalidateAll.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class MemberDiamondMainBindingImpl extends MemberDiamondMainBinding  {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Slot numbers index the array mapBindings fills; slot 0 is the root, so the size passed
        // is 3.
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_diamond_main_tab, 1);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_diamond_main_pager, 2);
    }

    /**
     * Overwritten with 0x1 by invalidateAll in the constructor, and reset to 0 by each
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public MemberDiamondMainBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                this.dirtyFlags = 0;
            }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
            return true;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private MemberDiamondMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the pager first, from slot 2, and then the tab strip from
        // slot 1.
        super(bindingComponent, root, 0
            , (android.support.v4.view.ViewPager) bindings[2]
            , (android.support.design.widget.TabLayout) bindings[1]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
            invalidateAll();
    }

}
