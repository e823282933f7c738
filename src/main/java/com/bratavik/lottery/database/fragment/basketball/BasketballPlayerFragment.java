/*
 * Shows basketball player statistics filtered by two choices: a season kind on the left label and
 * a statistic type on the right label. Each response supplies both option lists and the current
 * value of each. Storing a value updates its label, or hides that label when the value is not in
 * its list. Choosing in either popup stores the new code and reloads, and createDataObservable
 * sends the schedule id, the shared season and both stored codes. A season change from the base
 * class clears all four fields so the next response sets them again.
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
import com.bratavik.lottery.database.models.BasketballPlayerData;
import com.bratavik.lottery.database.requests.BasketballPlayerRequest;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 篮球：球员
 */
public class BasketballPlayerFragment extends DatabaseDataFragment<BasketballPlayerData> {

    public static BasketballPlayerFragment newInstance(int scheduleId) {
        BasketballPlayerFragment fragment = new BasketballPlayerFragment();
        fragment.setArguments(createArguments(scheduleId));
        return fragment;
    }

    /**
     * Selected season kind code, sent with each request; it is null after a season change.
     */
    private final StateObservable<Integer> seasonId = StateObservable.create();
    /**
     * Selected statistic type code, sent with each request alongside seasonId.
     */
    private final StateObservable<Integer> techTypeId = StateObservable.create();
    private DataDetailsFragmentBinding binding;

    /**
     * Option lists from the last response. Each list must be set before its id is stored, because
     * the id subscribers look codes up in them.
     */
    private ItemList<CodeNamePair> seasons;
    private ItemList<CodeNamePair> techTypes;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        final View view = inflater.inflate(R2.layouts.database_data_details_fragment, container, false);
        binding = DataDetailsFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        // The info bar stays visible on this page; only the two labels are hidden individually.
        binding.infoContainer.setVisibility(View.VISIBLE);
        binding.tvLeft.setOnClickListener(v -> showSeasonPicker(v));
        binding.tvRight.setOnClickListener(v -> showTechTypePicker(v));

        dataLoader.values()
                .compose(this.<BasketballPlayerData>bindUntilDestroyView())
                .subscribe(data -> {
                    seasons = data.getAvaliableKinds();
                    seasonId.set(data.getKind());

                    techTypes = data.getAvaliableTechType();
                    techTypeId.set(data.getTechType());
                });

        // The lambda parameter shadows the seasonId field, so inside this block seasonId is the
        // emitted code.
        seasonId.compose(this.<Integer>bindUntilDestroyView()).subscribe(seasonId -> {
            if (seasonId == null || ItemList.isNullOrEmpty(seasons)
                    || !seasons.anyMatch((Func1<CodeNamePair, Boolean>) item -> item.getCode() == seasonId)) {
                binding.tvLeft.setVisibility(View.GONE);
                return;
            }

            binding.tvLeft.setText(seasons.find(item -> item.getCode() == seasonId).getName());
            binding.tvLeft.setVisibility(View.VISIBLE);
        });

        // Applies the same check as above to the statistic type: the right label is hidden unless
        // the code is found in techTypes.
        techTypeId.compose(this.<Integer>bindUntilDestroyView()).subscribe(techTypeId -> {
            if (techTypeId == null || ItemList.isNullOrEmpty(techTypes)
                    || !techTypes.anyMatch((Func1<CodeNamePair, Boolean>) item -> item.getCode() == techTypeId)) {
                binding.tvRight.setVisibility(View.GONE);
                return;
            }

            binding.tvRight.setText(techTypes.find(item -> item.getCode() == techTypeId).getName());
            binding.tvRight.setVisibility(View.VISIBLE);
        });

        reload();
    }

    @Override
    protected void onSeasonSelected() {
        // Both filters are reset, so the next request is built without them and the response
        // supplies new lists and values.
        seasonId.set(null);
        seasons = null;
        techTypeId.set(null);
        techTypes = null;
    }

    @Override
    protected Observable<BasketballPlayerData> createDataObservable() {
        return BasketballPlayerRequest.create()
                .setParams(BasketballPlayerRequest.Params.create(scheduleId, seasonProvider.getSeasonSubject().get(), seasonId.get(), techTypeId.get()))
                .asBodyObservable();
    }

    /**
     * One popup reference is shared by both pickers, and each callback dismisses whichever popup
     * was opened last.
     */
    private PopupWindow popupWindow;

    private void showSeasonPicker(View anchor) {
        if (ItemList.isNullOrEmpty(seasons)) {
            showMessage("暂无可选赛季类别");
            return;
        }

        // Option keys are codes as text; for example, code 5 becomes "5" and is parsed back with
        // Integer.valueOf on selection.
        final ArrayList<OptionInfo> options = new ArrayList<>();
        for (CodeNamePair item : seasons) {
            options.add(new OptionInfo(String.valueOf(item.getCode()), item.getName()));
        }

        final Integer id = seasonId.get();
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

    private void showTechTypePicker(View anchor) {
        if (ItemList.isNullOrEmpty(techTypes)) {
            showMessage("暂无可选分类");
            return;
        }

        // Built the same way as the season options, but from techTypes.
        final ArrayList<OptionInfo> options = new ArrayList<>();
        for (CodeNamePair item : techTypes) {
            options.add(new OptionInfo(String.valueOf(item.getCode()), item.getName()));
        }

        final Integer id = techTypeId.get();
        final KeyNamePair holder = id == null ? null : new KeyNamePair(id.toString(), techTypes.find(item -> item.getCode() == id).getName());
        popupWindow = FilterPopups.showPopup(getActivity(), options, holder == null ? null : new OptionInfo(holder.getKey(), holder.getName()), 3, item -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Only the statistic type changes; the season kind is kept and sent with the reload.
            techTypeId.set(Integer.valueOf(item.getKey().toString()));
            reload();
        });
        PopupHelper.showPopup(popupWindow, anchor);
    }
}
