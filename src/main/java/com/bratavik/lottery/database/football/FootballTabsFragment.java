/*
 * Hosts the football pages for one category item inside the container. For kind 2 it hides the tab
 * layout and shows only the cup points page. Otherwise a tab selection sets selectedTab, and the
 * subscriber swaps in the points, schedule or list fragment for config's code. Every swap uses
 * replace, so only one child is shown at a time. commitAllowingStateLoss lets a swap that happens
 * after state is saved go through without throwing.
 */
package com.bratavik.lottery.database.football;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.rx.StateObservable;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.binding.DatabaseFootballFragmentBinding;
import com.bratavik.lottery.database.fragment.DatabaseCategoryItemFragment;
import com.bratavik.lottery.database.fragment.DatabaseDataFragment;

public class FootballTabsFragment extends DatabaseCategoryItemFragment implements PageMarker {
    private DatabaseFootballFragmentBinding binding;

    /**
     * tab.getPosition() indexes values() of this enum, so the declaration order decides which child each tab
     * opens.
     */
    enum FootballTab {Points, Schedule, ShooterList}

    /**
     * Starts at Points, so the first tab's page is the first child shown.
     */
    private StateObservable<FootballTab> selectedTab = StateObservable.create(FootballTab.Points);

    public static FootballTabsFragment newInstance(BasicData.DatabaseCategoryItemConfig config) {
        FootballTabsFragment fragment = new FootballTabsFragment();
        fragment.setArguments(createArguments(config));
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R2.Layouts.database_football_fragment, container, false);
        binding = DatabaseFootballFragmentBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kind 2 shows only the cup points page, without tabs
        if (config.getKind() == 2) {
            binding.tabLayout.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction().replace(R2.Ids.container,
                    FootballCupPointsFragment.newInstance(config.getCode())).commitAllowingStateLoss();
        } else {
            selectedTab.compose(bindUntilDestroyView()).subscribe(tab -> {
                // The switch covers all three constants, so childFragment is always set before the
                // replace.
                DatabaseDataFragment<?> childFragment = null;
                switch (tab) {
                    case Points:
                        childFragment = FootballPointsFragment.newInstance(config.getCode());
                        break;
                    case Schedule:
                        childFragment = FootballScheduleFragment.newInstance(config.getCode());
                        break;
                    case ShooterList:
                        childFragment = FootballShooterListFragment.newInstance(config.getCode());
                        break;
                }
                getChildFragmentManager().beginTransaction().replace(
                        R2.Ids.container, childFragment).commitAllowingStateLoss();
            });
            // Only onTabSelected acts; reselecting the current tab keeps the existing child.
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // A tab at position 1 maps to values()[1], which is Schedule.
                    selectedTab.set(FootballTab.values()[tab.getPosition()]);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }
}
