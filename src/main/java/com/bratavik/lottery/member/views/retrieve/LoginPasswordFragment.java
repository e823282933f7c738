/*
 * Shows the login-password layout and connects it to a SecurityViewModel: onCreateView inflates
 * the layout and keeps its binding, then onViewCreated, which runs afterwards, creates the view
 * model for this fragment and hands it to that binding.
 */
package com.bratavik.lottery.member.views.retrieve;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.LoginPasswordBinding;
import com.bratavik.lottery.member.profile.SecurityViewModel;

public class LoginPasswordFragment extends BaseFragment implements LoginRequirement {


    private LoginPasswordBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_login_password, container, false);
        binding = LoginPasswordBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is set here, not earlier, because the binding field is only assigned in
        // onCreateView and would still be null before it.
        SecurityViewModel viewModel = SecurityViewModel.create(this);
        binding.setViewModel(viewModel);
    }
}
