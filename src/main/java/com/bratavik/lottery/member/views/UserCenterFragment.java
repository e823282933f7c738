/*
 * Shows the user center menu. onCreateView inflates and binds the layout, and onViewCreated
 * creates a MemberMineViewModel for this fragment and sets it as the binding's model, so the
 * layout draws its content from that model. Dialog events are first offered to the model's
 * handleCustomerServiceResult and reach the base fragment only when it returns false. This means
 * onViewCreated must have run before any dialog event arrives.
 */
package com.bratavik.lottery.member.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.UserCenterMenuBinding;
import com.bratavik.lottery.member.profile.MemberMineViewModel;

public class UserCenterFragment extends BaseFragment {

    private UserCenterMenuBinding binding;

    private MemberMineViewModel userCenterHelper;

    public static UserCenterFragment create() {
        return new UserCenterFragment();
    }

    @Override
    public void handleDialogEvent(final DialogFragment dialogFragment, final BaseDialogFragment.DialogEvent event) {
        if (userCenterHelper.handleCustomerServiceResult(dialogFragment, event)) return;
        super.handleDialogEvent(dialogFragment, event);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(MemberResources.Layout.member_user_center_menu, container, false);
        // Stored so that onViewCreated can attach the model once the view exists.
        binding = UserCenterMenuBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userCenterHelper = MemberMineViewModel.create(this);
        binding.setModel(userCenterHelper);
    }

}
