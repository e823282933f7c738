/*
 * Hosts the main recommendation screen: a header with back and info buttons, a tab row of lottery
 * types, and a footer for publishing and for the user's own recommendations. The selected type is
 * created in onViewCreated from RecommendSortSettings and falls back to Jczq when nothing is
 * stored. Each type change is saved and replaces the content with a new RecommendMainFragment2,
 * which is kept in contentFragment, and publishing takes the lottery type from that child. The
 * auth flow works like the home screen's: sign-in for a result when there is no user info, a
 * confirm dialog for non-experts, and the dialog button opens authentication.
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

import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.MainFragmentBinding;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;

import app.core.ServiceLocator;
import app.core.rx.StateObservable;

public class RecommendMainFragment extends BaseFragment implements PageMarker {
    private MainFragmentBinding binding;
    /**
     * Set by the type subscription at the end of onViewCreated; onActivityResult and the publish
     * button read its lottery type.
     */
    private RecommendMainFragment2 contentFragment;
    /**
     * Created again in every onViewCreated, so a rebuilt view starts from the saved settings
     * rather than from the previous state object.
     */
    private StateObservable<RecommendLotteryType> selectedLotteryType;

    private static final String AUTH_DIALOG_TAG = "DIALOG_TAG_AUTH";
    private static final int authRequestCode = newRequestCode();

    /**
     * Only a ButtonEvent with id Integer.MAX_VALUE on the tagged dialog opens authentication;
     * other events from that dialog are dropped, not passed to super.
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
     * Only the request code and the session decide what happens; resultCode and result are
     * ignored, and a user still not logged in gets nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (authRequestCode == requestCode) {
            if (UserSession.getInstance().isLoggedIn()) {
                if (UserSession.getInstance().getUserInfo().isExpert() != null && UserSession.getInstance().getUserInfo().isExpert()) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(contentFragment.getLotteryType()));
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
        View view = inflater.inflate(RecommendResources.layout.recommend_main_fragment, container, false);
        binding = MainFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecommendLotteryType type = RecommendSortSettings.getInstance().getLotteryType();
        // Jczq is the fallback when the settings hold no type.
        selectedLotteryType = StateObservable.create(type == null ? RecommendLotteryType.Jczq : type);

        HeaderViews.populateRadioGroup(binding.mainMenu, RecommendLotteryType.getMenu(), selectedLotteryType.get(), menuItem -> {
            selectedLotteryType.set((RecommendLotteryType) menuItem.getKey());
        });

        //左上角返回按钮
        RxView.clicks(view.findViewById(RecommendResources.Id.core_header_button_left)).compose(bindUntilDestroyView()).subscribe(v -> {
            finish();
        });

        //右上角推荐介绍按钮
        RxView.clicks(view.findViewById(RecommendResources.Id.core_header_button_right)).compose(bindUntilDestroyView()).subscribe(v -> {
            //推荐内容简介
            startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent(getString(RecommendResources.StringRes.recommend_des),
                    AppConstants.WebUrls.RECOMMEND_REGULAR_URL));
        });

        //发布方案
        RxView.clicks(binding.footerEdit).compose(bindUntilDestroyView()).subscribe(v -> {
            if (UserSession.getInstance().getUserInfo() == null) { //未登录
                startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), authRequestCode);
            } else { //已登录
                if (UserSession.getInstance().getUserInfo().isExpert() != null && UserSession.getInstance().getUserInfo().isExpert()) { //专家
                    startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(contentFragment.getLotteryType()));
                } else { //非专家
                    RecommendDialogHelper.showConfirmDialog(this
                            , getString(RecommendResources.StringRes.recommend_auth_tips)
                            , getString(RecommendResources.StringRes.recommend_button_close)
                            , getString(RecommendResources.StringRes.recommend_button_auth)
                            , AUTH_DIALOG_TAG);
                }
            }
        });

        //我的方案
        RxView.clicks(binding.footerMine).compose(bindUntilDestroyView()).subscribe(v -> {
            // Opens the user's own recommendations for the current tab type. The two nulls are
            // cast to Integer so that overload resolution treats them as Integer arguments.
            startActivity(ServiceLocator.get(IntentFactory.class).newMineRecommendIntent(selectedLotteryType.get(), (Integer) null, (Integer) null));
        });

        // Each type is saved, and a new child is created and stored in contentFragment before the
        // replace is committed, so later publish clicks read the type of the newest child.
        selectedLotteryType.compose(bindUntilDestroyView()).subscribe(lotteryType -> {
            RecommendSortSettings.getInstance().setLotteryType(lotteryType);
            contentFragment = RecommendMainFragment2.newInstance(lotteryType);
            getChildFragmentManager().beginTransaction()
                    .replace(RecommendResources.Id.recommend_main_content, contentFragment)
                    .commitAllowingStateLoss();
        });

    }

}
