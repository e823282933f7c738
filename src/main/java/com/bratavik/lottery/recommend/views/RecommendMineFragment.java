/*
 * Hosts the user's own recommendation area: a collapsible header, a title-bar edit button for
 * expert accounts, and a tab pager. Both the tab set and the starting tab depend on whether the
 * logged-in user is an expert. Arguments (lottery type, optional default pass number, main type
 * id) are read from saved state first, then from the fragment arguments, and written back under
 * the same keys. The edit button, the sign-in result and the authentication dialog form one flow:
 * with no session the user is sent to sign-in, a non-expert gets the auth dialog whose confirm
 * button opens AuthenticationFragment, and an expert opens the publish screen. The app bar offset
 * drives isAvailable.
 */
package com.bratavik.lottery.recommend.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.pager.TabPagerAdapter;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.MineBinding;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.models.RecommendStatistics;
import com.bratavik.lottery.recommend.models.WinData;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.common.LoginRequirement;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.SerialSubscription;

public class RecommendMineFragment extends BaseFragment implements TitleBarButtons, LoginRequirement, Availability {
    private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";

    public static final String DEFAULT_PASS_NUMBER_KEY = "KEY_DEFAULT_PASS_NUMBER";

    /**
     * 身份验证对话框TAG
     */
    private static final String AUTH_DIALOG_TAG = "DIALOG_TAG_AUTH";

    /**
     * Matches the sign-in result in onActivityResult to the request started by the edit button.
     */
    private static final int LOGIN_REQUEST_CODE = newRequestCode();

    private MineBinding binding;

    private RecommendLotteryType lotteryType;

    /**
     * Null means no default pass number was given. It stays distinct from 0 because the key is
     * only read when present.
     */
    private Integer defaultPassNumber;

    private MineTabAdapter tabAdapter;

    /**
     * Passed to bindUntilDestroyView each time the view is created.
     */
    private SerialSubscription bindSubscription = new SerialSubscription();

    /**
     * Replaced in onViewCreated by the resolved tab type before any page is selected, so this
     * initializer is only a placeholder value.
     */
    private MineMainType mainType = MineMainType.PUBLISH;

    /**
     * Starts true and is updated from the app bar offset listener; read by isAvailable.
     */
    private boolean appBarExpanded = true;

    /**
     * Raw type id from arguments or saved state. It is resolved to a MineMainType in onViewCreated
     * but saved back unchanged.
     */
    private int mainTypeId = 0;

    /**
     * Builds a two-button message dialog: Integer.MIN_VALUE closes it and Integer.MAX_VALUE leads
     * to authentication. Setting this fragment as target routes the button events back to
     * handleDialogEvent.
     */
    private void showAuthDialog() {
        Fragment dialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setMessage(getString(R.string.recommend_auth_tips))
                .addButtonWithStyle(Integer.MIN_VALUE, getString(R.string.recommend_button_close), false, R.color.core_text_secondary)
                .addButtonWithStyle(Integer.MAX_VALUE, getString(R.string.recommend_button_auth), false, R.color.core_text_blue)
                .build();
        dialogFragment.setTargetFragment(this, 0);
        // With no fragment manager the dialog is not shown at all. commitAllowingStateLoss lets it
        // be added even after state has been saved.
        if (getFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(dialogFragment, AUTH_DIALOG_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, this::finish);
    }

    @Override
    public View createRightButton(Context context) {
        // Non-experts and signed-out users get no right button. The click handler repeats the
        // checks because the session can change between creating the button and clicking it.
        if (UserSession.getInstance().getUserInfo() == null || !Boolean.TRUE.equals(UserSession.getInstance().getUserInfo().isExpert())) {
            return null;
        }
        ImageButton editButton = (ImageButton) HeaderViews.createHelpButton(context);
        editButton.setImageResource(R.drawable.recommend_ic_edit);
        editButton.setOnClickListener((view) -> {
            if (UserSession.getInstance().getUserInfo() == null) {
                // After sign-in, onActivityResult runs the expert check again and continues the
                // same flow.
                this.startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), LOGIN_REQUEST_CODE);
                return;
            }
            // isExpert() returns a Boolean, and null is treated as not expert.
            if (UserSession.getInstance().getUserInfo().isExpert() == null || !UserSession.getInstance().getUserInfo().isExpert()) {
                RecommendMineFragment.this.showAuthDialog();

            } else {
                RecommendMineFragment.this.startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(lotteryType));
            }
        });
        return editButton;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if (AUTH_DIALOG_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                // Only the MAX_VALUE (authenticate) button acts. The close button and other events
                // do nothing here.
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                    dialog.dismiss();
                    startFragment(R.string.recommend_authentication, AuthenticationFragment.class);
                }
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public boolean isAvailable() {
        // True only while the app bar offset is zero or positive, that is, fully expanded. Any
        // collapse makes this false.
        return appBarExpanded;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (LOGIN_REQUEST_CODE == requestCode) {
            // A cancelled sign-in leaves the session logged out, and nothing more happens.
            if (UserSession.getInstance().isLoggedIn()) {
                if (UserSession.getInstance().getUserInfo().isExpert() == null || !UserSession.getInstance().getUserInfo().isExpert()) {
                    this.showAuthDialog();
                } else {
                    this.startActivity(ServiceLocator.get(IntentFactory.class).newPublishRecommendIntent(lotteryType));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_mine, container, false);
        binding = MineBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state wins over arguments, so a restored fragment uses its last saved values.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(LOTTERY_TYPE_KEY);

            if (bundle.containsKey(DEFAULT_PASS_NUMBER_KEY)) {
                defaultPassNumber = bundle.getInt(DEFAULT_PASS_NUMBER_KEY);
            }
            // A missing TYPE key becomes the BUY id. The expert/non-expert default in
            // onViewCreated therefore applies only to an id that getMineMainType does not
            // recognise, not to a missing key.
            mainTypeId = bundle.getInt("TYPE", MineMainType.BUY.getId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        if (defaultPassNumber != null) {
            outState.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }
        outState.putInt("TYPE", mainTypeId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindUntilDestroyView(bindSubscription);

        //是否具备专家账号
        boolean isExpert = false;
        if (UserSession.getInstance().getUserInfo() != null && Boolean.TRUE.equals(UserSession.getInstance().getUserInfo().isExpert())) {
            isExpert = true;
        }
        // Resolution examples: a non-expert with the PUBLISH id gets BUY; an expert with an
        // unrecognised id gets PUBLISH; a non-expert with an unrecognised id gets BUY; any other
        // recognised id is kept.
        MineMainType type = MineMainType.getMineMainType(mainTypeId);
        if (type == null) {
            if (isExpert) {
                type = MineMainType.PUBLISH;     //专家推荐默认进发布tab（专家账号）
            } else {
                type = MineMainType.BUY;         //用户默认进购买tab（非专家账号）
            }
        } else if (!isExpert && type.equals(MineMainType.PUBLISH)) { // 非专家账号误重定向到发布列表，进购买列表
            type = MineMainType.BUY;
        }

        mainType = type;

        if (isExpert) {
            prepareExpertView();
        }
        // Created after mainType is resolved; the adapter builds its own tab list from the session
        // at construction. For non-experts the adapter omits PUBLISH, which is why the initial
        // page index below is the enum ordinal minus one.
        tabAdapter = new MineTabAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(tabAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // setupWithViewPager creates one tab per adapter page. Each tab is then given a custom
        // title view built from the same index.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabAdapter.createTabView(i));
            }
        }
        //如果是专家进ordinal,否则进ordinal-1
        binding.viewPager.setCurrentItem(isExpert == true ? mainType.ordinal() : mainType.ordinal() - 1, false);

        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Offset is 0 when the bar is fully expanded and goes negative as it collapses.
                appBarExpanded = offset >= 0;
            }
        });
    }

    /**
     * Passes all three values through createArguments. A null passNumber or mainTypeId leaves its
     * key out.
     */
    public static RecommendMineFragment newInstance(RecommendLotteryType type, Integer passNumber, Integer mainTypeId) {
        RecommendMineFragment fragment = new RecommendMineFragment();
        fragment.setArguments(createArguments(type, passNumber, mainTypeId));
        return fragment;
    }

    /**
     * Omitting null values lets onParseArguments keep defaultPassNumber null and fall back to the
     * BUY id for the main type.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType, Integer passNumber, Integer mainTypeId) {
        Bundle args = new Bundle();
        args.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        if (passNumber != null) {
            args.putInt(DEFAULT_PASS_NUMBER_KEY, passNumber);
        }
        if (mainTypeId != null) {
            args.putInt("TYPE", mainTypeId);
        }
        return args;
    }


    private void prepareExpertView() {

    }

    private void updateStatistics(RecommendStatistics recommendStatistics) {
        // The header is hidden when there is no statistics object or its win list is null or
        // empty. Moon info alone does not make it visible.
        if (recommendStatistics == null || ItemList.isNullOrEmpty(recommendStatistics.getWinInfo())) {
            binding.headerLayout.setVisibility(View.GONE);
            return;

        }

        binding.headerLayout.setVisibility(View.VISIBLE);
        // Empty moon info hides both the title and its divider; otherwise the text is rendered
        // from HTML.
        if (TextUtils.isEmpty(recommendStatistics.getMoonInfo())) {
            binding.titleText.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.titleText.setText(RichTextUtil.fromHtml(recommendStatistics.getMoonInfo()));
            binding.titleText.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
        }

        // Cleared first so repeated calls replace the statistic views rather than stacking them.
        binding.bodyLayout.removeAllViews();
        for (int i = 0; i < recommendStatistics.getWinInfo().size(); i++) {
            WinData data = recommendStatistics.getWinInfo().get(i);
            // Null entries are skipped but still take an index, which affects the first and last
            // checks below.
            if (data != null) {
                TextView dataView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.recommend_statistics_data, null);
                // Value text: dataText if it is not empty. Otherwise a value of 0 gives "0%", and
                // any other number gets a percent sign appended, e.g. 12.5 gives "12.5%".
                RecommendDialogHelper.bindTitleAndDetail(getActivity(), dataView, data.getNameText(),
                        TextUtils.isEmpty(data.getDataText()) ? data.getData() == 0f ? "0%" : data.getData() + "%" : data.getDataText(), false);

                ViewGroup.LayoutParams params;
                // The first statistic has zero width with weight 1, so it fills whatever space the
                // wrap-content items after it leave.
                if (i == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1;
                    params = layoutParams;
                } else {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                int rightPadding = 0;
                // Middle items get the medium right margin, while the first and last get the
                // extra-small one. With three items: index 0 small, 1 medium, 2 small. A single
                // item counts as both first and last.
                if (i != 0 && i != recommendStatistics.getWinInfo().size() - 1) {
                    rightPadding = getResources().getDimensionPixelOffset(R.dimen.core_spacing_medium);
                } else {
                    rightPadding = getResources().getDimensionPixelOffset(R.dimen.core_spacing_extra_small);
                }
                ((LinearLayout.LayoutParams) params).setMargins(0, 0, rightPadding, 0);
                binding.bodyLayout.addView(dataView, params);
            }
        }

        binding.bodyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Page set and order come from MineMainType.values(), filtered once in the constructor. Later
     * session changes do not alter the list.
     */
    public class MineTabAdapter extends TabPagerAdapter {
        private final List<MineMainType> tabTypes = new ArrayList<>();

        public MineTabAdapter(FragmentManager fm) {
            super(fm);
            for (MineMainType type : MineMainType.values()) {
                // PUBLISH is dropped only for a logged-in non-expert; with no user info every type
                // is kept.
                if (UserSession.getInstance().getUserInfo() == null || Boolean.TRUE.equals(UserSession.getInstance().getUserInfo().isExpert()) || !type.equals(MineMainType.PUBLISH)) {
                    tabTypes.add(type);
                }
            }
        }

        public MineMainType getTabType(int index) {
            // Out-of-range positions give null. createTabView, getItem and getPageTitle each
            // return null in that case.
            if (index >= 0 && index < tabTypes.size()) {
                return tabTypes.get(index);
            }
            return null;
        }

        public View createTabView(int position) {
            MineMainType type = getTabType(position);
            if (type == null) {
                return null;
            }
            View tab = LayoutInflater.from(RecommendMineFragment.this.getActivity()).inflate(R.layout.core_tab_layout_item_tab, null);
            TextView titleTextView = (TextView) tab.findViewById(R.id.core_tab_layout_item_tab_title);
            titleTextView.setText(getPageTitle(position));
            return tab;
        }

        @Override
        public int getCount() {
            return tabTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            MineMainType type = getTabType(position);
            if (type == null) {
                return null;
            }
            if (type.equals(MineMainType.FOLLOW)) {
                // FOLLOW pages use their own fragment. Every other type gets a typed scheme list
                // filtered by its type id and the current user's id.
                return MineFollowFragment.newInstance(lotteryType, defaultPassNumber);
            } else {
                // Reads the user id from the session, so this path expects user info to be
                // present.
                return RecommendSchemeTypedFragment.newInstance(lotteryType, defaultPassNumber, type.getId(), UserSession.getInstance().getUserInfo().getUserId());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            MineMainType type = getTabType(position);
            return type != null ? type.getName() : null;
        }
    }

}
