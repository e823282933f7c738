/*
 * Hosts the basketball database pages for one category item by swapping child fragments into a
 * single container. Kind 2 categories get only the cup points page, with the tabs hidden. For
 * other kinds, currentTab drives the child page. A tab click stores the matching Tab, and each
 * stored Tab builds a new child fragment for the category code. It also selects the tab, but only
 * if that tab is not already selected, which keeps the tab strip and content in step.
 */
package com.bratavik.lottery.database.fragment.basketball;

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
import com.bratavik.lottery.database.binding.BasketballFragmentBinding;
import com.bratavik.lottery.database.fragment.DatabaseCategoryItemFragment;
import com.bratavik.lottery.database.fragment.DatabaseDataFragment;

public class BasketballFragment extends DatabaseCategoryItemFragment implements PageMarker {
    public static BasketballFragment newInstance(BasicData.DatabaseCategoryItemConfig config) {
        final BasketballFragment fragment = new BasketballFragment();
        fragment.setArguments(createArguments(config));

        return fragment;
    }

    /**
     * The constant order must match the tab order in the layout, because positions and ordinals
     * are converted directly in both directions; for example, position 2 maps to Team.
     */
    enum Tab {
        Points, Schedule, Team, Player
    }

    private BasketballFragmentBinding binding;

    /**
     * Starts on Points, the first tab.
     */
    private final StateObservable<Tab> currentTab = StateObservable.create(Tab.Points);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        final View view = inflater.inflate(R2.layouts.database_basketball_fragment, container, false);
        binding = BasketballFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        // Kind 2 shows only the cup points table, without tabs
        if (config.getKind() == 2) {
            binding.tabLayout.setVisibility(View.GONE);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R2.ids.container, BasketballCupPointsFragment.newInstance(config.getCode()))
                    .commitAllowingStateLoss();
            return;
        }

        currentTab.compose(this.<Tab>bindUntilDestroyView())
                .subscribe(tab -> {
                    // Each Tab value builds a fresh child page for the same category code, so
                    // switching back to a tab reloads it rather than reusing an earlier instance.
                    DatabaseDataFragment fragment = null;
                    switch (tab) {
                        case Points:
                            fragment = BasketballPointsFragment.newInstance(config.getCode());
                            break;
                        case Schedule:
                            fragment = BasketballScheduleFragment.newInstance(config.getCode());
                            break;
                        case Team:
                            fragment = BasketballTeamFragment.newInstance(config.getCode());
                            break;
                        case Player:
                            fragment = BasketballPlayerFragment.newInstance(config.getCode());
                            break;
                        default:
                            break;
                    }
                    // Converts ordinal to position, so Schedule gives tab 1. The result is null if
                    // the layout has fewer tabs than there are constants.
                    final TabLayout.Tab shownTab = binding.tabLayout.getTabAt(tab.ordinal());
                    if (shownTab != null && !shownTab.isSelected()) {
                        shownTab.select();
                    }
                    // Replace drops the previous child page. commitAllowingStateLoss lets the
                    // commit run even after state is saved, at the cost of the change being lost
                    // on restore.
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R2.ids.container, fragment)
                            .commitAllowingStateLoss();
                });

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is used as an index into Tab.values(), so a position beyond the
                // last constant throws.
                currentTab.set(Tab.values()[tab.getPosition()]);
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
