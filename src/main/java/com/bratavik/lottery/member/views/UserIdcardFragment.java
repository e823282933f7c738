/*
 * Shows the signed-in user's real name and ID number, read from the session's user info stream
 * once the view is created. Each emitted value overwrites both text views, so later updates
 * replace what is shown. A null value closes the screen through finish() instead of writing to the
 * views. The class also implements LoginRequirement.
 */
package com.bratavik.lottery.member.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberUserIdcardBinding;

import rx.functions.Action1;

public class UserIdcardFragment extends BaseFragment implements LoginRequirement {

    private MemberUserIdcardBinding binding;

    public static UserIdcardFragment create() {
        return new UserIdcardFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(MemberResources.Layout.member_user_idcard, container, false);
        binding = MemberUserIdcardBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserSession.getInstance().observeUserInfo().compose(bindUntilDestroyView())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        // With no user info there is nothing to display, so the screen finishes
                        // and returns before touching the binding.
                        if (null == userInfo) {
                            finish();
                            return;
                        }

                        // Both fields are set on every emission, so an updated user info replaces
                        // the previous name and number.
                        binding.realNameText.setText(userInfo.getRealName());
                        binding.identityText.setText(userInfo.getIdNumber());
                    }
                });
    }

}
