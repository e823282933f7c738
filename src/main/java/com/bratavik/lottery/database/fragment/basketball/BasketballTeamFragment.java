/*
 * Shows basketball team data with a single season kind filter on the center label. Each response
 * supplies the season list and the current code. Storing the code shows its name on the label, or
 * hides the whole info bar when the code is null or not listed. Choosing in the popup stores the
 * code and reloads, and createDataObservable sends the schedule id, the shared season and that
 * code. A season change from the base class clears the code and the list so the next response sets
 * them.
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
import com.bratavik.lottery.database.models.BasketballTeamData;
import com.bratavik.lottery.database.requests.BasketballTeamRequest;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 篮球：球队
 */
public class BasketballTeamFragment extends DatabaseDataFragment<BasketballTeamData> {

    public static BasketballTeamFragment newInstance(int scheduleId) {
        BasketballTeamFragment fragment = new BasketballTeamFragment();
        fragment.setArguments(createArguments(scheduleId));
        return fragment;
    }

    /**
     * Selected season kind code; it is null until a response arrives or after a season change.
     */
    private final StateObservable<Integer> seasonId = StateObservable.create();
    private DataDetailsFragmentBinding binding;

    /**
     * Season kinds from the last response; when this is null or empty, the picker shows a message
     * instead of opening.
     */
    private ItemList<CodeNamePair> seasons;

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
        // Shown up front so it can be tapped; the seasonId subscriber may later hide the whole
        // info bar.
        binding.tvCenter.setVisibility(View.VISIBLE);

        // seasons must be assigned before seasonId is set, because the subscriber below reads
        // seasons.
        dataLoader.values()
                .compose(this.<BasketballTeamData>bindUntilDestroyView())
                .subscribe(data -> {
                    seasons = data.getAvaliableKinds();
                    seasonId.set(data.getKind());
                });

        // A null code, an empty list or an unlisted code hides the info bar, so no stale name
        // stays on screen.
        seasonId.compose(this.<Integer>bindUntilDestroyView()).subscribe(id -> {
            if (id == null || ItemList.isNullOrEmpty(seasons)
                    || !seasons.anyMatch((Func1<CodeNamePair, Boolean>) item -> item.getCode() == id)) {
                binding.infoContainer.setVisibility(View.GONE);
                return;
            }

            binding.tvCenter.setText(seasons.find(item -> item.getCode() == id).getName());
            binding.infoContainer.setVisibility(View.VISIBLE);
        });

        reload();
    }

    @Override
    protected void onSeasonSelected() {
        // Both are cleared so the request made after the season change carries no kind.
        seasonId.set(null);
        seasons = null;
    }

    @Override
    protected Observable<BasketballTeamData> createDataObservable() {
        return BasketballTeamRequest.create()
                .setParams(BasketballTeamRequest.Params.create(scheduleId, seasonProvider.getSeasonSubject().get(), seasonId.get()))
                .asBodyObservable();
    }

    private PopupWindow popupWindow;

    private void showSeasonPicker(View anchor) {
        if (ItemList.isNullOrEmpty(seasons)) {
            showMessage("暂无可选赛季类别");
            return;
        }

        // Keys are codes as text; for example, 2 becomes "2" and is parsed back on selection.
        final ArrayList<OptionInfo> options = new ArrayList<>();
        for (CodeNamePair item : seasons) {
            options.add(new OptionInfo(String.valueOf(item.getCode()), item.getName()));
        }

        final Integer id = seasonId.get();
        // The current code, if set, becomes the preselected option, with its name taken from the
        // list.
        final KeyNamePair holder = id == null ? null : new KeyNamePair(id.toString(), seasons.find(item -> item.getCode() == id).getName());
        popupWindow = FilterPopups.showPopup(getActivity(), options, holder == null ? null : new OptionInfo(holder.getKey(), holder.getName()), 3, item -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // The code is stored before reload() because the request reads seasonId when it is
            // built.
            seasonId.set(Integer.valueOf(item.getKey().toString()));
            reload();
        });
        PopupHelper.showPopup(popupWindow, anchor);
    }
}
