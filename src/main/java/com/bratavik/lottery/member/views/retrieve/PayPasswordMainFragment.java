/*
 * Shows the entry screen for setting or resetting the pay password. It inflates a bound layout and
 * passes both the layout's actions and dialog results to a PayPasswordPresenter. The presenter is
 * built in onViewCreated, after onCreateView has made the binding, and is then handed to that
 * binding. handleDialogEvent relies on that presenter already existing.
 */
package com.bratavik.lottery.member.views.retrieve;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberPayPasswordMainBindingBase;
import com.bratavik.lottery.member.profile.PayPasswordPresenter;

import android.support.annotation.Nullable;

/**
 * 设置、重置 支付密码，入口
 */
public class PayPasswordMainFragment extends BaseFragment implements LoginRequirement {

    private MemberPayPasswordMainBindingBase binding;

    private PayPasswordPresenter presenter;

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        // The presenter sees each dialog result first, and only events it reports as unhandled
        // fall through to the base fragment.
        if (this.presenter.onDialogResult(fragment, event)) {
            return;
        }
        super.handleDialogEvent(fragment, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(MemberResources.Layout.member_pay_password_main, container, false);
        binding = MemberPayPasswordMainBindingBase.bind(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is passed for both factory arguments, and this must run before
        // setPresenter below.
        this.presenter = PayPasswordPresenter.create(this, this);
        this.binding.setPresenter(this.presenter);
    }

}
