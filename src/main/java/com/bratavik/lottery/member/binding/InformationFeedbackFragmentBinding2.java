/*
 * Binds a feedback layout that has two text fields and a button but no data variables, so the only
 * state it tracks is whether a rebind is pending. The public constructor has mapBindings fill a
 * four-slot array from the root view, with slot 0 as the root and slots 1 to 3 as the views listed
 * in viewIds. The private constructor then hands those views to the superclass, clears the root's
 * tag and calls invalidateAll.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class InformationFeedbackFragmentBinding2 extends InformationFeedbackFragmentBinding  {
    
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Each entry maps a view id to its slot in the array that mapBindings returns, so the
        // index must match the cast in the private constructor.
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.information_feedback_content, 1);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.information_feedback_contact, 2);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.information_feedback_submit, 3);
    }
    
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    
    // State
    private long dirtyFlags = -1;

    public InformationFeedbackFragmentBinding2(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent,
        @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, 
            ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables to read, so the only work is clearing the flag that
            // hasPendingBindings checks.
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
            // Any non-zero value marks the binding as pending, and executeBindings clears it
            // without testing any bit.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Slot numbers come from viewIds: 1 is information_feedback_content, 2 is
     * information_feedback_contact and 3 is information_feedback_submit.
     */
    private  InformationFeedbackFragmentBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared once mapping is done, and setRootTag then ties this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Returns true for every variable id, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
