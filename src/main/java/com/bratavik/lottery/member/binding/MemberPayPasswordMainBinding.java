/*
 * Wires four row layouts of member_pay_password_main to click listeners held by a
 * PayPasswordPresenter. The presenter variable is registered under BR.viewModel, so setVariable
 * routes that id to setPresenter, and setPresenter announces BR.viewModel. setPresenter sets bit
 * 0x1 and invalidateAll sets bit 0x2. executeBindings copies and clears the flags under the lock,
 * then reads the four LifecycleValue fields from the presenter and unwraps each into the matching
 * row's listener.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.lottery.member.BR;

public class MemberPayPasswordMainBinding extends MemberPayPasswordMainBindingBase  {
    
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    /**
     * With no id map, mapBindings locates all five slots without id lookups.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewIds = null;
    
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout closePayPasswordLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout changePayRangeLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout forgotPasswordLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout verifyPayPasswordLayout;
    
    // State
    private long dirtyFlags = -1;

    public MemberPayPasswordMainBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent,
        @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, 
            ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the id this layout uses for its presenter, and any other id returns
        // false.
        if (BR.viewModel == variableId) {
            setPresenter((com.bratavik.lottery.member.profile.PayPasswordPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing while holding the lock means a setPresenter that arrives during this pass leaves
        // fresh bits and triggers another rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener presenterVerifyPayPasswordClickGetValue = null;
        LifecycleValue<android.view.View.OnClickListener> presenterVerifyPayPasswordClick = null;
        android.view.View.OnClickListener presenterClosePayPasswordClickGetValue = null;
        LifecycleValue<android.view.View.OnClickListener> presenterClosePayPasswordClick = null;
        android.view.View.OnClickListener presenterChangePayRangeClickGetValue = null;
        LifecycleValue<android.view.View.OnClickListener> presenterChangePayRangeClick = null;
        // Read once, so all four listeners come from the same presenter even if setPresenter runs
        // meanwhile.
        com.bratavik.lottery.member.profile.PayPasswordPresenter presenter = this.presenter;
        android.view.View.OnClickListener presenterForgotPasswordClickGetValue = null;
        LifecycleValue<android.view.View.OnClickListener> presenterForgotPasswordClick = null;

        // For example, setPresenter on a clean binding gives flags of 1, and 1 & 3 = 1, so all
        // four click values are read again.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null presenter, all four LifecycleValue locals stay null, so every row's
            // listener is cleared below.
            if (presenter != null) {
                // read presenter.verifyPayPasswordClick
                presenterVerifyPayPasswordClick = presenter.verifyPayPasswordClick;
                // read presenter.closePayPasswordClick
                presenterClosePayPasswordClick = presenter.closePayPasswordClick;
                // read presenter.changePayRangeClick
                presenterChangePayRangeClick = presenter.changePayRangeClick;
                // read presenter.forgotPasswordClick
                presenterForgotPasswordClick = presenter.forgotPasswordClick;
            }


            // A LifecycleValue that is present but holds null also gives its row a null listener.
            if (presenterVerifyPayPasswordClick != null) {
                // read presenter.verifyPayPasswordClick.getValue()
                presenterVerifyPayPasswordClickGetValue = presenterVerifyPayPasswordClick.getValue();
            }

            if (presenterClosePayPasswordClick != null) {
                // read presenter.closePayPasswordClick.getValue()
                presenterClosePayPasswordClickGetValue = presenterClosePayPasswordClick.getValue();
            }

            if (presenterChangePayRangeClick != null) {
                // read presenter.changePayRangeClick.getValue()
                presenterChangePayRangeClickGetValue = presenterChangePayRangeClick.getValue();
            }

            if (presenterForgotPasswordClick != null) {
                // read presenter.forgotPasswordClick.getValue()
                presenterForgotPasswordClickGetValue = presenterForgotPasswordClick.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Slots 1 to 4 are close, change range, forgot and verify, matching the constructor's
            // casts, and listeners are set in that slot order rather than the order they were
            // read.
            this.closePayPasswordLayout.setOnClickListener(presenterClosePayPasswordClickGetValue);
            this.changePayRangeLayout.setOnClickListener(presenterChangePayRangeClickGetValue);
            this.forgotPasswordLayout.setOnClickListener(presenterForgotPasswordClickGetValue);
            this.verifyPayPasswordLayout.setOnClickListener(presenterVerifyPayPasswordClickGetValue);
        }
    }

    private  MemberPayPasswordMainBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields nothing is observed for field changes, so onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closePayPasswordLayout = (android.widget.LinearLayout) bindings[1];
        this.closePayPasswordLayout.setTag(null);
        this.changePayRangeLayout = (android.widget.LinearLayout) bindings[2];
        this.changePayRangeLayout.setTag(null);
        this.forgotPasswordLayout = (android.widget.LinearLayout) bindings[3];
        this.forgotPasswordLayout.setTag(null);
        this.verifyPayPasswordLayout = (android.widget.LinearLayout) bindings[4];
        this.verifyPayPasswordLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass installs listeners, which are null ones if no presenter
        // has been set.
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
	public void setPresenter(@android.support.annotation.Nullable com.bratavik.lottery.member.profile
            .PayPasswordPresenter presenter) {
    	this.presenter = presenter;
    	synchronized(this) {
    		// OR preserves a pending invalidateAll, so flags of 2 become 3 and are still matched
    		// by the 0x3 mask.
    		dirtyFlags |= 0x1L;
    	}
    	// The notified id is BR.viewModel, the same id that setVariable accepts, so observers of
    	// that property see the presenter change.
    	notifyPropertyChanged(BR.viewModel);
    	super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
