/*
 * Builds the member "mine" screen. onCreateView inflates the layout and binds it through MmBinder;
 * onViewCreated then creates a MinePresenter, hands it to the binding and wires the four buttons.
 * The presenter calls back with prop lists, which renderProps draws as a row of icons. The
 * presenter also gets the first chance at dialog events and activity results, so both of those
 * depend on onViewCreated having run. A sign-in round trip started from withdrawButton is carried
 * through REQUEST_CODE_LOGIN, and the real-name row follows the session's user info.
 */
package com.bratavik.lottery.member.views;

import com.bratavik.android.core.utils.AppUtil;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.PropInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MmBinder;
import com.bratavik.lottery.member.profile.MinePresenter;
import com.bratavik.lottery.member.views.binding.ModifyBindingPhoneFragment;
import com.bratavik.lottery.member.views.retrieve.LoginPasswordFragment;

import rx.functions.Action1;

public class MineFragment extends BaseFragment {

    /**
     * Request code for the sign-in activity started from withdrawButton; onActivityResult matches
     * it to resume that flow after login.
     */
    private static final int REQUEST_CODE_LOGIN = AppUtil.getRequestCode();

    private MmBinder binding;

    private MinePresenter propListHelper;


    public static MineFragment create() {
        return new MineFragment();
    }

    @Override
    public void handleDialogEvent(final DialogFragment dialogFragment, final BaseDialogFragment.DialogEvent event) {
        // Events the presenter consumes stop here; only the rest reach the base fragment.
        if (propListHelper.onDialogResult(dialogFragment, event)) return;
        super.handleDialogEvent(dialogFragment, event);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The presenter sees every result first, and a true return means it has handled the
        // result.
        if (propListHelper.onActivityResult(requestCode, resultCode, data)) return;
        if (REQUEST_CODE_LOGIN == requestCode) {
            // After sign-in returns, the settings screen opens only if the session now has a user;
            // a cancelled sign-in just ends here, and this result is never forwarded to the base
            // class.
            if (UserSession.getInstance().isLoggedIn()) {
                startActivity(ServiceLocator.get(IntentFactory.class).newScoreRemindSettingIntent());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(MemberResources.Layout.member_mine_main_public,
                container,
                false);
        // Kept in a field because onViewCreated and the render callbacks write to the bound views.
        binding = MmBinder.bind(view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter calls renderProps with each prop list it produces.
        propListHelper = MinePresenter.create(this, item -> renderProps(item));
        binding.setPresenter(propListHelper);
        binding.passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startFragment("登录密码", LoginPasswordFragment.class);
            }
        });

        binding.bindPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Opens ModifyBindingPhoneFragment inside a SingleFragmentActivity titled from
                // member_modify_binding_phone, with no arguments.
                startActivity(SingleFragmentActivity.newIntent(getString(MemberResources.Strings.member_modify_binding_phone),
                        false,
                        true,
                        false,
                        ModifyBindingPhoneFragment.class,
                        null));
            }
        });

        binding.withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A signed-out user goes through sign-in first, and the result comes back to
                // onActivityResult under REQUEST_CODE_LOGIN; a signed-in user goes straight to the
                // score remind settings.
                if (!UserSession.getInstance().isLoggedIn()) {
                    startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(),
                            REQUEST_CODE_LOGIN);
                    return;
                }
                startActivity(ServiceLocator.get(IntentFactory.class).newScoreRemindSettingIntent());
            }
        });

        binding.giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(ServiceLocator.get(IntentFactory.class).newPrivacyPolicyIntent());
            }
        });
        // The real-name row is shown only while the session emits a non-null user and is hidden on
        // null; the subscription is composed with bindUntilDestroyView.
        UserSession.getInstance()
                .observeUserInfo()
                .compose(bindUntilDestroyView())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        binding.realNameContainer.setVisibility(null == userInfo ? View.GONE : View.VISIBLE);
                    }
                });

    }

    /**
     * Rebuilds the prop row from scratch on each call. Clearing first keeps repeated updates from
     * stacking icons, and a null or empty list leaves the row empty.
     */
    private void renderProps(final ItemList<PropInfo> item) {
        binding.propsContainer.removeAllViews();
        if (ItemList.isNullOrEmpty(item)) {
            return;
        }
        for (final PropInfo propInfo : item) {
            final LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            // Each icon gets a core_spa_small left margin so the icons sit apart; for example,
            // three props give three wrap-content views, each offset by that margin from the one
            // before.
            layoutParams.setMargins(getResources().getDimensionPixelSize(MemberResources.Dimens.core_spa_small),
                    0,
                    0,
                    0);
            binding.propsContainer.addView(createPropView(propInfo), layoutParams);
        }
    }

    /**
     * Wraps one prop icon in a vertically centered LinearLayout. The image is sized core_spa_large
     * by core_spa_large, so every icon is the same square whatever its source.
     */
    private View createPropView(final PropInfo propInfo) {
        final LinearLayout ll = new LinearLayout(getContext());
        ll.setGravity(Gravity.CENTER_VERTICAL);

        final NetworkImageView networkImageView = new NetworkImageView(getContext());
        networkImageView.setImageUrl(propInfo.getIcoUrl());

        ll.addView(networkImageView,
                new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(MemberResources.Dimens.core_spa_large),
                        getResources().getDimensionPixelSize(MemberResources.Dimens.core_spa_large)));
        return ll;
    }
}
