/*
 * Sets up the classic main screen's bottom tabs. Each time the base activity asks for tab items,
 * buildTabs reads the list from getChannels: with none, a fixed five-tab array is used; otherwise
 * each channel becomes a tab whose fragment comes from getFragmentClass and whose icons come from
 * its channel type. Channels that map to no fragment are left out, and channels with a URL show a
 * HeaderWebFragment.
 */
package com.bratavik.lottery.classic.phone.app.views;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.lottery.R;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.main.views.ClassicBaseMainActivity;
import com.bratavik.lottery.main.views.HeaderWebFragment;
import com.bratavik.lottery.main.views.BettingMainFragment;
import com.bratavik.lottery.main.views.CalculatorFragment;
import com.bratavik.lottery.main.views.HomeFragment;
import com.bratavik.lottery.main.views.ScoreFragment;
import com.bratavik.lottery.member.views.MineMainFragment;
import com.bratavik.lottery.recommend.views.RecommendHomeFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ClassicBaseMainActivity {

    /**
     * Fallback tab definitions carry just a type, a fragment and one drawable; they are used only
     * when there are no channels.
     */
    private final static TabItem HOME_TAB = new TabItem(ChannelType.Home, HomeFragment.class,
            R.drawable.lcp_main_ic_tab_home);

    private final static TabItem RECOMMEND_TAB = new TabItem(ChannelType.Recommend, RecommendHomeFragment.class,
            R.drawable.lcp_main_ic_tab_recommend2);

    private final static TabItem CALCULATOR_TAB = new TabItem(ChannelType.Calculator, CalculatorFragment.class,
            R.drawable.lcp_main_ic_tab_calculator);

    private final static TabItem SCORE_TAB = new TabItem(ChannelType.Score, ScoreFragment.class,
            R.drawable.lcp_main_ic_tab_match);

    private final static TabItem MINE_TAB = new TabItem(ChannelType.Mine, MineMainFragment.class,
            R.drawable.lcp_main_ic_tab_mine2);

    private final static TabItem[] tabs = new TabItem[]{
            HOME_TAB,
            RECOMMEND_TAB,
            CALCULATOR_TAB,
            SCORE_TAB,
            MINE_TAB,
    };

    /**
     * Holds the same five tabs in the same order as tabs, so both branches in buildTabs give the
     * same result.
     */
    private final static TabItem[] alternateTabs = new TabItem[]{
            HOME_TAB,
            RECOMMEND_TAB,
            CALCULATOR_TAB,
            SCORE_TAB,
            MINE_TAB,
    };

    /**
     * A non-empty URL wins over the type, so even a Lottery channel shows a web page when it
     * carries a URL. Without a URL, a null type and any type outside the five listed cases, such
     * as Home or Calculator, give null, which makes buildTabs skip the channel.
     */
    private Class<? extends Fragment> getFragmentClass(ChannelType channelType, String channelUrl) {
        if (!TextUtils.isEmpty(channelUrl)) {
            return HeaderWebFragment.class;
        }
        if (channelType == null) {
            return null;
        }
        switch (channelType) {
            case Lottery:
                return BettingMainFragment.class;
            case Score:
                return ScoreFragment.class;
            case Guess:
                return GuessFragment.class;
            case Recommend:
                return RecommendHomeFragment.class;
            case Mine:
                return MineMainFragment.class;
            default:
                // Reached only when the URL is empty (a URL returns earlier), so this branch
                // gives null.
                return !TextUtils.isEmpty(channelUrl) ? HeaderWebFragment.class : null;
        }
    }

    private TabItem[] buildTabs() {
        final ItemList<BasicData.AppMainChannel> channels = getChannels();
        // 容错处理，频道列表为空的时候返回默认TAB
        if (ItemList.isNullOrEmpty(channels)) {
            return AppRuntime.isOnlineEnabled() ? alternateTabs : tabs;
        }
        List<TabItem> tabList = new ArrayList<>();
        for (BasicData.AppMainChannel channel : channels) {
            // Unknown codes give a null type; such a channel survives only if its URL gives it
            // HeaderWebFragment.
            final ChannelType channelType = ChannelType.getChannelType(channel.getCode());
            final Class<? extends Fragment> fragmentClass = getFragmentClass(channelType, channel.getUrl());
            // Example: a Home channel with no URL yields no fragment and is dropped; with a URL it
            // is kept as a web tab.
            if (fragmentClass == null) {
                continue;
            }
            // Untyped tabs get no icons; the channel object itself is passed along.
            if (channelType == null) {
                tabList.add(new TabItem(null, fragmentClass, null, channel, null, null));
                continue;
            }
            // Typed tabs get a drawable plus two mipmap resources; the fragment may still be
            // HeaderWebFragment if the channel had a URL.
            switch (channelType) {
                case Lottery:
                    tabList.add(new TabItem(channelType, fragmentClass, R.drawable.lcp_main_ic_tab_lottery, channel,
                            R.mipmap.lcp_main_ic_tab_lottery_selected, R.mipmap.lcp_main_ic_tab_lottery_unselected));
                    break;
                case Score:
                    tabList.add(new TabItem(channelType, fragmentClass, R.drawable.lcp_main_ic_tab_score, channel,
                            R.mipmap.lcp_main_ic_tab_score_selected, R.mipmap.lcp_main_ic_tab_score_unselected));
                    break;
                case Guess:
                    tabList.add(new TabItem(channelType, fragmentClass, R.drawable.lcp_main_ic_tab_guess, channel, R
                            .mipmap.lcp_main_ic_tab_guess_selected, R.mipmap.lcp_main_ic_tab_guess_unselected));
                    break;
                case Recommend:
                    tabList.add(new TabItem(channelType, fragmentClass, R.drawable.lcp_main_ic_tab_recommend, channel,
                            R.mipmap.lcp_main_ic_tab_recommend_selected, R.mipmap.lcp_main_ic_tab_recommend_unselected));
                    break;
                case Mine:
                    tabList.add(new TabItem(channelType, fragmentClass, R.drawable.lcp_main_ic_tab_mine, channel,
                            R.mipmap.lcp_main_ic_tab_mine_selected, R.mipmap.lcp_main_ic_tab_mine_unselected));
                    break;
                // Types such as Home or Calculator reach here only with a URL and are added with a
                // null type and no icons, like unknown codes.
                default:
                    tabList.add(new TabItem(null, fragmentClass, null, channel, null, null));
                    break;
            }
        }
        // Keeps channel order; the result is empty when every channel was skipped.
        return tabList.toArray(new TabItem[tabList.size()]);
    }

    @Override
    protected ChannelType getDefaultChannel() {
        return ChannelType.Home;
    }

    @Override
    protected TabItem[] getTabItems() {
        // Rebuilt on every call, so a changed channel list is picked up the next time the base
        // class asks.
        return buildTabs();
    }
}
