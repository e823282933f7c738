/*
 * Shows one user's home page for a user id and lottery type: a profile header with a follow
 * button, a child UserDataFragment, two tabs of RecommendListFragment pages, and a share action.
 * onParseArguments reads both values and finishes the page if either is missing; onViewCreated
 * builds the UI and starts loading only when both are valid. loadUserHome and toggleFollow share
 * one SerialSubscription, so starting either one unsubscribes whichever request is still pending,
 * and both drive a progress dialog through LoadingEvent on the event bus. The profile returned by
 * the load sets userHomeInfo, which the follow toggle and the share handler both depend on.
 */
package com.bratavik.lottery.recommend.views;

import app.core.events.Event;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.common.app.core.Navigator;
import lib.common.app.core.ShareDefaults;

import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorActions;
import com.bratavik.android.ui.requests.RequestOwner;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.events.LoadingEvent;
import com.bratavik.lottery.core.host.HostSettings;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.LoginNavigation;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.utils.VectorUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.RecommendUserMainMainBinding;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.events.ShareClickEvent;
import com.bratavik.lottery.recommend.events.ShowRecordsEvent;
import com.bratavik.lottery.recommend.viewmodels.UserHomeViewModel;
import com.bratavik.lottery.recommend.models.UserHomeInfo;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.requests.UserHomePageRequest;

import rx.Observable;
import rx.subscriptions.SerialSubscription;

/**
 * 用户中心主页面
 */
public class UserHomeFragment extends BaseLotteryFragment implements RequestOwner, HostSettings {

    private static final String KEY_RECOMMEND_LOTTERY_TYPE = "KEY_RECOMMEND_LOTTERY_TYPE";
    /**
     * Tag passed to ShareHelper.showShareDialog for the share dialog.
     */
    private static final String SHARE_TAG = "SHARE";
    /**
     * Matched in onActivityResult to resume a follow attempt after sign-in.
     */
    protected static final int REQUEST_CODE_LOGIN = newRequestCode();
    /**
     * 加载状态框
     */
    private Dialog loadingDialog;
    /**
     * 彩种类型
     */
    private RecommendLotteryType lotteryType;
    /**
     * 用户信息
     */
    private UserHomeInfo userHomeInfo;
    /**
     * 用户ID
     */
    private int userId = -1;
    /**
     * Shared by loadUserHome and toggleFollow; setting one request unsubscribes the other if it is
     * still running.
     */
    private final SerialSubscription subscription = new SerialSubscription();

    /**
     * Set in onCreateView and used by every later view update, so those updates need the view to
     * have been created.
     */
    private RecommendUserMainMainBinding binding;

    /**
     * 获取用户中心数据
     */
    private void loadUserHome() {
        getEventBus().onNext(LoadingEvent.create(true));
        // On success the body goes to showUserHomeInfo; on any error the page shows a message and
        // closes, since it has nothing to display without the profile.
        subscription.set(UserHomePageRequest.create(lotteryType).setUserId(userId).asBodyObservable() //
                .compose(bindUntilDestroyView()) //
                .doOnTerminate(() -> getEventBus().onNext(LoadingEvent.create(false))) //
                .subscribe(this::showUserHomeInfo, error -> {
                    showMessage("获取个人数据失败");
                    finish();
                }));
    }

    /**
     * 关注/取消关注
     */
    private void toggleFollow() {
        // Without a signed-in user, sign-in is opened and onActivityResult calls this method
        // again.
        if (!AppSession.getInstance().isLoggedIn()) {
            startActivityForResult(Navigator.get(LoginNavigation.class).createIntent(), REQUEST_CODE_LOGIN);
            return;
        }
        // userHomeInfo stays null until a load succeeds with a poster, so taps before that do
        // nothing.
        if (userHomeInfo == null) {
            return;
        }
        getEventBus().onNext(LoadingEvent.create(true));
        // A null isConcern counts as not following, so it sends setFollow(true). The failure text
        // is computed when subscribe is called, from the state before the toggle.
        subscription.set(UserFollowRequest.create()
                .setUserId(userHomeInfo.getPoster().getUserId())
                .setFollow(userHomeInfo.isConcern() == null || !userHomeInfo.isConcern())
                .asSimpleObservable() //
                .doOnTerminate(() -> getEventBus().onNext(LoadingEvent.create(false))) //
                .subscribe(response -> {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        showMessage(response.getMessage());
                    }
                    // Flips the local state instead of reloading: null or false becomes true, and
                    // the button then reads "取消关注"; true becomes false, and it reads "+ 关注".
                    userHomeInfo.setIsConcern(userHomeInfo.isConcern() == null || !userHomeInfo.isConcern());
                    binding.followButton.setText(userHomeInfo.isConcern() != null && userHomeInfo.isConcern() ? "取消关注" : "+ 关注");
                }, ErrorActions.showMessage(getActivity(), (userHomeInfo.isConcern() != null && userHomeInfo.isConcern() ? "取消" : "添加") + "关注失败")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            // The login result code is not checked; the retry depends only on whether a user is
            // signed in now.
            if (AppSession.getInstance().isLoggedIn()) {
                toggleFollow();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isChildOptionEnabled() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_user_main_main, container, false);
        binding = RecommendUserMainMainBinding.bind(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (getEventBus() != null) {
            // Sends a closing LoadingEvent before super.onDestroyView, so an open progress dialog
            // is dismissed while its view-bound subscriber may still receive the event.
            getEventBus().onNext(LoadingEvent.create(false));
        }
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state takes priority over the arguments, so the values written in
        // onSaveInstanceState are used after recreation.
        Bundle bundle = savedInstanceState == null ? arguments : savedInstanceState;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(KEY_RECOMMEND_LOTTERY_TYPE);
            // Bundle.getInt returns 0 when the key is absent, so userId stays -1 only when neither
            // bundle exists.
            userId = bundle.getInt("USER_ID");
        }
        // Finishing here does not stop the lifecycle at once, so onViewCreated checks the same
        // condition again before building anything.
        if (userId == -1 || lotteryType == null) {
            showMessage("参数错误");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, lotteryType);
        outState.putInt("USER_ID", userId);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (userId != -1 && lotteryType != null) {
            // Ties the shared request subscription to the view, so a load or follow still running
            // at teardown is unsubscribed.
            bindUntilDestroyView(subscription);
            final Observable<Event> eventBus = getEventBus();
            // Tints the triangle drawable with the page background color.
            binding.triangleImage.setImageDrawable(VectorUtil.tintDrawableColorResId(getActivity(), R.drawable.recommend_user_main_triangle, R.color.home_page_bg));
            eventBus.ofType(LoadingEvent.class) //
                    .compose(bindUntilDestroyView()) //
                    .subscribe(loadingEvent -> {
                        if (loadingEvent.isLoading()) {
                            loadingDialog = ProgressDialogs.show(getActivity());
                            loadingDialog.setCancelable(false);
                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            }
                            loadingDialog = null;
                        }
                    });
            // Called after the LoadingEvent subscriber is attached, so the load's opening true
            // event already shows the dialog.
            loadUserHome();
            eventBus.ofType(ShowRecordsEvent.class) //
                    .compose(bindUntilDestroyView()) //
                    .subscribe(event -> binding.recordsLayout.setVisibility(View.VISIBLE));
            // State loss is allowed on commit, so the transaction does not throw if the fragment
            // state has already been saved.
            getChildFragmentManager().beginTransaction() //
                    .replace(R.id.user_main_data, UserDataFragment.newInstance(lotteryType, userId)) //
                    .commitAllowingStateLoss();
            // Casts the host to BaseActivity, so this page needs an activity of that type.
            ShareHelper.bindActivityResult((BaseActivity) getActivity());
            // setupWithViewPager creates one tab per adapter title, so the loop after it replaces
            // each tab's view with a custom layout showing the same title.
            RecommendPagerAdapter adapter = new RecommendPagerAdapter(getChildFragmentManager());
            binding.viewPager.setAdapter(adapter);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                if (tab != null) {
                    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_app_tab_item, binding.tabLayout, false);
                    TextView tabItemTextView = (TextView) layout.findViewById(R.id.recommend_app_tab_item_text);
                    tabItemTextView.setText(adapter.getPageTitle(i));
                    tabItemTextView.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.recommend_app_tab_item_text));
                    tabItemTextView.setBackgroundResource(R.drawable.recommend_app_tab_item_bg);
                    tab.setCustomView(layout);
                }
            }
            //点击分享的监听
            getEventBus().ofType(ShareClickEvent.class) //
                    .compose(bindUntilDestroyView()) //
                    .subscribe(event -> {
                        // The identity check means only share clicks for this page's lottery type
                        // are handled.
                        if (lotteryType != event.getLotteryType()) {
                            return;
                        }
                        if (userHomeInfo != null && userHomeInfo.getShareInfo() != null) {
                            // Builds the share payload from the loaded share info with the default
                            // share image; the last argument is the title followed directly by the
                            // link.
                            ShareInfo info = new ShareInfo(userHomeInfo.getShareInfo().getTitle(),
                                    userHomeInfo.getShareInfo().getBrief(),
                                    userHomeInfo.getShareInfo().getLink(), null, ShareDefaults.image(),
                                    userHomeInfo.getShareInfo().getTitle() +
                                            userHomeInfo.getShareInfo().getLink());
                            if (getFragmentManager() != null) {
                                ShareHelper.showShareDialog(getFragmentManager(), this, info, SHARE_TAG);
                            }
                            return;
                        }
                        // Reached when the profile or its share info has not loaded yet.
                        showMessage(R.string.recommend_err_share_info_null);
                    });
        }
    }

    /**
     * 获取用户中心Fragment
     *
     * @param recommendLotteryType 游戏类型
     * @param userId               用户ID
     * @return Fragment
     */
    public static UserHomeFragment newInstance(RecommendLotteryType recommendLotteryType, int userId) {
        UserHomeFragment fragment = new UserHomeFragment();
        fragment.setArguments(createArguments(recommendLotteryType, userId));
        return fragment;
    }

    /**
     * 创建用户中心参数
     *
     * @param recommendLotteryType 游戏类型
     * @param userId               用户ID
     * @return Bundle
     */
    public static Bundle createArguments(RecommendLotteryType recommendLotteryType, int userId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, recommendLotteryType);
        bundle.putInt("USER_ID", userId);
        return bundle;
    }

    /**
     * 设置用户信息
     *
     * @param userHomeInfo 用户信息
     */
    private void showUserHomeInfo(UserHomeInfo userHomeInfo) {
        // A null result or a missing poster is ignored and leaves the previous userHomeInfo
        // unchanged.
        if (userHomeInfo == null || userHomeInfo.getPoster() == null) {
            return;
        }
        this.userHomeInfo = userHomeInfo;
        // The view model gets toggleFollow as its follow callback, so the button drives the same
        // path as the login retry.
        final UserHomeViewModel dataManager = new UserHomeViewModel(this, this.userHomeInfo, () -> toggleFollow());
        binding.setViewModel(dataManager);
        binding.contentLayout.setVisibility(View.VISIBLE);
        // 判断是否自己的个人中心页面
        if (AppSession.getInstance().getUser() != null && AppSession.getInstance().getUser().getUserId() == userHomeInfo.getPoster().getUserId()) {
            binding.followButton.setVisibility(View.GONE);
        }
    }

    /**
     * 用户中心ViewPager的Adapter
     */
    private class RecommendPagerAdapter extends FragmentPagerAdapter {

        /**
         * The length of this array sets the tab count; position 0 loads RECOMMEND items, and every
         * other position loads GRAVITY_CENTER items for the same user and lottery type.
         */
        private String[] titles = {"全部推荐", "重心推荐"};

        private RecommendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Both pages pass null for the second and last arguments and differ only in the
            // recommendation type id.
            if (position == 0) {
                return RecommendListFragment.newInstance(lotteryType, null, RecommendType.RECOMMEND.getId(), userId, null);
            } else {
                return RecommendListFragment.newInstance(lotteryType, null, RecommendType.GRAVITY_CENTER.getId(), userId, null);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
