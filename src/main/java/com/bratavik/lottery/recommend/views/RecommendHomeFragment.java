/*
 * Hosts the recommendation home screen: a tab row of lottery types, whose choice puts a new
 * RecommendMainFragment2 into the content area, and buttons for an info page, expert search and
 * publishing. The selected type is kept in a StateObservable seeded from RecommendSortSettings;
 * each value it emits is saved back to those settings and triggers a fragment replace. Publishing
 * checks the login first: with no user info it starts sign-in for a result, and onActivityResult
 * repeats the expert check when that returns. Non-experts get a confirm dialog whose tag sends its
 * button event back through handleDialogEvent, which opens the authentication page.
 */
package com.bratavik.lottery.recommend.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.RecommendFragmentBinding;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;

import app.core.ServiceLocator;
import app.core.rx.StateObservable;

public class RecommendHomeFragment extends BaseFragment {

    /**
     * handleDialogEvent uses this tag to pick out the confirm dialog; events from other dialogs go
     * to the base class.
     */
    private static final String AUTH_DIALOG_TAG = "DIALOG_TAG_AUTH";
    /**
     * Static, so newRequestCode runs once for the class; onActivityResult uses the code to
     * recognise the sign-in result.
     */
    private static final int authRequestCode = newRequestCode();

    private RecommendFragmentBinding binding;

    /**
     * Only a ButtonEvent with id Integer.MAX_VALUE dismisses the dialog and opens authentication;
     * other events from this dialog stop here and are not passed to super.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if (AUTH_DIALOG_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                int buttonId = ((BaseDialogFragment.ButtonEvent) event).getButtonId();
                if (Integer.MAX_VALUE == buttonId) {
                    dialog.dismiss();
                    startFragment(RecommendResources.StringRes.recommend_authentication, AuthenticationFragment.class);
                }
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }

    }

    /**
     * Set in a field initialiser, so the starting type is read when the fragment object is
     * created, and the current choice survives a rebuild of the view.
     */
    private StateObservable<RecommendLotteryType> selectedLotteryType = StateObservable.create(RecommendSortSettings.getInstance().getLotteryType());

    /**
     * resultCode and result are not read; the outcome comes from the session state after sign-in
     * returns, and when the user is still not logged in nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (authRequestCode == requestCode) {
            if (UserSession.getInstance().isLoggedIn()) {
                // isExpert is a nullable Boolean, so null is checked before unboxing, and null is
                // treated as not an expert.
                if (UserSession.getInstance().getUserInfo().isExpert() != null && UserSession.getInstance().getUserInfo().isExpert()) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(selectedLotteryType.get()));
                } else {
                    RecommendDialogHelper.showConfirmDialog(this
                            , getString(RecommendResources.StringRes.recommend_auth_tips)
                            , getString(RecommendResources.StringRes.recommend_button_close)
                            , getString(RecommendResources.StringRes.recommend_button_auth)
                            , AUTH_DIALOG_TAG);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, result);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(RecommendResources.layout.recommend_fragment, container, false);
        binding = RecommendFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The checked tab starts at the current state value; a tab click only sets the state, and
        // the subscription at the end of this method does the rest.
        HeaderViews.populateRadioGroup(binding.tabGroup, RecommendLotteryType.getMenu(), selectedLotteryType.get(), menuItem -> {
            selectedLotteryType.set((RecommendLotteryType) menuItem.getKey());
        });


        RxView.clicks(binding.rightButton).compose(bindUntilDestroyView()).subscribe(v -> {
            //推荐内容简介
            startActivity(ServiceLocator.get(IntentFactory.class).
                    newTextDetailIntent(getString(RecommendResources.StringRes.recommend_des),
                            AppConstants.WebUrls.RECOMMEND_REGULAR_URL));
        });

        RxView.clicks(binding.floatingButton).compose(bindUntilDestroyView()).subscribe(v -> {
            startActivity(ServiceLocator.get(IntentFactory.class).newExpertSearchIntent());
        });

        RxView.clicks(binding.leftButton).compose(bindUntilDestroyView()).subscribe(v -> {
            //发布方案
            if (UserSession.getInstance().getUserInfo() == null) { //未登录
                startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), authRequestCode);
            } else { //已登录
                if (UserSession.getInstance().getUserInfo().isExpert() != null && UserSession.getInstance().getUserInfo().isExpert()) { //专家
                    startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(selectedLotteryType.get()));
                } else { //非专家
                    RecommendDialogHelper.showConfirmDialog(this
                            , getString(RecommendResources.StringRes.recommend_auth_tips)
                            , getString(RecommendResources.StringRes.recommend_button_close)
                            , getString(RecommendResources.StringRes.recommend_button_auth)
                            , AUTH_DIALOG_TAG);
                }
            }
        });

        // Each emitted type is saved to the settings and the content is replaced.
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the risk of that transaction being lost on restore.
        selectedLotteryType.compose(bindUntilDestroyView()).subscribe(type -> {
            RecommendSortSettings.getInstance().setLotteryType(type);
            getChildFragmentManager().beginTransaction()
                    .replace(RecommendResources.Id.recommend_content, RecommendMainFragment2.newInstance(type))
                    .commitAllowingStateLoss();
        });

    }
}
