/*
 * Shows a two-tab store with a footer of the user's bean balances. onCreate picks the initial tab
 * index. onViewCreated binds the balances and rebinds them on each session update until the view
 * is destroyed. It then connects a ViewPager of GuessStoreListFragment pages to a TabLayout with
 * custom tab views and selects the initial tab. Each page position is passed to the list fragment
 * as its type, so the order of tabTitles, the icons array and the list types must stay aligned:
 * position 0 is props and position 1 is prizes.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.guess.R2;

import rx.functions.Action1;

public class GuessStoreFragment extends BaseFragment {

    /**
     * Bundle key for the initial tab index, written by createArguments and read in onCreate.
     */
    private static final String TYPE_KEY = "GuessStoreFragment_TYPE";

    /**
     * Index of the tab shown first. It is also the list type of that page, so 1 opens the prize
     * list.
     */
    private int type = 0;

    private String[] tabTitles = new String[]{"道具", "奖品"};

    /**
     * Two, taken from tabTitles. It sets both the adapter's page count and the offscreen page
     * limit.
     */
    private final int tabCount = tabTitles.length;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked first, then the arguments when it lacks the key. Without the key,
        // type stays 0 and the first tab opens.
        Bundle arguments = savedInstanceState;
        if (arguments == null || !arguments.containsKey(TYPE_KEY)) {
            arguments = getArguments();
        }
        if (arguments != null && arguments.containsKey(TYPE_KEY)) {
            type = arguments.getInt(TYPE_KEY, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R2.Layout.lottery_guess_store_main,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView beanView = (TextView) view.findViewById(R2.Id.guess_store_main_bean);
        TextView canExchangeBeanView = (TextView) view.findViewById(R2.Id.guess_store_main_can_exchangeBean_bean);
        LinearLayout footerContainer = (LinearLayout) view.findViewById(R2.Id.guess_store_main_footer_container);

        UserInfo userInfo = UserSession.getInstance().getUserInfo();

        // Binds the current session at once; the subscription below rebinds on later updates and
        // ends at view destruction through bindUntilDestroyView.
        bindUserInfo(userInfo, footerContainer, beanView, canExchangeBeanView);

        UserSession.getInstance().observeUserInfo().compose(this.<UserInfo>bindUntilDestroyView()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                bindUserInfo(userInfo, footerContainer, beanView, canExchangeBeanView);
            }
        });

        final ViewPager viewPager = (ViewPager) view.findViewById(R2.Id.lottery_guess_store_main_content);

        // Uses the child fragment manager, so the list pages belong to this fragment and are torn
        // down with it.
        StorePagerAdapter adapter = new StorePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        final TabLayout tabLayout = (TabLayout) view.findViewById(R2.Id.lottery_guess_store_main_tab);
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle. The loop
        // below then replaces each tab's view, so it must run after this call.
        tabLayout.setupWithViewPager(viewPager);
        // Indexed by tab position: position 0 gets the prop icon and position 1 the prize icon.
        // More than two tabs would index past the end of this array.
        int[] icons = new int[]{R2.drawable.lottery_guess_prop_icon_selector,R2.drawable.lottery_guess_prize_icon_selector};

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab!=null) {
                View customView = LayoutInflater.from(getActivity()).inflate(R2.Layout.lottery_guess_tab_item, tabLayout, false);
                TextView textView = (TextView) customView.findViewById(R2.Id.lottery_guess_tab_item_text);
                textView.setText(adapter.getPageTitle(i));
                textView.setTextColor(ContextCompat.getColorStateList(getActivity(), R2.color.lottery_guess_store_txt_selector));
                textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), icons[i]),null,null,null);
                // The padding is in pixels, since setCompoundDrawablePadding takes a pixel value.
                textView.setCompoundDrawablePadding(5);
                tab.setCustomView(customView);
            }
        }

        // With a limit equal to the tab count, both pages stay alive, so switching tabs does not
        // rebuild a list.
        viewPager.setOffscreenPageLimit(tabCount);
        // Must follow setAdapter; e.g. newInstance(1) opens the second page, which holds the prize
        // list.
        viewPager.setCurrentItem(type);
    }

    public static GuessStoreFragment newInstance(int type) {
        GuessStoreFragment fragment = new GuessStoreFragment();
        fragment.setArguments(createArguments(type));
        return fragment;
    }

    /**
     * The bundle carries only the tab index; pass it to setArguments before the fragment is
     * attached.
     */
    public static Bundle createArguments(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        return args;
    }

    /**
     * Maps each pager position to a list fragment whose type equals that position.
     */
    private class StorePagerAdapter extends FragmentPagerAdapter {

        private StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            return GuessStoreListFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * With no user, hides the footer and leaves the two texts unchanged. Otherwise a null balance
     * shows as 0. Each value is formatted with %d into an HTML font tag and rendered through
     * RichTextUtil.fromHtml; e.g. a bean value of 1200 shows 1200 in the highlight color after the
     * label.
     */
    private void bindUserInfo(UserInfo userInfo,View footerView,TextView beanView,TextView canExchangeBeanView) {
        footerView.setVisibility(userInfo == null ? View.GONE : View.VISIBLE);
        if (userInfo != null) {
            long bean = userInfo.getBean() != null ? userInfo.getBean().longValue() : 0L;
            long canExchangeBean = userInfo.getCanExchangeBean() != null ? userInfo.getCanExchangeBean().longValue() : 0L;

            beanView.setText(RichTextUtil.fromHtml(String.format("我的彩豆：<font color='#e9a528'>%d</font>", bean)));
            canExchangeBeanView.setText(RichTextUtil.fromHtml(String.format("可兑换彩豆：<font color='#e9a528'>%d</font>", canExchangeBean)));
        }
    }
}
