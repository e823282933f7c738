/*
 * Shows the signed-in user's own recommendation area as a tabbed pager of child fragments, one tab
 * per MineMainType value, with the PUBLISH tab dropped for a signed-in user not flagged as an
 * expert. Lottery type and an optional starting tab id come from the arguments or saved state in
 * onParseArguments, and onViewCreated uses them to pick the start tab, build the adapter and style
 * the tabs. For experts a statistics header is filled by a request held in a shared subscription
 * that lives as long as the view. The title bar edit button and the sign-in result both lead
 * either to the publish screen or to a confirm dialog, whose tag handleDialogEvent matches to open
 * authentication.
 */
package com.bratavik.lottery.recommend.views.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.MyRecommendBinding;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.models.RecommendStatistics;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.lottery.recommend.requests.RecommendStatisticsRequest;
import com.bratavik.lottery.recommend.views.AuthenticationFragment;
import com.bratavik.lottery.recommend.views.MineFollowFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.ServiceLocator;
import rx.subscriptions.SerialSubscription;

public class MyRecommendFragment extends BaseFragment implements LoginRequirement,
        Availability, TitleBarButtons {

    /**
     * Same key in the creation arguments and the saved state, so onParseArguments can read the
     * lottery type from either bundle.
     */
    private static final String lotteryTypeKey = "KEY_RECOMMEND_LOTTERY_TYPE";
    /**
     * onActivityResult matches this code to tell that a sign-in was started from the edit button.
     */
    private static final int authRequestCode = newRequestCode();
    /**
     * handleDialogEvent compares a dialog's tag with this value to pick out the confirm dialog's
     * events.
     */
    private static final String authDialogTag = "DIALOG_TAG_AUTH";

    private MyRecommendBinding binding;
    private RecommendLotteryType lotteryType;
    /**
     * Setting a new request into this SerialSubscription unsubscribes the previous one, so only
     * one statistics load is live; onViewCreated binds it to the view's lifetime.
     */
    private SerialSubscription subscription = new SerialSubscription();
    /**
     * Kept current by the app bar offset listener and reported through isAvailable.
     */
    private boolean appBarExpanded = true;

    /**
     * Id of the tab to show first, read from the "TYPE" entry with BUY's id as default and written
     * back when state is saved.
     */
    private int mainType = 0;

    /**
     * Holds the tab list once, at construction, so tab count and titles stay fixed for this
     * adapter even if the session changes later.
     */
    private class RecommendPagerAdapter extends FragmentPagerAdapter {

        private final List<MineMainType> mainTypes = new ArrayList<>();

        private RecommendPagerAdapter(FragmentManager fm) {
            super(fm);
            // PUBLISH is skipped only when user info exists and isExpert is not TRUE: a null
            // isExpert counts as non-expert, while with no user info at all every value is kept.
            for (MineMainType i : MineMainType.values()) {
                if (UserSession.getInstance().getUserInfo() != null
                        && !Boolean.TRUE.equals(UserSession.getInstance().getUserInfo().isExpert()) && i.equals(MineMainType.PUBLISH)) {
                    continue;
                }
                mainTypes.add(i);
            }
        }

        private MineMainType typeAt(int position) {
            // Out-of-range positions give null, which getItem and getPageTitle pass through
            // instead of throwing.
            if (position < 0 || position >= mainTypes.size()) {
                return null;
            }

            return mainTypes.get(position);
        }

        @Override
        public int getCount() {
            return mainTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            MineMainType type = typeAt(position);
            if (type == null) {
                return null;
            }
            // FOLLOW shows followed items; every other type shows records filtered by that type's
            // id and the signed-in user's id.
            if (type.equals(MineMainType.FOLLOW)) {
                return MineFollowFragment.newInstance(lotteryType, null);
            } else {
                return RecommendRecordsFragment.newInstance(lotteryType, type.getId(), UserSession.getInstance()
                        .getUserInfo().getUserId(), null);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            MineMainType type = typeAt(position);
            return type != null ? type.getAlias() : null;
        }
    }

    public static Bundle createArguments(RecommendLotteryType lotteryType, @Nullable Integer type) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(lotteryTypeKey, lotteryType);
        // TYPE is written only when given, so onParseArguments falls back to BUY's id when the
        // caller passes null.
        if (type != null) {
            arguments.putInt("TYPE", type);
        }

        return arguments;
    }

    public static MyRecommendFragment newInstance(RecommendLotteryType lotteryType, @Nullable Integer type) {
        MyRecommendFragment fragment = new MyRecommendFragment();
        fragment.setArguments(createArguments(lotteryType, type));
        return fragment;
    }

    private void loadStatistics() {
        // Asks for statistics of this lottery type and the current user with from set to 1.
        // Success goes to showStatistics and failures to ErrorHandler with a fixed message.
        this.subscription.set(RecommendStatisticsRequest.create(lotteryType).setFrom(1)
                .setUserId(UserSession.getInstance().getUserInfo().getUserId())
                .asBodyObservable()
                .subscribe(this::showStatistics, ErrorHandler.create(getActivity(), "获取数据统计失败")));
    }

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, this::finish);
    }

    @Override
    public View createRightButton(Context context) {
        if (UserSession.getInstance().getUserInfo() == null || !Boolean.TRUE.equals(UserSession.getInstance().getUserInfo().isExpert())) {
            return null; // 非专家不显示
        }
        // Reuses the help button's view and only swaps its icon to the edit image.
        ImageButton button = (ImageButton) HeaderViews.createHelpButton(context);
        button.setImageResource(R.drawable.core_icon_edit);
        button.setOnClickListener(v -> {
            // The session is read again at click time, so a sign-out after the button was built
            // sends the user to sign in.
            if (UserSession.getInstance().getUserInfo() == null) {// 未登录时先去登录
                startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), authRequestCode);
                return;
            }
            // isExpert is a Boolean that can be null, so it is null-checked before unboxing.
            if (UserSession.getInstance().getUserInfo().isExpert() != null && UserSession.getInstance().getUserInfo().isExpert()) {
                startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(lotteryType));
            } else {
                RecommendDialogHelper.showConfirmDialog(MyRecommendFragment.this,
                        getString(R.string.recommend_auth_tips),
                        getString(R.string.recommend_button_close),
                        getString(R.string.recommend_button_auth),
                        authDialogTag);
            }
        });
        return button;
    }

    @Override
    public void handleDialogEvent(DialogFragment sender, BaseDialogFragment.DialogEvent event) {
        // Events from any dialog with another tag go to the base class.
        if (authDialogTag.equals(sender.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;
                // Only the button whose id is Integer.MAX_VALUE dismisses the dialog and opens the
                // authentication screen. Other buttons and other event types for this tag are
                // dropped here.
                if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    sender.dismiss();
                    startFragment(R.string.recommend_authentication, AuthenticationFragment.class);
                }
            }
        } else {
            super.handleDialogEvent(sender, event);
        }
    }

    @Override
    public boolean isAvailable() {
        return appBarExpanded;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authRequestCode == requestCode) {
            // Repeats the click handler's choice once the sign-in screen returns. If the user is
            // still not logged in, such as after a cancelled sign-in, nothing happens.
            if (UserSession.getInstance().isLoggedIn()) {
                if (UserSession.getInstance().getUserInfo().isExpert() != null && UserSession.getInstance().getUserInfo().isExpert()) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(lotteryType));
                } else {
                    RecommendDialogHelper.showConfirmDialog(MyRecommendFragment.this,
                            getString(R.string.recommend_auth_tips),
                            getString(R.string.recommend_button_close),
                            getString(R.string.recommend_button_auth),
                            authDialogTag);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recommend_app_my_recommend, container, false);
        // The binding is kept so later steps can reach the pager, tabs, app bar and statistics
        // views.
        binding = MyRecommendBinding.bind(root);
        return root;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state wins over the arguments, so a tab chosen earlier survives recreation.
        Bundle bundle = savedInstanceState == null ? arguments : savedInstanceState;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(lotteryTypeKey);
            mainType = bundle.getInt("TYPE", MineMainType.BUY.getId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(lotteryTypeKey, lotteryType);
        outState.putInt("TYPE", mainType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindUntilDestroyView(this.subscription);

        boolean isExpert = UserSession.getInstance().getUserInfo() != null && Boolean.TRUE.equals(UserSession.getInstance().getUserInfo().isExpert());
        // Example: with mainType set to PUBLISH's id for a non-expert, the second branch swaps in
        // BUY. When the id maps to no type, experts start on PUBLISH and others on BUY.
        MineMainType selectedType = MineMainType.getMineMainType(this.mainType);
        if (selectedType == null) {
            selectedType = isExpert ? MineMainType.PUBLISH : MineMainType.BUY;
        } else {
            if (!isExpert && selectedType.equals(MineMainType.PUBLISH)) {
                selectedType = MineMainType.BUY;
            }
        }

        if (isExpert) {//专家统计
            loadStatistics();
        } else {
            binding.dataContainer.setVisibility(View.GONE);
        }

        RecommendPagerAdapter pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.pager);

        // Experts see every type, so a type's ordinal equals its tab position. For non-experts the
        // code subtracts one from the ordinal for the PUBLISH tab left out of the adapter. The
        // false argument jumps without a scroll animation.
        binding.pager.setCurrentItem(isExpert ? selectedType.ordinal() : selectedType.ordinal() - 1, false);

        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // A vertical offset of zero or more means the app bar is fully shown. Any upward
            // collapse makes the offset negative and the fragment reports itself unavailable.
            appBarExpanded = verticalOffset >= 0;
        });

        //自定义标签视图
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            // This loop must run after setupWithViewPager, which creates the tabs from the
            // adapter's titles. Each tab then gets an inflated view that reuses that title with
            // its own colour list and background.
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.recommend_app_tab_item, binding.tabLayout, false);
                TextView textView = (TextView) tabView.findViewById(R.id.recommend_app_tab_item_text);
                textView.setText(pagerAdapter.getPageTitle(i));
                textView.setTextColor(ContextCompat.getColorStateList(getActivity(),
                        R.color.recommend_app_tab_item_text));
                textView.setBackgroundResource(R.drawable.recommend_app_tab_item_bg);
                tab.setCustomView(tabView);
            }
        }
    }

    private void showStatistics(RecommendStatistics statistics) {
        // An empty or missing winInfo list hides the whole statistics area, even when moonInfo has
        // text.
        if (statistics == null || ItemList.isNullOrEmpty(statistics.getWinInfo())) {//是否展示统计界面
            binding.dataContainer.setVisibility(View.GONE);
        } else {
            binding.dataContainer.setVisibility(View.VISIBLE);
            // moonInfo is treated as HTML and shown only when non-empty.
            if (TextUtils.isEmpty(statistics.getMoonInfo())) {
                binding.moonInfo.setVisibility(View.GONE);
            } else {
                binding.moonInfo.setText(RichTextUtil.fromHtml(statistics.getMoonInfo()));
                binding.moonInfo.setVisibility(View.VISIBLE);
            }

            //收益
            if (statistics.getWinInfo() != null) {
                // The first three winInfo entries fill the profit, income and hit title and value
                // pairs in that order. A null entry clears that pair's text.
                binding.profitTitle.setText(statistics.getWinInfo().get(0) == null ? null : statistics.getWinInfo().get(0).getNameText());
                binding.profitData.setText(statistics.getWinInfo().get(0) == null ? null : statistics.getWinInfo().get(0).getDataText());
                binding.incomeTitle.setText(statistics.getWinInfo().get(1) == null ? null : statistics.getWinInfo().get(1).getNameText());
                binding.incomeData.setText(statistics.getWinInfo().get(1) == null ? null : statistics.getWinInfo().get(1).getDataText());
                binding.hitTitle.setText(statistics.getWinInfo().get(2) == null ? null : statistics.getWinInfo().get(2).getNameText());
                binding.hitData.setText(statistics.getWinInfo().get(2) == null ? null : statistics.getWinInfo().get(2).getDataText());
           }
        }
    }
}
