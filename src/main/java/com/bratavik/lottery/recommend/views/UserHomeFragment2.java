/*
 * Shows a poster's profile page. The header (name, bio and follow button) is loaded through
 * UserHomePageRequest. A tab strip of lottery types replaces a RecommendSchemeFragment in the
 * child container. The user id is required: onParseArguments finishes the page when it is missing,
 * and onViewCreated then wires nothing. The chosen lottery type lives in a StateObservable that
 * the tab listener writes and a subscriber reads. The page load and follow requests share one
 * SerialSubscription, and both show and hide a progress dialog by posting BooleanTextParams on the
 * event bus.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.rx.StateObservable;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.utils.VectorUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.RecommendUserProfileBinding;
import com.bratavik.lottery.recommend.viewmodels.UserHomeContactViewModel;
import com.bratavik.lottery.recommend.models.UserHomeInfo;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.requests.UserHomePageRequest;

import rx.Observable;
import rx.subscriptions.SerialSubscription;

/**
 * 小编「个人页」
 */
public class UserHomeFragment2 extends BaseFragment implements PageMarker {

    /**
     * Public keys that createArguments also uses; the user id is stored under the literal key
     * "USER_ID".
     */
    public static final String RECOMMEND_LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    public static final String DEFAULT_PASS_NUMBER_KEY = "KEY_DEFAULT_PASS_NUMBER";

    /**
     * Marks the sign-in activity result so that onActivityResult can retry toggleFollow.
     */
    protected static final int REQUEST_CODE_LOGIN = newRequestCode();

    private static final String BIO_DIALOG_TAG = "BIO";

    private static final String SHARE_DIALOG_TAG = "SHARE";

    /**
     * Holds at most one running request; setting a new one unsubscribes the previous one, so a
     * follow request replaces a pending load and the reverse.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();

    /**
     * The current lottery type; its index in RecommendLotteryType.values() must match the tab
     * position.
     */
    private StateObservable<RecommendLotteryType> lotteryTypeHolder;
    private Integer defaultPassNumber;

    private RecommendUserProfileBinding binding;

    /**
     * Required; when it is null the page closes itself.
     */
    private Integer userId;
    private UserHomeInfo homeInfo;
    private TextView nameView;
    private UserHomeContactViewModel headerPresenter;

    /**
     * Progress dialog for a running request; only the BooleanTextParams subscriber creates and
     * clears it.
     */
    private Dialog loadingDialog;

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);

        Bundle argset = args != null ? args : savedInstanceState;

        RecommendLotteryType lotteryType = null;

        if (argset != null) {
            // containsKey guards the int read, so a missing id stays null instead of becoming 0.
            if (argset.containsKey("USER_ID")) {
                userId = argset.getInt("USER_ID");
            }
            lotteryType = argset.getParcelable(RECOMMEND_LOTTERY_TYPE_KEY);
            if (argset.containsKey(DEFAULT_PASS_NUMBER_KEY)) {
                defaultPassNumber = argset.getInt(DEFAULT_PASS_NUMBER_KEY);
            }
        }

        // Without a user id nothing can be loaded. The page shows a message and finishes,
        // returning before lotteryTypeHolder is created.
        if (userId == null) {
            showMessage("参数错误");
            finish();
            return;
        }

        // A missing lottery type defaults to Jczq.
        lotteryTypeHolder = StateObservable.create(lotteryType == null ? RecommendLotteryType.Jczq
                : lotteryType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (userId != null) {
            outState.putInt("USER_ID", userId);
        }

        outState.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryTypeHolder.get());

        if (defaultPassNumber != null) {
            outState.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(RecommendResources.layout.recommend_user_profile, container, false);
        binding = RecommendUserProfileBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Matches the early return in onParseArguments; nothing on the page is wired without a
        // user id.
        if (userId == null) {
            return;
        }

        bindUntilDestroyView(requestSubscription);

        final Observable<?> eventBus = getEventBus();
        // The title lives in the shared page header rather than the binding, so it is looked up by
        // id; showHomeInfo writes the poster name into it.
        nameView = (TextView) view.findViewById(RecommendResources.Id.bratavik_ui_page_header_title);

        binding.backImage.setImageDrawable(VectorUtil.tintDrawableColorResId(getActivity(),
                RecommendResources.Drawable2.recommend_user_main_triangle, RecommendResources.ColorRes.home_page_bg));

        // 返回
        com.jakewharton.rxbinding.view.RxView.clicks(view.findViewById(RecommendResources.Id.core_header_button_left)).compose(this.<Void>bindUntilDestroyView())
                .subscribe(ignored -> finish());
        //分享
        com.jakewharton.rxbinding.view.RxView.clicks(view.findViewById(RecommendResources.Id.core_header_button_right)).compose(this.<Void>bindUntilDestroyView()).subscribe(aVoid -> {
            // Sharing needs loaded share info; before the load finishes, or when the response has
            // none, an error message is shown instead. The share text is the title followed by the
            // link.
            if(homeInfo != null && homeInfo.getShareInfo() != null){
                ShareInfo shareInfo = new ShareInfo(homeInfo.getShareInfo().getTitle(), homeInfo.getShareInfo().getBrief(), homeInfo.getShareInfo().getLink(), null, AppConfig.getAppIcon(), homeInfo.getShareInfo().getTitle()+ homeInfo.getShareInfo().getLink());
                // getFragmentManager is null while detached, and then no dialog is shown.
                if (getFragmentManager() != null)
                    ShareHelper.showShareDialog(getFragmentManager(), this, shareInfo, SHARE_DIALOG_TAG);
            }else{
                showMessage(RecommendResources.StringRes.recommend_err_share_info_null);
            }
        });

        // A true flag opens a progress dialog that cannot be cancelled. A false flag dismisses it
        // if it is showing, ignores any exception from dismiss, and drops the reference.
        eventBus.ofType(BooleanTextParams.class).compose(this.<BooleanTextParams>bindUntilDestroyView()).subscribe(textParams -> {
            if (textParams.getFlag()) {
                loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                loadingDialog.setCancelable(false);
            }
            else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try{
                        loadingDialog.dismiss();
                    }
                    catch(Exception exce){

                    }
                }

                loadingDialog = null;
            }
        });

        // The first load uses the lottery type restored in onParseArguments.
        loadUserHomePage();

        // Tab positions must follow RecommendLotteryType ordinal order. The holder is set from
        // values()[tab.getPosition()], and the initial tab is picked by ordinal.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Writing the holder triggers the subscriber below, which swaps the child
                // fragment.
                lotteryTypeHolder.set(RecommendLotteryType.values()[tab.getPosition()]);
            }
        });
        // Selects the tab for the restored type; for example, a type with ordinal 1 selects the
        // second tab.
        binding.tabLayout.getTabAt(lotteryTypeHolder.get().ordinal()).select();

        // Each type the holder emits replaces the child container with a RecommendSchemeFragment
        // built from the holder's current value, the default pass number and the user id.
        lotteryTypeHolder.compose(bindUntilDestroyView()).subscribe(recommendLotteryType -> {
            getChildFragmentManager().beginTransaction().replace(RecommendResources.Id.user_main_container, RecommendSchemeFragment.newInstance(lotteryTypeHolder.get(), defaultPassNumber, userId)).commitAllowingStateLoss();
        });
    }

    /**
     * Returns the arguments for {@link UserHomeFragment2}.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType,
            Integer defaultPassNumber, int userId) {
        Bundle args = new Bundle();

        // The type and pass number are left out when null, so the reader falls back to Jczq and to
        // no default; the user id is always written.
        if (lotteryType != null) {
            args.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        }

        if (defaultPassNumber != null) {
            args.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }

        args.putInt("USER_ID", userId);

        return args;
    }

    private void loadUserHomePage() {
        // Shows the progress dialog; doOnTerminate hides it again after both success and error.
        getEventBus().onNext(BooleanTextParams.of(true));

        // Set on requestSubscription, this load replaces any follow request still running. A
        // failed load shows the error message and closes the page.
        requestSubscription.set(UserHomePageRequest.create(lotteryTypeHolder.get())
                .setUserId(userId)
                .asBodyObservable()
                .compose(this.<UserHomeInfo>bindUntilDestroyView())
                .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                .subscribe(this::showHomeInfo, e -> {
                    showMessage(e.getMessage());
                    finish();
                }));
    }

    private void showHomeInfo(UserHomeInfo userHomeInfo) {
        // A response with no poster is ignored, which leaves homeInfo unset, so sharing and
        // following stay unavailable.
        if (userHomeInfo == null || userHomeInfo.getPoster() == null) {
            return;
        }

        this.homeInfo = userHomeInfo;

        nameView.setText(userHomeInfo.getPoster().getName());
        // The view model receives toggleFollow as its follow callback and is bound to the layout.
        headerPresenter = new UserHomeContactViewModel(this, homeInfo, this::toggleFollow);
        binding.setUserProfile(headerPresenter);
        binding.contentLayout.setVisibility(View.VISIBLE);

        //登陆用户和小编是同一个，则不显示关注按钮
        if(UserSession.getInstance().getUserInfo()!=null && UserSession.getInstance().getUserInfo().getUserId() == userHomeInfo.getPoster().getUserId()){
            binding.actionButton.setVisibility(View.GONE);
        }

        // Read more opens a bio dialog under BIO_DIALOG_TAG, which handleDialogEvent recognises.
        binding.bio.setOnReadMoreClick(v -> {
            final DialogFragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder
                    .createDefault()
                    .setTitle("简介")
                    .setMessage(userHomeInfo.getPoster().getBio())
                    .addOkButton().build();
            showDialogFragment(dialog, BIO_DIALOG_TAG);
        });
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Bio dialog events stop here: a ButtonEvent with id Integer.MAX_VALUE dismisses the
        // dialog, and other events are dropped. Other dialogs go to the view model first and then
        // to the base class.
        if (BIO_DIALOG_TAG.equals(dialog.getTag())) {
            if (event instanceof BaseDialogFragment.ButtonEvent) {
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                    dialog.dismiss();
                }
            }
            return;
        }
        if (headerPresenter.handleDialogResult(dialog, event)) {
            return;
        }
        super.handleDialogEvent(dialog, event);
    }

    private void toggleFollow() {
        // A user who is not signed in is sent to sign in, and onActivityResult calls back here
        // once a session exists.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = ServiceLocator.get(IntentFactory.class).newSignInIntent();
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
            return;
        }

        // There is nothing to follow until the profile has loaded.
        if (homeInfo == null) {
            return;
        }

        getEventBus().onNext(BooleanTextParams.of(true));

        // Asks for the opposite of the current state, with a null concern flag counting as not
        // followed, so null sends a follow. On success the local flag flips the same way and the
        // button label is updated; the error text is built from the state before the request.
        requestSubscription.set(UserFollowRequest.create()
                .setUserId(homeInfo.getPoster().getUserId())
                .setFollow(homeInfo.isConcern() == null || !homeInfo.isConcern())
                .asSimpleObservable()
                .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                .subscribe(response -> {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        showMessage(response.getMessage());
                    }

                    homeInfo.setIsConcern(homeInfo.isConcern() == null || !homeInfo.isConcern());
                    binding.actionButton.setText(homeInfo.isConcern() != null && homeInfo.isConcern() ? "取消关注" : "+ 关注");
                }, ErrorHandler.create(getActivity(), (homeInfo.isConcern() != null && homeInfo.isConcern() ? "取消" : "添加") + "关注失败")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login result code is not checked; only whether a session now exists decides whether
        // the follow is retried.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (UserSession.getInstance().isLoggedIn()) {
                toggleFollow();
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
