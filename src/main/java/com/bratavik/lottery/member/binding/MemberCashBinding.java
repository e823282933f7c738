/*
 * Holds the views of the cash screen's tab strip and content container for its base class, with no
 * variables or observables to bind. The public constructor has mapBindings locate the views once
 * into a six-slot array, slot 0 being the root and slots 1 to 5 following the viewIds table. The
 * private constructor then passes those slots to the base class before calling invalidateAll. As
 * nothing is bound, executeBindings only clears dirtyFlags, so hasPendingBindings is true from
 * construction or invalidateAll until the next pass.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class MemberCashBinding extends MemberCashBindingBase  {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_tab_charge, 1);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_tab_detail, 2);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_tab_drawing, 3);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_tab_separator, 4);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_container, 5);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x1 before
     * any pass runs, and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public MemberCashBinding(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                this.dirtyFlags = 0;
            }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
            // Stores nothing and reports true for every id and value.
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
        // The base is given zero local fields, so no observable is ever registered and this never
        // marks the binding dirty.
        return false;
    }

    private MemberCashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the container from slot 5 first, then slots 1 to 4; each cast throws if
        // the view found at that slot has another type.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.CheckedTextView) bindings[1]
            , (android.widget.CheckedTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
            invalidateAll();
    }

}
