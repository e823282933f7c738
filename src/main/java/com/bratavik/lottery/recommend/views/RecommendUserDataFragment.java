/*
 * Shows one user's win statistics for a given lottery type as a swipeable pager of three-item
 * pages, each page a UserDataFragment. The lottery type and user id come from the arguments or
 * saved state and are saved back on state save. Once the view exists, RecommendStatisticsRequest
 * loads the data. bindWinData then either hides the pager and tabs or builds WinDataPagerAdapter
 * with one custom dot tab per page.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.pager.TabPagerAdapter;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.UserDataMainBinding;
import com.bratavik.lottery.recommend.params.EmptyParams;
import com.bratavik.lottery.recommend.models.WinData;
import com.bratavik.lottery.recommend.requests.RecommendStatisticsRequest;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.SerialSubscription;

/**
 * 用户数据展示页
 */

public class RecommendUserDataFragment extends BaseFragment {
    private static final String RECOMMEND_LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    /**
     * Holds the pending statistics request so that setting a new one cancels the previous one.
     */
    private SerialSubscription statisticsSubscription = new SerialSubscription();
    private UserDataMainBinding binding;
    private int userId ;
    private RecommendLotteryType lotteryType;

    private WinDataPagerAdapter pagerAdapter;

    public static RecommendUserDataFragment newInstance(RecommendLotteryType lotteryType, int userId) {
        RecommendUserDataFragment fragment = new RecommendUserDataFragment();
        fragment.setArguments(createArguments(lotteryType, userId));
        return fragment;
    }

    /**
     * Shared by newInstance and onSaveInstanceState's keys, so parsing works the same for fresh
     * and restored instances.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType, int userId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        bundle.putInt("USER_ID", userId);
        return bundle;
    }

    /**
     * Requests statistics for the current lottery type and user and passes the win list to
     * bindWinData; failures show a load-error message.
     */
    private void loadStatistics() {
        Subscription statisticsRequest = RecommendStatisticsRequest.create(lotteryType)
                .setFrom(2)
                .setUserId(userId)
                .asBodyObservable()
                .subscribe(data -> bindWinData(data.getWinInfo()),
                        ErrorHandler.create(getActivity(), "获取统计数据失败"));

        statisticsSubscription.set(statisticsRequest);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(RecommendResources.layout.recommend_user_data_main, container, false);
        binding = UserDataMainBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // Falls back to saved state when no arguments were given, since onSaveInstanceState writes
        // the same two keys.
        if(arguments == null && savedInstanceState != null) arguments = savedInstanceState;
        if(arguments != null) {
            lotteryType = arguments.getParcelable(RECOMMEND_LOTTERY_TYPE_KEY);
            userId = arguments.getInt("USER_ID");
        }
        // Closes the screen with a parameter-error message when the user id is -1 or no lottery
        // type was found.
        if(userId == -1 || lotteryType == null) {
            showMessage("参数错误");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        outState.putInt("USER_ID", userId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh SerialSubscription is made for each new view because an unsubscribed one would
        // cancel anything later set into it. It is handed to bindUntilDestroyView.
        if(userId != -1 && lotteryType != null) {
            statisticsSubscription = new SerialSubscription();
            bindUntilDestroyView(statisticsSubscription);
            loadStatistics();
        }
    }

    /**
     * Empty or null data hides both pager and tabs. Otherwise an EmptyParams event is posted on
     * the event bus and the pages are built. For example, 7 items give 2 full pages plus 1
     * partial, so 3 pages. The tab strip appears only when there is more than one page.
     */
    private void bindWinData(ItemList<WinData> dataItemList) {
        if (ItemList.isNullOrEmpty(dataItemList)) {
            binding.pager.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            getEventBus().onNext(EmptyParams.of());
            int pageCount = dataItemList.size() / 3 + (dataItemList.size() % 3 != 0 ? 1 : 0);

            pagerAdapter = new WinDataPagerAdapter(getChildFragmentManager(), dataItemList.toList());
            binding.pager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.pager);
            binding.tabLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);

            // setupWithViewPager creates one tab per page, and each tab's content is replaced with
            // a dot view from the adapter.
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.createTabView());
                }
            }

            // Always starts on the first page without animation.
            binding.pager.setCurrentItem(0, false);
        }
    }

    public class WinDataPagerAdapter extends TabPagerAdapter {
        /**
         * Copies the given list, so later changes to the caller's list don't affect paging; null
         * or empty input leaves it empty.
         */
        private final ArrayList<WinData> winData = new ArrayList<>();

        public WinDataPagerAdapter(FragmentManager fm, ArrayList<WinData> winInfoData) {
            super(fm);
            if (!ListUtil.isEmpty(winInfoData)) {
                winData.addAll(winInfoData);
            }
        }

        /**
         * Returns the slice [position*3, min((position+1)*3, size)). For example, with 7 items,
         * position 2 gives index 6 only. Null or empty input returns null.
         */
        private ArrayList<WinData> pageItems(ArrayList<WinData> items, int position) {
            if (items == null || items.isEmpty()) {
                return null;
            }

            ArrayList<WinData> subItems = new ArrayList<>();
            int endIndex = (position + 1) * 3 < items.size() ? (position + 1) * 3 : items.size();
            int startIndex = position * 3;

            for (int i = startIndex; i < endIndex; i++) {
                WinData data = items.get(i);
                subItems.add(data);
            }

            return subItems;
        }

        @Override
        public int getCount() {
            // Rounds up so a partial final page still counts: 6 items give 2 pages, 7 give 3.
            return winData.size() / 3 + (winData.size() % 3 != 0 ? 1 : 0);
        }

        @Override
        public Fragment getItem(int position) {
            ArrayList<WinData> itemList = pageItems(winData, position);
            if (ListUtil.isEmpty(itemList)) {
                return null;
            }

            // Each page fragment receives its own slice of up to three items and its page index.
            return UserDataFragment.newInstance(itemList, position);
        }

        /**
         * Builds a blank 40dp-wide view used as each tab's custom content, matching getPageTitle
         * returning null.
         */
        public View createTabView() {
            View dotView = new View(RecommendUserDataFragment.this.getActivity());
            dotView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(RecommendUserDataFragment.this.getActivity(), 40.0F), FrameLayout.LayoutParams.WRAP_CONTENT));
            return dotView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
