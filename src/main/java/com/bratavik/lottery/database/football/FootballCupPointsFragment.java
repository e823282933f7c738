/*
 * Shows cup points for one schedule, with a round picker opened from the center text. Each loaded
 * result replaces roundList and then sets selectedRound to the round the result reports. The
 * selectedRound subscriber writes that round's name and shows the info container only when the
 * round is non-null and listed in roundList; otherwise it hides the container. Picking a round
 * sets selectedRound and calls reload(). createDataObservable reads selectedRound when it builds
 * the request, so the next request asks for the picked round. onSeasonSelected clears both the
 * round and the list, so the request then carries a null round.
 */
package com.bratavik.lottery.database.football;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.binding.DataDetailsFragmentBinding;
import com.bratavik.lottery.database.fragment.DatabaseDataFragment;
import com.bratavik.lottery.database.models.FootballCupPointsData;
import com.bratavik.lottery.database.requests.FootballCupPointsRequest;

import java.util.ArrayList;
import java.util.List;

import app.core.rx.StateObservable;
import rx.Observable;
import rx.functions.Func1;

public class FootballCupPointsFragment extends DatabaseDataFragment<FootballCupPointsData> {
    /**
     * Null until a load reports a round, and null again after a season change; a null value goes
     * into the request params as is.
     */
    private final StateObservable<Integer> selectedRound = StateObservable.create();
    private DataDetailsFragmentBinding binding;
    /**
     * Rounds from the last loaded result; when this is null or empty the picker only shows a
     * message.
     */
    private ItemList<CodeNamePair> roundList;
    private PopupWindow roundPopup;

    public static FootballCupPointsFragment newInstance(int scheduleId) {
        FootballCupPointsFragment fragment = new FootballCupPointsFragment();
        fragment.setArguments(createArguments(scheduleId));
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R2.Layouts.database_data_details_fragment, container, false);
        binding = DataDetailsFragmentBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvCenter.setOnClickListener(this::showSeasonPicker);
        binding.tvCenter.setVisibility(View.VISIBLE);
        dataLoader.values().compose(bindUntilDestroyView()).subscribe(f -> {
            // The list is assigned before selectedRound.set, so the subscriber below checks the
            // new round against the new list.
            roundList = f.getRoundList();
            selectedRound.set(f.getRound());
        });
        selectedRound.compose(bindUntilDestroyView()).subscribe(selectedSeason -> {
            // find below runs only after anyMatch has confirmed the code is listed; a round of 5
            // with codes 1 to 4 hides the container instead.
            if (selectedSeason == null || ItemList.isNullOrEmpty(roundList)
                    || !roundList.anyMatch((Func1<CodeNamePair, Boolean>) b -> b.getCode() == selectedSeason.intValue())) {
                binding.infoContainer.setVisibility(View.GONE);
            } else {
                binding.tvCenter.setText(roundList.find(rb -> rb.getCode() == selectedSeason.intValue()).getName());
                binding.infoContainer.setVisibility(View.VISIBLE);
            }
        });
        reload();
    }

    @Override
    protected void onSeasonSelected() {
        // Both values are cleared so that no round from the previous season is sent or shown.
        selectedRound.set(null);
        roundList = null;
    }

    @Override
    protected Observable<FootballCupPointsData> createDataObservable() {
        return FootballCupPointsRequest.create()
                .setParams(FootballCupPointsRequest.Params.create(scheduleId, seasonProvider.getSeasonSubject().get(), selectedRound.get()))
                .asBodyObservable();
    }

    private void showSeasonPicker(View v) {
        if (ItemList.isNullOrEmpty(roundList)) {
            showMessage("暂无可选轮次");
            return;
        }
        List<OptionInfo> optionList = new ArrayList<>();
        for (CodeNamePair p : roundList) {
            optionList.add(new OptionInfo(String.valueOf(p.getCode()), p.getName()));
        }
        Integer round = selectedRound.get();
        // With no round set, nothing is preselected; otherwise the key is the round as text, which
        // matches the keys built from getCode above.
        KeyNamePair checkedItem = round == null ? null
                : new KeyNamePair(round.toString(), roundList.find(p -> p.getCode() == round.intValue()).getName());
        roundPopup = FilterPopups.showPopup(getActivity(), optionList, checkedItem == null ? null : new OptionInfo(checkedItem.getKey(), checkedItem.getName()), 3, t -> {
            if (roundPopup != null && roundPopup.isShowing()) {
                roundPopup.dismiss();
            }
            // Keys were built with String.valueOf(code), so parsing one gives back the round code,
            // for example key "7" gives 7.
            selectedRound.set(Integer.valueOf(t.getKey().toString()));
            reload();
        });
        PopupHelper.showPopup(roundPopup, v);
    }
}
