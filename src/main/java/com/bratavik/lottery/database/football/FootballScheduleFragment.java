/*
 * Shows one schedule's fixtures one round at a time, with a round picker and two buttons that step
 * between rounds. Each loaded result sets maxRound and then selectedRound. The selectedRound
 * subscriber shows the round title and the step buttons only when both values are non-null;
 * otherwise it hides the round bar. Picking or stepping changes selectedRound and calls reload(),
 * and createDataObservable reads selectedRound when it builds the request. onSeasonSelected clears
 * both values, which hides the bar until the next load.
 */
package com.bratavik.lottery.database.football;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.core.rx.StateObservable;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.binding.DatabaseScheduleFragmentBinding;
import com.bratavik.lottery.database.fragment.DatabaseDataFragment;
import com.bratavik.lottery.database.models.FootballScheduleData;
import com.bratavik.lottery.database.requests.FootballScheduleRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class FootballScheduleFragment extends DatabaseDataFragment<FootballScheduleData> {
    /**
     * Round title pattern; round 3 formats to "第3轮".
     */
    final static String roundTitleFormat = "第%d轮";
    private final StateObservable<Integer> selectedRound = StateObservable.create();
    private DatabaseScheduleFragmentBinding binding;
    private PopupWindow roundPopup;
    /**
     * Highest round from the last load; while it is null the picker only shows a message.
     */
    private Integer maxRound;

    public static FootballScheduleFragment newInstance(int scheduleId) {
        FootballScheduleFragment fragment = new FootballScheduleFragment();
        fragment.setArguments(createArguments(scheduleId));
        return fragment;
    }

    private void showRoundPicker(View v) {
        if (maxRound == null) {
            showMessage("暂无可选轮次");
            return;
        }
        List<OptionInfo> optionList = new ArrayList<>();
        // Options are numbered 1 to maxRound; with maxRound 3 the keys are "1", "2" and "3".
        for (int i = 0; i < maxRound; i++) {
            Integer roundNumber = i + 1;
            optionList.add(new OptionInfo(roundNumber.toString(), String.format(roundTitleFormat, roundNumber)));
        }
        Integer round = selectedRound.get();
        KeyNamePair checkedItem = round == null ? null
                : new KeyNamePair(round.toString(), String.format(roundTitleFormat, round));
        roundPopup = FilterPopups.showPopup(getActivity(), optionList, checkedItem == null ? null : new OptionInfo(checkedItem.getKey(), checkedItem.getName()), 3, t -> {
            if (roundPopup != null && roundPopup.isShowing()) {
                roundPopup.dismiss();
            }
            // Parses the option key back into the round number, for example "12" gives 12.
            selectedRound.set(Integer.valueOf(t.getKey().toString()));
            reload();
        });
        PopupHelper.showPopup(roundPopup, v);
    }

    /**
     * Called only from the subscriber branch where selectedRound and maxRound are both non-null.
     * roundText, which steps down, hides at round 1. previousRoundText, which steps up, hides at
     * maxRound, so with maxRound 30 and round 30 only roundText stays visible.
     */
    private void updateNavButtons() {
        binding.roundText.setVisibility(selectedRound.get() == 1 ? View.GONE : View.VISIBLE);
        binding.previousRoundText.setVisibility(maxRound.equals(selectedRound.get()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R2.Layouts.database_schedule_fragment, container, false);
        binding = DatabaseScheduleFragmentBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.nextRoundText.setOnClickListener(this::showRoundPicker);
        // Steps down one round; updateNavButtons hides this button at round 1.
        binding.roundText.setOnClickListener(v -> {
            selectedRound.set(selectedRound.get() - 1);
            reload();
        });
        // Steps up one round; updateNavButtons hides this button at maxRound.
        binding.previousRoundText.setOnClickListener(v -> {
            selectedRound.set(selectedRound.get() + 1);
            reload();
        });
        dataLoader.values().compose(bindUntilDestroyView()).subscribe(f -> {
            // maxRound is set before selectedRound, so the subscriber and updateNavButtons see the
            // new maximum.
            maxRound = f.getMaxRound();
            selectedRound.set(f.getRound());
        });
        selectedRound.compose(bindUntilDestroyView()).subscribe(selectedSeason -> {
            if (selectedSeason == null || maxRound == null) {
                binding.relativeLayout.setVisibility(View.GONE);
            } else {
                binding.nextRoundText.setText(String.format(roundTitleFormat, selectedSeason));
                updateNavButtons();
                binding.relativeLayout.setVisibility(View.VISIBLE);
            }
        });
        reload();
    }

    @Override
    protected void onSeasonSelected() {
        // Clearing both values hides the round bar, and the next request carries a null round.
        selectedRound.set(null);
        maxRound = null;
    }

    @Override
    protected Observable<FootballScheduleData> createDataObservable() {
        return FootballScheduleRequest.create()
                .setParams(FootballScheduleRequest.Params.create(scheduleId, seasonProvider.getSeasonSubject().get(), selectedRound.get()))
                .asBodyObservable();
    }
}
