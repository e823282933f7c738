/*
 * Hosts the account security screen. It inflates the layout into a SecurityCenterBinding and
 * attaches an AccountSecurityViewModel created for this fragment. Dialog results go to the view
 * model first and reach the base fragment only when the view model does not handle them.
 */
package com.bratavik.lottery.member.views.retrieve;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.SecurityCenterBinding;
import com.bratavik.lottery.member.profile.AccountSecurityViewModel;

/**
 * 账户安全中心
 */

public class SecurityCenterFragment extends BaseFragment implements LoginRequirement {

    /**
     * Created in onCreateView, so it exists before onViewCreated sets the view model on it.
     */
    private SecurityCenterBinding binding;

    /**
     * Created in onViewCreated. handleDialogEvent dereferences it, so dialog events can only be
     * handled after the view exists.
     */
    private AccountSecurityViewModel subscriptionHolder;

    public SecurityCenterFragment() {
    }

    public static SecurityCenterFragment create() {
        return new SecurityCenterFragment();
    }

    @Override
    public void handleDialogEvent(DialogFragment source, BaseDialogFragment.DialogEvent event) {
        // 触发先由宿主控制器的 ViewModel 来分发事件
        if (subscriptionHolder.onDialogResult(source, event)) {
            return;
        }
        super.handleDialogEvent(source, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_security_center, container, false);
        binding = SecurityCenterBinding.bind(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscriptionHolder = AccountSecurityViewModel.create(this);
        binding.setViewModel(subscriptionHolder);

    }
}
