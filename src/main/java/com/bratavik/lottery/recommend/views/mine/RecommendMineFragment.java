/*
 * Hosts the personal recommendation screen: a header radio group chooses the lottery type, and
 * each chosen type replaces the child container with one of two list fragments, picked by
 * AppRuntime.isRecommend(). lotteryType is a StateObservable that the radio group writes and the
 * replacement subscriber reads. The right header button opens the publish screen for experts,
 * shows an authentication prompt to other users, and opens sign-in with REQUEST_CODE_AUTH when
 * there is no user info. onActivityResult runs the same expert check after sign-in, and the
 * prompt's confirm button opens the authentication page. The lottery type, default pass number and
 * main type are saved and restored through the same bundle keys.
 */
package com.bratavik.lottery.recommend.views.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ServiceLocator;
import app.core.rx.StateObservable;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.RecommendMineMainBinding;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.lottery.recommend.views.AuthenticationFragment;

public class RecommendMineFragment extends BaseFragment implements
    PageMarker,
    LoginRequirement {

    private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    private static final String DEFAULT_PASS_NUMBER_KEY = "KEY_DEFAULT_PASS_NUMBER";
    private static final String AUTH_DIALOG_TAG = "DIALOG_TAG_AUTH";
    private static final int REQUEST_CODE_AUTH = newRequestCode();

    /**
     * Holds the selected type for get() and emits it on set; the subscription in onViewCreated
     * swaps the child list on each emission.
     */
    private StateObservable<RecommendLotteryType> lotteryType;
    /**
     * Stays null when no pass number was given, and is then neither saved nor passed on as a
     * value.
     */
    private Integer defaultPassNumber;
    /**
     * Replaced in onParseArguments; a bundle without TYPE gives the BUY id.
     */
    private int mainType = 0;
    private RecommendMineMainBinding binding;

    /**
     * Each argument is optional; a null leaves its key out, so onParseArguments falls back to
     * Jczq, no pass number and the BUY type.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType, Integer defaultPassNumber, Integer type) {
        Bundle ret = new Bundle();
        if (lotteryType != null) {
            ret.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        }
        if (defaultPassNumber != null) {
            ret.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }
        if (type != null) {
            ret.putInt("TYPE", type);
        }
        return ret;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent e) {
        // Only the authentication prompt is handled here: a button event with id Integer.MAX_VALUE
        // dismisses it and opens the authentication page. Other buttons of that dialog get no
        // handling here.
        if (AUTH_DIALOG_TAG.equals(dialog.getTag())) {
            if (e instanceof BaseDialogFragment.ButtonEvent) {
                int buttonId = ((BaseDialogFragment.ButtonEvent) e).getButtonId();
                if (Integer.MAX_VALUE == buttonId) {
                    dialog.dismiss();
                    startFragment(RecommendResources.string.recommend_authentication, AuthenticationFragment.class);
                }
            }
        } else {
            super.handleDialogEvent(dialog, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_AUTH == requestCode) {
            // The result code is ignored; after a successful sign-in, a null isExpert counts as
            // not an expert and leads to the authentication prompt.
            if (UserSession.getInstance().isLoggedIn()) {
                if (UserSession.getInstance().getUserInfo().isExpert() != null && UserSession.getInstance().getUserInfo().isExpert()) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(lotteryType.get()));
                } else {
                    RecommendDialogHelper.showConfirmDialog(this, getString(RecommendResources.string.recommend_auth_tips), getString(RecommendResources.string.recommend_button_close), getString(RecommendResources.string.recommend_button_auth), AUTH_DIALOG_TAG);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(RecommendResources.layout.recommend_mine_main, container, false);
        binding = RecommendMineMainBinding.bind(ret);
        return ret;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state wins over the original arguments.
        Bundle args = savedInstanceState != null ? savedInstanceState : arguments;
        RecommendLotteryType recommendLotteryType = null;
        if (args != null) {
            recommendLotteryType = args.getParcelable(LOTTERY_TYPE_KEY);
            if (args.containsKey(DEFAULT_PASS_NUMBER_KEY)) {
                defaultPassNumber = args.getInt(DEFAULT_PASS_NUMBER_KEY);
            }
            mainType = args.getInt("TYPE", MineMainType.BUY.getId());
        }
        // A missing lottery type falls back to Jczq, so lotteryType is never null after this.
        lotteryType = StateObservable.create(recommendLotteryType == null ? RecommendLotteryType.Jczq : recommendLotteryType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Relies on onParseArguments having created lotteryType.
        outState.putParcelable(LOTTERY_TYPE_KEY, lotteryType.get());
        if (defaultPassNumber != null) {
            outState.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }
        outState.putInt("TYPE", mainType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Choosing a radio item sets lotteryType, which starts the child replacement below.
        HeaderViews.populateRadioGroup(binding.mineMainMenu, RecommendLotteryType.getMenu(),
            lotteryType.get(),
            info -> lotteryType.set((RecommendLotteryType) info.getKey()));
        RxView.clicks(view.findViewById(RecommendResources.Id.core_header_button_left))
            .compose(bindUntilDestroyView())
            .subscribe(e -> finish());

        View rightView = view.findViewById(RecommendResources.Id.core_header_button_right);
        RxView.clicks(rightView)
            .compose(bindUntilDestroyView())
            .subscribe(e -> {
                // With no user info, sign-in opens first; the expert check is then repeated in
                // onActivityResult.
                if (UserSession.getInstance().getUserInfo() == null) {
                    startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_AUTH);
                } else if (UserSession.getInstance().getUserInfo().isExpert() != null && UserSession.getInstance().getUserInfo().isExpert()) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(lotteryType.get()));
                } else {
                    RecommendDialogHelper.showConfirmDialog(this, getString(RecommendResources.string.recommend_auth_tips), getString(RecommendResources.string.recommend_button_close), getString(RecommendResources.string.recommend_button_auth), AUTH_DIALOG_TAG);
                }
            });
        // Each emitted type replaces the child. The fully qualified name is a different class with
        // the same simple name, which gets the default pass number as well.
        lotteryType
            .compose(bindUntilDestroyView())
            .subscribe(e -> getChildFragmentManager().beginTransaction()
                .replace(RecommendResources.Id.recommend_mine_main_container, AppRuntime.isRecommend() ? MyRecommendFragment.newInstance(e, mainType) :
                    com.bratavik.lottery.recommend.views.RecommendMineFragment.newInstance(e, defaultPassNumber, mainType))
                .commitAllowingStateLoss());

    }
}
