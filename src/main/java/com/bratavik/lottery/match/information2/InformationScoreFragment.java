/*
 * Hosts a score list for one of three lottery tabs and keeps it filtered and live. Picking a tab
 * through selectedType clears the match-type filter and replaces the child list fragment in
 * showMatchList, which also points dataSource at that new fragment. The filter screen opened by
 * openFilter returns its choice through onActivityResult, which rebuilds the list the same way.
 * Two refresh timers push football and basketball change lists into ResultSubjects, and the
 * subscribers apply them to dataSource only while a tab of the matching sport is shown. Only the
 * current tab's timer is started or stopped, by ToggleBinding events and in onPause.
 */
package com.bratavik.lottery.match.information2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.rx.ResultSubject;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.binding.ToggleBinding;
import com.bratavik.lottery.match.information.InformationScoreBinding;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.IInformationScoreDataSource;
import com.bratavik.lottery.match.models.MatchTypeInfo;
import com.bratavik.lottery.match.requests.BasketballMatchChangeRequestRefreshTimer;
import com.bratavik.lottery.match.requests.FootballMatchChangeRequestRefreshTimer;
import com.bratavik.lottery.match.score.MatchScoreNotifier;
import com.bratavik.lottery.match.score.ScoreMatchRenderer;
import com.bratavik.lottery.match.score.ScoreUpdater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subscriptions.SerialSubscription;

public class InformationScoreFragment extends BaseFragment {

    /**
     * Tags the filter screen's result so onActivityResult can tell it apart from results meant for
     * the base class.
     */
    private static final int REQUEST_CODE = newRequestCode();

    private InformationScoreBinding binding;

    /**
     * Options the user confirmed in the filter screen; null means no filter, and every tab change
     * resets it to null.
     */
    private ArrayList<OptionInfo> selectedOptions;

    /**
     * Points at the list fragment currently shown and is replaced on every showMatchList call; it
     * is null until the first list is built, so readers check it first.
     */
    private IInformationScoreDataSource dataSource;

    /**
     * The current tab; onViewCreated observes it, so each set() rebuilds the list.
     */
    private ValueHolder<RecommendLotteryType> selectedType = ValueHolder.create();

    private void openFilter() {
        // Without match types from the current list there is nothing to offer, so a message is
        // shown instead of the filter screen.
        if (dataSource == null || ListUtil.isEmpty(dataSource.getMatchTypes())) {
            showMessage(MatchResources.StringRes.match_error_match_type_null);
        } else {
            ArrayList<OptionInfo> options = new ArrayList<>();

            for (MatchTypeInfo option : dataSource.getMatchTypes()) {
                // The name serves as both key and label, and the amount is shown as the option's
                // count; showMatchList later sends these keys to the list as match types.
                options.add(new OptionInfo(option.getName(), option.getName(), option.getAmount()));
            }

            // With nothing chosen yet, every match type starts out selected
            ArrayList<OptionInfo> selected = new ArrayList<>();

            if (ListUtil.isEmpty(selectedOptions)) {
                for (MatchTypeInfo option : dataSource.getMatchTypes()) {
                    selected.add(new OptionInfo(option.getName(), option.getName(), option.getAmount()));
                }
            } else {
                // Otherwise the last confirmed choice is passed in, so the filter opens as the
                // user left it.
                Collections.addAll(selected, selectedOptions.toArray(new OptionInfo[selectedOptions.size()]));
            }
            // The five-league shortcut is offered only for football tabs, and the hot match names,
            // when present, replace the filter's built-in league list.
            startActivityForResult(
                    MatchFilterFragment.newIntent("赛事筛选",
                            options,
                            selected,
                            selectedType.get().getSportsType().equals(SportType.Football),
                            dataSource.getHotMatches() == null ? null : dataSource.getHotMatches().getNames()), REQUEST_CODE);
        }
    }

    private void showMatchList() {
        // Stays null when no filter is chosen, so the new list fragment gets no match-type
        // restriction.
        String[] matchTypes = null;
        if (!ListUtil.isEmpty(selectedOptions)) {
            matchTypes = new String[selectedOptions.size()];
            for (int i = 0; i < selectedOptions.size(); i++) {
                // The cast relies on the keys being the match-type names that openFilter put in as
                // keys.
                matchTypes[i] = (String) selectedOptions.get(i).getKey();
            }
        }

        final InformationScoreListFragment fragment = InformationScoreListFragment.newInstance(selectedType.get().getServerSportType(), matchTypes);

        // dataSource is switched to the new fragment before it is attached, so incoming score
        // changes and the next filter both use the list now on screen.
        dataSource = TypeUtil.getInstance(IInformationScoreDataSource.class, fragment);

        // commitAllowingStateLoss lets the replace run even after the host's state has been saved,
        // at the cost of this transaction not being kept in saved state.
        getChildFragmentManager()
                .beginTransaction()
                .replace(binding.content.getId(), fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // A cancelled or dismissed filter leaves the current selection and list as they were.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            selectedOptions = MatchFilterFragment.getResult(data).getOptions();
            showMatchList();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MatchResources.LayoutRes.information_score_fragment, container, false);
        binding = InformationScoreBinding.bindView(view);
        return view;
    }

    /**
     * Each timer below is built with its SerialSubscription and ResultSubject, so these fields
     * must stay declared above the timers: field initializers run in textual order, and a field
     * declared later would still be null when the timer is created.
     */
    private final SerialSubscription footballSubscription = new SerialSubscription();

    private final SerialSubscription basketballSubscription = new SerialSubscription();

    protected final ResultSubject<List<FootballMatchChange>> footballChanges = ResultSubject.create();
    protected final FootballMatchChangeRequestRefreshTimer footballTimer = FootballMatchChangeRequestRefreshTimer.create(footballSubscription, footballChanges);

    protected final ResultSubject<List<BasketballMatchChange>> basketballChanges = ResultSubject.create();
    protected final BasketballMatchChangeRequestRefreshTimer basketballTimer = BasketballMatchChangeRequestRefreshTimer.create(basketballSubscription, basketballChanges);

    @Override
    public void onDestroy() {
        // Ends the work the timers keep in these SerialSubscriptions once the fragment is
        // destroyed.
        footballSubscription.unsubscribe();
        basketballSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops only the timer for the current tab's sport.
        updateTimers(false);
        ScoreMatchRenderer.initBindings();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.jczqTab.setOnClickListener(v -> {
            selectedType.set(RecommendLotteryType.Jczq);
        });

        binding.bjdcTab.setOnClickListener(v -> {
            selectedType.set(RecommendLotteryType.Bjdc);
        });

        binding.jclqTab.setOnClickListener(v -> {
            selectedType.set(RecommendLotteryType.Jclq);
        });

        binding.filterButton.setOnClickListener(v -> openFilter());

        // Set before subscribing, so replayLast delivers Jczq at once and the first list is built
        // without a click.
        selectedType.set(RecommendLotteryType.Jczq);
        selectedType.replayLast()
                .compose(bindUntilDestroyView())
                .subscribe(type -> {
                    binding.jczqTab.setChecked(type == RecommendLotteryType.Jczq);
                    binding.bjdcTab.setChecked(type == RecommendLotteryType.Bjdc);
                    binding.jclqTab.setChecked(type == RecommendLotteryType.Jclq);
                    // A tab change clears the filter before rebuilding, so the new list starts
                    // unfiltered.
                    selectedOptions = null;
                    showMatchList();
                });

        // Toggle events start or stop polling for the current tab's sport only.
        getEventBus().ofType(ToggleBinding.class)
                .compose(bindUntilDestroyView())
                .subscribe(toggle -> updateTimers(toggle.isEnabled()));

        footballChanges.values()
                .compose(bindUntilDestroyView())
                .subscribe(matchChanges -> {
                    // Jczq and Bjdc both take football changes; on the basketball tab they are
                    // dropped, as they are before any list exists.
                    if (selectedType.get() != RecommendLotteryType.Jczq && selectedType.get() != RecommendLotteryType.Bjdc) {
                        return;
                    }
                    if (dataSource == null) {
                        return;
                    }
                    // The list is redrawn only when applying the changes reports that something in
                    // it changed.
                    if (MatchScoreNotifier.applyChangesNoCallback(getActivity(), matchChanges, dataSource.getList())) {
                        dataSource.refreshList();
                    }
                });

        basketballChanges.values()
                .compose(bindUntilDestroyView())
                .subscribe(matchChanges -> {
                    if (selectedType.get() != RecommendLotteryType.Jclq) {
                        return;
                    }
                    if (dataSource == null) {
                        return;
                    }
                    // Basketball changes go through ScoreUpdater instead, with the same rule of
                    // redrawing only on true.
                    if (ScoreUpdater.updateScoresAndRemind(getActivity(), matchChanges, dataSource.getList())) {
                        dataSource.refreshList();
                    }
                });
    }

    // Football tabs (Jczq, Bjdc) use the football timer, Jclq the basketball one
    protected void updateTimers(boolean active) {
        // When selectedType holds none of the three types, neither timer is touched.
        if (selectedType.get() == RecommendLotteryType.Jczq || selectedType.get() == RecommendLotteryType.Bjdc) {
            if (active) {
                footballTimer.startTimer();
            } else {
                footballTimer.stopTimer();
            }
        } else if (selectedType.get() == RecommendLotteryType.Jclq) {
            if (active) {
                basketballTimer.startTimer();
            } else {
                basketballTimer.stopTimer();
            }
        }
    }

}
