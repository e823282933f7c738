/*
 * Hosts one tab and one pager page per RecommendLotteryType value, each page a
 * RecommendMatchListFragment for that type. Pager positions line up with enum ordinals because the
 * adapter uses values() in order, so the type passed in selects the starting tab by its ordinal.
 * The filter button does not call the pages directly: it posts a CountParams with the current
 * tab's type id on the event bus, and the page whose type has that id opens its filter screen.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.params.CountParams;

public class RecommendMatchListMainFragment extends BaseFragment implements PageMarker {

    public static final String KEY_LOTTERY_TYPE = "KEY_RECOMMEND_LOTTERY_TYPE";

    /**
     * Only chooses the starting tab; null opens the first one.
     */
    private RecommendLotteryType lotteryType;

    /**
     * A null type is left out of the bundle, so it parses back as null and the pager starts on the
     * first tab.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType) {
        final Bundle arguments = new Bundle();
        if(lotteryType != null) {
            arguments.putParcelable(KEY_LOTTERY_TYPE, lotteryType);
        }
        return arguments;
    }

    private int getLotteryTypeIndex() {
        // Relies on pager position equalling the enum ordinal. Example: the third enum value has
        // ordinal 2 and opens the third tab.
        return this.lotteryType == null ? 0 : this.lotteryType.ordinal();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_match_list_main, container, false);
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        final Bundle effectiveArguments = savedInstanceState != null ? savedInstanceState : arguments;
        if (effectiveArguments != null) {
            this.lotteryType = effectiveArguments.getParcelable(KEY_LOTTERY_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(this.lotteryType != null) {
            outState.putParcelable(KEY_LOTTERY_TYPE, this.lotteryType);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View back = view.findViewById(R.id.recommend_match_list_main_back);
        final View menu = view.findViewById(R.id.recommend_match_list_main_filter);
        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.recommend_match_list_main_tab_layout);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.recommend_match_list_main_pager);
        back.setOnClickListener(v -> finish());
        final MainPagerAdapter pagerAdapter = new MainPagerAdapter(this.getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page with the adapter's titles. The loop below
        // replaces each tab's view with a styled custom one, so it must run after this call.
        tabLayout.setupWithViewPager(pager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab != null) {
                View v = LayoutInflater.from(this.getActivity()).inflate(R.layout.recommend_app_tab_item, tabLayout, false);
                TextView text = (TextView) v.findViewById(R.id.recommend_app_tab_item_text);
                text.setText(pagerAdapter.getPageTitle(i));
                text.setTextColor(ContextCompat.getColorStateList(this.getActivity(), R.color.core_page_header_tab_text));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.core_text_large));
                text.setBackgroundResource(R.drawable.core_page_header_tab_bg);
                tab.setCustomView(v);
            }
        }

        pager.setCurrentItem(this.getLotteryTypeIndex());
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        pager.setOffscreenPageLimit(2);
        menu.setOnClickListener(v -> {
            if (this.getEventBus() != null) {
                // The current pager position is used as the index into the enum values. Every page
                // receives this event, but only the page whose type has this id reacts.
                CountParams param = CountParams.of(MainPagerAdapter.LOTTERY_TYPES[pager.getCurrentItem()].getId());
                this.getEventBus().onNext(param);
            }
        });
    }

    private static class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * values() returns the constants in declaration order, which fixes both the tab order and
         * the position-to-type mapping.
         */
        static final RecommendLotteryType[] LOTTERY_TYPES = RecommendLotteryType.values();

        private MainPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return LOTTERY_TYPES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // so each page is created with its type's arguments.
            return RecommendMatchListFragment.newInstance(LOTTERY_TYPES[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LOTTERY_TYPES[position].getShortName();
        }
    }

}
