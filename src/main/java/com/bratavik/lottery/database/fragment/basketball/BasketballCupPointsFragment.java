/*
 * Shows a basketball cup's points table with a round filter on the center label. Each loaded
 * response supplies the list of rounds and the current round. Storing the round in roundId updates
 * the label, or hides the info bar when the round is missing or not in the list. Choosing a round
 * in the popup stores it and reloads, and createDataObservable sends the schedule id, the shared
 * season and the stored round. A season change from the base class clears both round fields so the
 * next response sets them afresh.
 */
package com.bratavik.lottery.database.fragment.basketball;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.core.rx.StateObservable;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.binding.DataDetailsFragmentBinding;
import com.bratavik.lottery.database.fragment.DatabaseDataFragment;
import com.bratavik.lottery.database.models.BasketballCupPointsData;
import com.bratavik.lottery.database.requests.BasketballCupPointsRequest;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 篮球：杯赛积分
 */
public class BasketballCupPointsFragment extends DatabaseDataFragment<BasketballCupPointsData> {

    public static BasketballCupPointsFragment newInstance(int scheduleId) {
        BasketballCupPointsFragment fragment = new BasketballCupPointsFragment();
        fragment.setArguments(createArguments(scheduleId));
        return fragment;
    }

    /**
     * Selected round code. It is null until a response arrives or after a season change, and it is
     * read each time a request is built.
     */
    private final StateObservable<Integer> roundId = StateObservable.create();
    private DataDetailsFragmentBinding binding;
    /**
     * Rounds from the last response; when this is null or empty, the picker shows a message
     * instead of opening.
     */
    private ItemList<CodeNamePair> roundList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        final View view = inflater.inflate(R2.layouts.database_data_details_fragment, container, false);
        binding = DataDetailsFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        binding.tvCenter.setOnClickListener(v -> showSeasonPicker(v));
        binding.tvCenter.setVisibility(View.VISIBLE);

        dataLoader.values()
                .compose(this.<BasketballCupPointsData>bindUntilDestroyView())
                .subscribe(data -> {
                    // The list is assigned before roundId is set because the roundId subscriber
                    // looks the new id up in this list.
                    roundList = data.getRoundList();
                    roundId.set(data.getRound());
                });

        roundId.compose(this.<Integer>bindUntilDestroyView()).subscribe(id -> {
            // Hides the whole info bar when the id is null, the list is empty, or no round has
            // that code, so the label never keeps a stale name.
            if (id == null || ItemList.isNullOrEmpty(roundList)
                    || !roundList.anyMatch((Func1<CodeNamePair, Boolean>) item -> item.getCode() == id)) {
                binding.infoContainer.setVisibility(View.GONE);
                return;
            }

            binding.tvCenter.setText(roundList.find(item -> item.getCode() == id).getName());
            binding.infoContainer.setVisibility(View.VISIBLE);
        });

        reload();
    }

    @Override
    protected void onSeasonSelected() {
        // Both are cleared together, so the next request is built without a round and the
        // following response supplies both the list and the round.
        roundId.set(null);
        roundList = null;
    }

    @Override
    protected Observable<BasketballCupPointsData> createDataObservable() {
        return BasketballCupPointsRequest.create()
                .setParams(BasketballCupPointsRequest.Params.create(scheduleId, seasonProvider.getSeasonSubject().get(), roundId.get()))
                .asBodyObservable();
    }

    private PopupWindow popupWindow;

    private void showSeasonPicker(View anchor) {
        if (ItemList.isNullOrEmpty(roundList)) {
            showMessage("暂无可选轮次");
            return;
        }

        // Each option key is the round code as text; for example, code 12 becomes key "12", which
        // the selection callback parses back to 12.
        final ArrayList<OptionInfo> options = new ArrayList<>();
        for (CodeNamePair item : roundList) {
            options.add(new OptionInfo(String.valueOf(item.getCode()), item.getName()));
        }

        final Integer id = roundId.get();
        final KeyNamePair holder = id == null ? null : new KeyNamePair(id.toString(), roundList.find(item -> item.getCode() == id).getName());
        // The current round, if any, is passed as the preselected option. The popup reference is
        // kept so the callback can dismiss it.
        popupWindow = FilterPopups.showPopup(getActivity(), options, holder == null ? null : new OptionInfo(holder.getKey(), holder.getName()), 3, item -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // The round must be set before reload() because the new request reads roundId when it
            // is built.
            roundId.set(Integer.valueOf(item.getKey().toString()));
            reload();
        });
        PopupHelper.showPopup(popupWindow, anchor);
    }
}
