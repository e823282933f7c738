/*
 * Shows one user's profile page for a given lottery type, with a header, a win-rate panel of six
 * progress bars and two tabs of that user's recommendation records. Arguments or saved state
 * supply the lottery type and user id; onViewCreated then wires event-bus listeners, starts the
 * profile request and builds the tabs. The statistics request runs only after the profile arrives,
 * and its grouped win data fills the bottom panel. The loaded UserHomeInfo is kept and shared by
 * the share action and the follow toggle. BooleanTextParams events on the event bus show or
 * dismiss a single blocking progress dialog around each request.
 */
package com.bratavik.lottery.recommend.views.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.AppConfig;
import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.UserMainLayoutBinding;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.models.RecommendStatistics;
import com.bratavik.lottery.recommend.models.UserHomeInfo;
import com.bratavik.lottery.recommend.models.WinData;
import com.bratavik.lottery.recommend.params.LotteryTypeParams;
import com.bratavik.lottery.recommend.requests.RecommendStatisticsRequest;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.requests.UserHomePageRequest;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;

/**
 * 个人主页
 */
public class UserHomeFragment extends BaseFragment implements Availability {

    /**
     * Request code for the sign-in screen started by toggleFollow; onActivityResult matches it to
     * retry the follow action after login.
     */
    protected static final int REQUEST_CODE_LOGIN = newRequestCode();

    /**
     * Bundle key used both by createArguments and by onSaveInstanceState, so arguments and
     * restored state are read the same way in onParseArguments.
     */
    private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";

    /**
     * Tag handed to ShareHelper when the share dialog is shown.
     */
    private static final String SHARE_TAG = "SHARE";

    private UserMainLayoutBinding binding;

    /**
     * Holds the profile request and, later, any follow request; setting a new one on a
     * SerialSubscription unsubscribes the previous one, so only one of them is live at a time.
     */
    private SerialSubscription userInfoSubscription = new SerialSubscription();

    private SerialSubscription statisticsSubscription = new SerialSubscription();

    /**
     * Set and cleared only by the BooleanTextParams listener in onViewCreated; null whenever no
     * dialog is showing.
     */
    private Dialog progressDialog;

    private int userId;

    /**
     * Null until the profile response is bound; share and follow both check it before use.
     */
    private UserHomeInfo userHomeInfo;

    private RecommendLotteryType lotteryType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(
                RecommendResources.layout.recommend_app_user_main_main, container, false);
        binding = UserMainLayoutBinding.bindUserMain(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Sends a dismiss event before the view goes away, so a progress dialog shown for a
        // still-pending request does not outlive the view.
        if (this.getEventBus() != null) {
            this.getEventBus().onNext(BooleanTextParams.of(false));
        }
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state wins over the original arguments; both carry the same two keys, so one read
        // path serves both cases.
        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }
        if (savedInstanceState != null) {
            lotteryType =
                    savedInstanceState.getParcelable(LOTTERY_TYPE_KEY);
            userId = savedInstanceState.getInt("USER_ID");
        }

        // A user id of -1 or a missing lottery type shows an error message and closes the screen;
        // onViewCreated repeats the check and skips all setup in that case.
        if (userId == -1 || lotteryType == null) {
            showMessage("参数错误");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        outState.putInt("USER_ID", userId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (userId == -1 || lotteryType == null) {
            return;
        }
        // Fresh subscriptions are made for each new view and tied to its lifetime through
        // bindUntilDestroyView, so requests from an earlier view cannot be reused or kept alive.
        userInfoSubscription = new SerialSubscription();
        statisticsSubscription = new SerialSubscription();
        bindUntilDestroyView(userInfoSubscription, statisticsSubscription);
        getEventBus().ofType(BooleanTextParams.class).compose(this.<BooleanTextParams>bindUntilDestroyView()).subscribe(new Action1<BooleanTextParams>() {
            @Override
            public void call(BooleanTextParams booleanTextParams) {
                // A true flag always creates a new non-cancelable dialog; a false flag dismisses
                // the current one if it is showing and then drops the reference.
                if (booleanTextParams.getFlag()) {
                    progressDialog = ProgressDialogs.showProgressDialog(getActivity());
                    progressDialog.setCancelable(false);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            // a failed dismiss is ignored
                        }
                    }
                    progressDialog = null;
                }
            }
        });

        // The profile load is started before the tabs are built; its result later triggers the
        // statistics load.
        loadUserInfo();
        ShareHelper.bindActivityResult((BaseActivity) getActivity());
        RecommendPagerAdapter adapter = new RecommendPagerAdapter(getChildFragmentManager());
        binding.pager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
        // Each tab gets a custom view whose text is the adapter's page title, so the tab titles
        // come from RecommendPagerAdapter.titles.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                final View v = LayoutInflater.from(getActivity()).inflate(RecommendResources.layout.recommend_app_tab_item, binding.tabLayout, false);
                TextView tv = (TextView) v.findViewById(RecommendResources.Id.recommend_app_tab_item_text);
                tv.setText(adapter.getPageTitle(i));
                tv.setTextColor(ContextCompat.getColorStateList(getActivity(), RecommendResources.ColorRes.recommend_app_tab_item_text));
                tv.setBackgroundResource(RecommendResources.Drawable2.recommend_app_tab_item_bg);
                tab.setCustomView(v);
            }
        }
        getEventBus().ofType(LotteryTypeParams.class).compose(this.<LotteryTypeParams>bindUntilDestroyView()).subscribe(new Action1<LotteryTypeParams>() {
            @Override
            public void call(LotteryTypeParams lotteryTypeParams) {
                // Share events are shared across screens; only an event whose lottery type is the
                // same instance as this fragment's is handled.
                if (lotteryType != lotteryTypeParams.getLotteryType())
                    return;
                // Sharing needs the profile's share info, so a press before the profile loads, or
                // with no share info, only shows an error message.
                if (userHomeInfo == null || userHomeInfo.getShareInfo() == null) {
                    showMessage(RecommendResources.string.recommend_err_share_info_null);
                    return;
                }
                // The last argument joins title and link into one text, e.g. a title "Top picks"
                // and link "x/y" give "Top picksx/y".
                ShareInfo shareInfo = new ShareInfo(userHomeInfo.getShareInfo().getTitle(), userHomeInfo.getShareInfo().getBrief(),
                        userHomeInfo.getShareInfo().getLink(), null, AppConfig.getAppIcon(),
                        userHomeInfo.getShareInfo().getTitle() + userHomeInfo.getShareInfo().getLink());
                if (getFragmentManager() != null) {
                    ShareHelper.showShareDialog(getFragmentManager(), UserHomeFragment.this, shareInfo, SHARE_TAG);
                }
            }
        });
    }

    /**
     * Builds the fragment with its arguments ready for onParseArguments.
     */
    public static UserHomeFragment newInstance(RecommendLotteryType lotteryType, int userId) {
        UserHomeFragment fragment = new UserHomeFragment();
        fragment.setArguments(createArguments(lotteryType, userId));
        return fragment;
    }

    /**
     * Writes the same two keys that onParseArguments and onSaveInstanceState use.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType, int userId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        bundle.putInt("USER_ID", userId);
        return bundle;
    }

    /**
     * Shows the win panel from the statistics response, or hides it when fewer than two titled
     * groups exist.
     */
    private void bindWinData(ItemList<WinData> winData) {
        ArrayList<KeyValueInfo> list = groupWinData(winData);
        // Only the first two groups are used; each is read at indexes 0 to 2, so each group needs
        // at least three entries.
        if (ListUtil.isEmpty(list) || list.size() < 2) {
            binding.bottomLayout.setVisibility(View.GONE);
            return;
        }
        binding.bottomLayout.setVisibility(View.VISIBLE);
        ArrayList<WinData> firstGroup = (ArrayList<WinData>) list.get(0).getValue();
        ArrayList<WinData> secondGroup = (ArrayList<WinData>) list.get(1).getValue();

        // Range titles of the first group label the three rows; both groups share these labels.
        binding.subtitleText.setText(firstGroup.get(0).getRangeTitle());
        binding.winText.setText(firstGroup.get(1).getRangeTitle());
        binding.ticketText.setText(firstGroup.get(2).getRangeTitle());

        // Group titles become the captions of the two halves of the panel, in the order the groups
        // first appeared in the data.
        binding.summaryText.setText((String) list.get(0).getKey());
        binding.profitLabel.setText((String) list.get(1).getKey());

        // values above 100 fill the secondary bar and overflow into the primary one
        String text = (firstGroup.get(0).getData()) + "%";
        // The shown text uses the raw float, e.g. 62.4 gives "62.4%", while the bar uses the
        // rounded and truncated value.
        binding.recordText.setText(text);
        setupProgressBar(binding.nameProgress, ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_text_remarkable), Gravity.END);
        // Example: 135.678 rounds to 135.68 and truncates to 135, giving a full secondary bar and
        // 35 as primary progress; 62.4 gives 62 as secondary progress and leaves primary progress
        // unset.
        float rounded = roundToTwoDecimals(firstGroup.get(0).getData());
        int value = (int) rounded;
        if (value > 100) {
            binding.nameProgress.setSecondaryProgress(100);
            binding.nameProgress.setProgress(value - 100);
        } else {
            binding.nameProgress.setSecondaryProgress(value);
        }

        text = (firstGroup.get(1).getData()) + "%";
        binding.statusText.setText(text);
        // Same fill rule as the first bar; the first group's bars are built with END gravity, so
        // they fill from the end side.
        setupProgressBar(binding.followProgress, ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_text_remarkable), Gravity.END);
        rounded = roundToTwoDecimals(firstGroup.get(1).getData());
        value = (int) rounded;
        if (value > 100) {
            binding.followProgress.setSecondaryProgress(100);
            binding.followProgress.setProgress(value - 100);
        } else {
            binding.followProgress.setSecondaryProgress(value);
        }

        text = (firstGroup.get(2).getData()) + "%";
        binding.followText.setText(text);
        setupProgressBar(binding.fansProgress, ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_text_remarkable), Gravity.END);
        rounded = roundToTwoDecimals(firstGroup.get(2).getData());
        value = (int) rounded;
        if (value > 100) {
            binding.fansProgress.setSecondaryProgress(100);
            binding.fansProgress.setProgress(value - 100);
        } else {
            binding.fansProgress.setSecondaryProgress(value);
        }

        text = (secondGroup.get(0).getData()) + "%";
        binding.winCountText.setText(text);
        // Second-group bars use START gravity and the alternate highlight color, so they fill from
        // the start side in a different color from the first group.
        setupProgressBar(binding.progressA, ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_text_remarkable2), Gravity.START);
        rounded = roundToTwoDecimals(secondGroup.get(0).getData());
        value = (int) rounded;
        if (value > 100) {
            binding.progressA.setSecondaryProgress(100);
            binding.progressA.setProgress(value - 100);
        } else {
            binding.progressA.setSecondaryProgress(value);
        }

        text = (secondGroup.get(1).getData()) + "%";
        binding.profitText.setText(text);
        setupProgressBar(binding.hitRateProgress, ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_text_remarkable2), Gravity.START);
        rounded = roundToTwoDecimals(secondGroup.get(1).getData());
        value = (int) rounded;
        if (value > 100) {
            binding.hitRateProgress.setSecondaryProgress(100);
            binding.hitRateProgress.setProgress(value - 100);
        } else {
            binding.hitRateProgress.setSecondaryProgress(value);
        }

        text = (secondGroup.get(2).getData()) + "%";
        binding.hitRateText.setText(text);
        setupProgressBar(binding.winProgress, ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), RecommendResources.ColorRes.recommend_app_text_remarkable2), Gravity.START);
        rounded = roundToTwoDecimals(secondGroup.get(2).getData());
        value = (int) rounded;
        if (value > 100) {
            binding.winProgress.setSecondaryProgress(100);
            binding.winProgress.setProgress(value - 100);
        } else {
            binding.winProgress.setSecondaryProgress(value);
        }
    }

    /**
     * Groups items by group title, keeping groups in the order their titles first appear; the
     * returned KeyValueInfo list holds the title as key and its item list as value.
     */
    private ArrayList<KeyValueInfo> groupWinData(ItemList<WinData> winData) {
        ArrayList<KeyValueInfo> list = new ArrayList<>();
        Map<String, ArrayList<WinData>> map = new LinkedHashMap<>();
        for (WinData item : winData) {
            // Items with a null or empty group title never get a map entry, so map.get returns
            // null for them and they are dropped. Example: titles A, B, A, "" give [A: items 1 and
            // 3, B: item 2].
            if (!TextUtils.isEmpty(item.getGroupTitle()) && !map.containsKey(item.getGroupTitle())) {
                map.put(item.getGroupTitle(), new ArrayList<WinData>());
            }
            ArrayList<WinData> memberList = map.get(item.getGroupTitle());
            if (memberList != null) {
                memberList.add(item);
            }
        }
        Set<Map.Entry<String, ArrayList<WinData>>> set = map.entrySet();
        for (Map.Entry<String, ArrayList<WinData>> item : set) {
            list.add(new KeyValueInfo(item.getKey(), item.getValue()));
        }
        return list;
    }

    /**
     * Converts the float's exact binary value to a BigDecimal and rounds it half up to two places;
     * e.g. 12.125f, which is exact in binary, becomes 12.13.
     */
    private float roundToTwoDecimals(float number) {
        return new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Builds a three-layer drawable whose layer ids are the ones ProgressBar looks up, so the bar
     * drives the clip levels of the progress and secondary layers from its progress values.
     */
    private void setupProgressBar(ProgressBar bar, final int bgResourceId, int resourceId,
                                  int secondResourceId, int gravity) {
        // The clip gravity picks the side the fill grows from; the second color argument paints
        // the primary layer and the third paints the secondary layer.
        ClipDrawable progress = new ClipDrawable(new ColorDrawable(resourceId), gravity, ClipDrawable.HORIZONTAL);
        ClipDrawable secondProgress = new ClipDrawable(new ColorDrawable(secondResourceId), gravity, ClipDrawable.HORIZONTAL);
        ClipDrawable bgprogress = new ClipDrawable(new ColorDrawable(bgResourceId), gravity, ClipDrawable.HORIZONTAL);
        // Level 10000 is the ClipDrawable maximum, so the background layer is always drawn in
        // full.
        bgprogress.setLevel(10000);
        Drawable[] layers = new Drawable[3];
        layers[0] = bgprogress;
        layers[1] = secondProgress;
        layers[2] = progress;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // The primary progress is the top layer, so its fill paints over the secondary fill where
        // both are set.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        bar.setProgressDrawable(layerDrawable);
    }

    /**
     * Binds the header from the profile response; a null response or poster returns early without
     * storing it, leaving the header and follow button unbound.
     */
    private void bindUserInfo(UserHomeInfo userHomeInfo) {
        if (userHomeInfo == null || userHomeInfo.getPoster() == null) {
            return;
        }
        this.userHomeInfo = userHomeInfo;
        ImageLoaders.loadImage(binding.avatarImage, userHomeInfo.getPoster().getAvatar(),
                RecommendResources.Drawable2.recommend_ic_user_default);
        binding.nameText.setText(userHomeInfo.getPoster().getName());
        binding.rankText.setText(userHomeInfo.getStandingInfo());
        binding.rankText.setVisibility(TextUtils.isEmpty(userHomeInfo.getStandingInfo()) ? View.GONE : View.VISIBLE);
        // A missing fan count is shown as 0.
        binding.fansText.setText(String.format(Locale.getDefault(), "粉丝：%d", userHomeInfo.getFansCount() == null ? 0 : userHomeInfo.getFansCount()));
        // A null follow flag counts as not following, the same rule toggleFollow uses when it
        // sends the request.
        binding.actionButton.setText(userHomeInfo.isConcern() != null && userHomeInfo.isConcern() ? "取消关注" : "+ 关注");
        binding.descriptionText.setText(String.format("简介：%s", userHomeInfo.getPoster().getBio()));
        // Adds a new badge container to contentContainer on each call, so calling this more than
        // once adds more containers; a missing or empty badge list is passed on as null.
        binding.contentContainer.addView(TagsUtils.getTagViewContainer(getActivity(),
                ItemList.isNullOrEmpty(userHomeInfo.getPoster().getBadges()) ? null : userHomeInfo.getPoster().getBadges().toList()));
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });
        binding.headerLayout.setVisibility(View.VISIBLE);
        // On the signed-in user's own page the follow button is hidden.
        if (UserSession.getInstance().getUserInfo() != null && UserSession.getInstance().getUserInfo().getUserId() == userHomeInfo.getPoster().getUserId()) {
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    private void loadUserInfo() {
        // Opens the progress dialog; doOnTerminate closes it on both success and error.
        getEventBus().onNext(BooleanTextParams.of(true));
        userInfoSubscription.set(UserHomePageRequest.create(lotteryType).setUserId(userId).asBodyObservable()
                .compose(this.<UserHomeInfo>bindUntilDestroyView())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventBus().onNext(BooleanTextParams.of(false));
                    }
                })
                .subscribe(new Action1<UserHomeInfo>() {
                    @Override
                    public void call(UserHomeInfo userHomeInfo) {
                        // Statistics are requested only after the profile has been bound, so the
                        // win panel never loads without a profile.
                        bindUserInfo(userHomeInfo);
                        loadStatistics();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Without a profile the page cannot be shown, so a failure shows a message
                        // and closes it.
                        showMessage("获取个人数据失败");
                        finish();
                    }
                }));
    }

    private void loadStatistics() {
        // Uses statisticsSubscription, which is tied to the view's lifetime in onViewCreated, so
        // this request is dropped when the view is destroyed.
        statisticsSubscription.set(RecommendStatisticsRequest.create(lotteryType)
                .setFrom(2).setUserId(userId).asBodyObservable()
                .subscribe(new Action1<RecommendStatistics>() {
                    @Override
                    public void call(RecommendStatistics statistics) {
                        bindWinData(statistics.getWinInfo());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed statistics request hides the win panel and leaves the rest of
                        // the page as it is.
                        binding.bottomLayout.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    public boolean isAvailable() {
        // Always reports false to callers of Availability.
        return false;
    }

    /**
     * Follows or unfollows the shown user; when nobody is signed in it opens sign-in instead, and
     * onActivityResult calls it again after a successful login.
     */
    private void toggleFollow() {
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_LOGIN);
        } else {
            // userHomeInfo is stored only together with a non-null poster, so the poster read
            // below is set whenever this check passes.
            if (userHomeInfo == null) {
                return;
            }
            getEventBus().onNext(BooleanTextParams.of(true));
            // Reuses userInfoSubscription, so a pending profile request or earlier follow request
            // is unsubscribed when this one starts.
            userInfoSubscription.set(UserFollowRequest.create().setUserId(userHomeInfo.getPoster().getUserId())
                    .setFollow(userHomeInfo.isConcern() == null || !userHomeInfo.isConcern()).asSimpleObservable()
            .doOnTerminate(new Action0() {
                @Override
                public void call() {
                    getEventBus().onNext(BooleanTextParams.of(false));
                }
            })
                    .subscribe(new Action1<LotteryResponse>() {
                        @Override
                        public void call(LotteryResponse response) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                showMessage(response.getMessage());
                            }
                            // The local flag is flipped only after the server accepts the change;
                            // the button text then follows the new flag.
                            userHomeInfo.setIsConcern(userHomeInfo.isConcern() == null || !userHomeInfo.isConcern());
                            binding.actionButton.setText(userHomeInfo.isConcern() != null && userHomeInfo.isConcern() ? "取消关注" : "+ 关注");
                        }
                    }, ErrorHandler.create(getActivity(), (userHomeInfo.isConcern() != null && userHomeInfo.isConcern() ? "取消" : "添加") + "关注失败")));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in result is handled here, and only if the user is now logged in; other
        // request codes go to the superclass.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (UserSession.getInstance().isLoggedIn()) {
                toggleFollow();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Supplies the two record tabs, both RecommendRecordsFragment for this user and lottery type,
     * differing only in the recommend type id.
     */
    private class RecommendPagerAdapter extends FragmentPagerAdapter {

        /**
         * The array length sets the page count, so getItem's else branch covers every position
         * other than 0.
         */
        private String[] titles = new String[]{"全部推荐", "重心推荐"};

        private RecommendPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return RecommendRecordsFragment.newInstance(lotteryType, RecommendType.RECOMMEND.getId(), Integer.valueOf(userId), null);
            else
                return RecommendRecordsFragment.newInstance(lotteryType, RecommendType.GRAVITY_CENTER.getId(), Integer.valueOf(userId), null);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
