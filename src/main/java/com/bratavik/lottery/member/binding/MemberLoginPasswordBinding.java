/*
 * Turns a SecurityViewModel into click listeners on two row layouts of member_login_password.
 * setViewModel stores the model, sets dirty bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the lock. If either bit is set,
 * it reads changePasswordClick and accountSecurityClick from the model, unwraps each
 * LifecycleValue with getValue and installs the result as a listener. A null model or a null value
 * yields a null listener, which removes any previous one.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.lottery.member.BR;

public class MemberLoginPasswordBinding extends LoginPasswordBinding  {
    
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Only the two text views exposed by LoginPasswordBinding are looked up by id, while
        // mapBindings fills slots 0 to 2 without an entry here.
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.user_change_pw_txt, 3);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.user_forget_pw_txt, 4);
    }
    
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout changePasswordLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout accountSecurityLayout;
    
    // State
    private long dirtyFlags = -1;

    public MemberLoginPasswordBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent,
        @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, 
            ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false so the caller knows the
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.bratavik.lottery.member.profile.SecurityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock means a setViewModel during this pass sets fresh bits
        // in the field and asks for another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelChangePasswordClickGetValue = null;
        LifecycleValue<android.view.View.OnClickListener> viewModelChangePasswordClick = null;
        // Read once into a local, so the whole pass uses the same model even if setViewModel runs
        // meanwhile.
        com.bratavik.lottery.member.profile.SecurityViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelAccountSecurityClickGetValue = null;
        LifecycleValue<android.view.View.OnClickListener> viewModelAccountSecurityClick = null;

        // The mask covers both bits. For example, flags of 2 after invalidateAll give 2 & 3 = 2,
        // so the listeners are rebuilt even when the model is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves both LifecycleValue locals null, so both rows get a null
            // listener.
            if (viewModel != null) {
                // read viewModel.changePasswordClick
                viewModelChangePasswordClick = viewModel.changePasswordClick;
                // read viewModel.accountSecurityClick
                viewModelAccountSecurityClick = viewModel.accountSecurityClick;
            }


            if (viewModelChangePasswordClick != null) {
                // read viewModel.changePasswordClick.getValue()
                viewModelChangePasswordClickGetValue = viewModelChangePasswordClick.getValue();
            }

            if (viewModelAccountSecurityClick != null) {
                // read viewModel.accountSecurityClick.getValue()
                viewModelAccountSecurityClickGetValue = viewModelAccountSecurityClick.getValue();
            }
        }
        // Uses the same mask as the read block, so listeners are only set in a pass that just read
        // them.
        if ((dirtyFlags & 0x3L) != 0) {

            this.changePasswordLayout.setOnClickListener(viewModelChangePasswordClickGetValue);
            this.accountSecurityLayout.setOnClickListener(viewModelAccountSecurityClickGetValue);
        }
    }

    private  MemberLoginPasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 1 and 2 are the two clickable rows, and each tag is cleared once mapping is done.
        this.changePasswordLayout = (android.widget.LinearLayout) bindings[1];
        this.changePasswordLayout.setTag(null);
        this.accountSecurityLayout = (android.widget.LinearLayout) bindings[2];
        this.accountSecurityLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so the listeners are applied, as null ones, even if
        // no model is ever set.
        invalidateAll();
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
            dirtyFlags = 2;
        }
        requestRebind();
    }

	@Override
	public void setViewModel(@android.support.annotation.Nullable com.bratavik.lottery.member.profile
            .SecurityViewModel viewModel) {
    	this.viewModel = viewModel;
    	synchronized(this) {
    		// OR keeps a pending invalidateAll bit, so flags of 2 become 3 and still match the 0x3
    		// mask.
    		dirtyFlags |= 0x1L;
    	}
    	// Announces the viewModel property to observers of this binding, then schedules
    	// executeBindings.
    	notifyPropertyChanged(BR.viewModel);
    	super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
