/*
 * Shows the diamond area as a two-page pager under a tab strip: page 0 holds diamond details and
 * page 1 gifting, both built by the IntentFactory from ServiceLocator. The page count and the tab
 * titles both come from the titles array, so an added title adds a page that getItem fills with
 * the gift fragment. onViewCreated gives the pager its adapter and links the tab layout to it. It
 * then replaces each generated tab with a custom view that carries the same title and the wallet
 * tab colors.
 */
package com.bratavik.lottery.member.views.wallet;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberDiamondMainBinding;

public class DiamondFragment extends BaseFragment {
    private MemberDiamondMainBinding binding;
    private String[] titles = new String[]{"明细", "赠送"};
    /**
     * Derived from titles, so it is 2 while the array holds two entries; getCount and the
     * offscreen limit both read it.
     */
    private int pageCount = titles.length;

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        final android.view.View view = inflater.inflate(MemberResources.Layout.member_diamond_main, container, false);
        binding = MemberDiamondMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager is used because the pages are nested inside this fragment.
        DiamondPagerAdapter diamondPagerAdapter = new DiamondPagerAdapter(getChildFragmentManager());
        binding.pager.setAdapter(diamondPagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
        //设置缓存页面数量
        binding.pager.setOffscreenPageLimit(pageCount);
        // Runs after setupWithViewPager because that call creates the tabs from the adapter's
        // titles; a null tab is skipped.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                android.view.View tabView = LayoutInflater.from(getActivity()).inflate(MemberResources.Layout.recommend_app_tab_item, binding.tabLayout, false);
                TextView title = (TextView) tabView.findViewById(MemberResources.Id.recommend_app_tab_item_text);
                title.setText(diamondPagerAdapter.getPageTitle(i));
                title.setTextColor(ContextCompat.getColorStateList(getActivity(), MemberResources.Color.member_cash_tab_text));
                title.setBackgroundResource(MemberResources.Drawable2.member_cash_tab_bg);
                tab.setCustomView(tabView);
            }
        }
    }


    private class DiamondPagerAdapter extends FragmentPagerAdapter {

        private DiamondPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }


        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the gift fragment.
            Fragment fragment;
            if (position == 0) {
                fragment = ServiceLocator.get(IntentFactory.class).newDiamondDetailFragment();
            } else {
                fragment = ServiceLocator.get(IntentFactory.class).newGiftDiamondFragment();
            }
            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


    }

}
