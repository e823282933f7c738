/*
 * Shows a basketball schedule filtered three ways: season kind on the left label, the playOffId
 * choice on the center label and the period on the right label. Each response supplies the three
 * option lists and current values, and storing a value updates its label. The response handler
 * then sets all three label visibilities directly. Picking in any popup stores that value and
 * reloads, and picking a new season kind also clears the period. A season change from the base
 * class clears all six fields, and createDataObservable sends whatever values are stored when the
 * request is built.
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
import com.bratavik.lottery.database.models.BasketballScheduleData;
import com.bratavik.lottery.database.requests.BasketballScheduleRequest;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 篮球：赛程
 */
public class BasketballScheduleFragment extends DatabaseDataFragment<BasketballScheduleData> {

    public static BasketballScheduleFragment newInstance(int scheduleId) {
        BasketballScheduleFragment fragment = new BasketballScheduleFragment();
        fragment.setArguments(createArguments(scheduleId));
        return fragment;
    }

    /**
     * Filter values sent with each request. Each is null until a response supplies it, and again
     * after a season change.
     */
    private final StateObservable<Integer> playOffId = StateObservable.create();
    private final StateObservable<String> period = StateObservable.create();
    private final StateObservable<Integer> seasonId = StateObservable.create();

    private DataDetailsFragmentBinding binding;
    /**
     * Option lists from the last response. The label subscribers read them, so they must be
     * assigned before the matching value is stored.
     */
    private ItemList<CodeNamePair> playOffs;
    private ItemList<String> periods;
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

        binding.tvLeft.setOnClickListener(v -> showSeasonPicker(v));
        binding.tvCenter.setOnClickListener(v -> showPlayOffPicker(v));
        binding.tvRight.setOnClickListener(v -> showPeriodPicker(v));

        // The info bar stays visible; each of the three labels is hidden on its own when its value
        // has no match.
        binding.infoContainer.setVisibility(View.VISIBLE);

        seasonId.compose(this.<Integer>bindUntilDestroyView()).subscribe(id -> {
            if (id == null || ItemList.isNullOrEmpty(seasons)
                    || !seasons.anyMatch((Func1<CodeNamePair, Boolean>) item -> item.getCode() == id)) {
                binding.tvLeft.setVisibility(View.GONE);
                return;
            }

            binding.tvLeft.setText(seasons.find(item -> item.getCode() == id).getName());
            binding.tvLeft.setVisibility(View.VISIBLE);
        });

        playOffId.compose(this.<Integer>bindUntilDestroyView()).subscribe(id -> {
            if (id == null || ItemList.isNullOrEmpty(playOffs)
                    || !playOffs.anyMatch((Func1<CodeNamePair, Boolean>) item -> item.getCode() == id)) {
                binding.tvCenter.setVisibility(View.GONE);
                return;
            }

            binding.tvCenter.setText(playOffs.find(item -> item.getCode() == id).getName());
            binding.tvCenter.setVisibility(View.VISIBLE);
        });

        // Periods are plain strings shown as they are. Only a null value or an empty list hides
        // the label, so a period that is not in the list still shows.
        period.compose(this.<String>bindUntilDestroyView()).subscribe(p -> {
            if (p == null || ItemList.isNullOrEmpty(periods)) {
                binding.tvRight.setVisibility(View.GONE);
                return;
            }

            binding.tvRight.setText(p);
            binding.tvRight.setVisibility(View.VISIBLE);
        });

        dataLoader.values()
                .compose(this.<BasketballScheduleData>bindUntilDestroyView())
                .subscribe(data -> {
                    // The lists are assigned first so that each value subscriber, triggered by the
                    // set calls below, finds the new list.
                    playOffs = data.getAvaliablePlayOffs();
                    periods = data.getAvaliablePeriods();
                    seasons = data.getAvaliableKinds();

                    playOffId.set(data.getPlayoffId());
                    period.set(data.getPeriod());
                    seasonId.set(data.getKind());

                    // Recomputes each label's visibility from the stored values using the same
                    // rules as the subscribers; for example, tvLeft is shown only if seasons is
                    // non-empty and contains the code in seasonId.
                    binding.tvLeft.setVisibility(ItemList.isNullOrEmpty(seasons) || seasonId.get() == null
                            || !seasons.anyMatch((Func1<CodeNamePair, Boolean>) item -> item.getCode() == seasonId.get()) ? View.GONE : View.VISIBLE);
                    binding.tvCenter.setVisibility(ItemList.isNullOrEmpty(playOffs) || playOffId.get() == null
                            || !playOffs.anyMatch((Func1<CodeNamePair, Boolean>) item -> item.getCode() == playOffId.get()) ? View.GONE : View.VISIBLE);
                    binding.tvRight.setVisibility(ItemList.isNullOrEmpty(periods) || period.get() == null ? View.GONE : View.VISIBLE);
                });

        reload();
    }

    @Override
    protected void onSeasonSelected() {
        // Clears the values and lists so the next request carries no filters and the response
        // supplies new ones.
        playOffId.set(null);
        period.set(null);
        seasonId.set(null);
        playOffs = null;
        periods = null;
        seasons = null;
    }

    @Override
    protected Observable<BasketballScheduleData> createDataObservable() {
        return BasketballScheduleRequest.create()
                .setParams(BasketballScheduleRequest.Params.create(scheduleId, seasonProvider.getSeasonSubject().get(), playOffId.get(), period.get(), seasonId.get()))
                .asBodyObservable();
    }

    /**
     * Shared by the three pickers; each callback dismisses the popup that was opened last.
     */
    private PopupWindow popupWindow;

    private void showPlayOffPicker(View anchor) {
        if (ItemList.isNullOrEmpty(playOffs)) {
            showMessage("暂无可选项目");
            return;
        }

        final ArrayList<OptionInfo> options = new ArrayList<>();
        for (CodeNamePair item : playOffs) {
            options.add(new OptionInfo(String.valueOf(item.getCode()), item.getName()));
        }

        final Integer id = playOffId.get();
        // The current option is looked up first, so a stored code missing from the list opens the
        // popup with nothing preselected.
        final CodeNamePair current = id == null ? null : playOffs.find(item -> item.getCode() == id);
        final KeyNamePair holder = current == null ? null : new KeyNamePair(id.toString(), current.getName());
        popupWindow = FilterPopups.showPopup(getActivity(), options, holder == null ? null : new OptionInfo(holder.getKey(), holder.getName()), 3, item -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Only the playOffId value changes; the season kind and period are kept for the
            // reload.
            playOffId.set(Integer.valueOf(item.getKey().toString()));
            reload();
        });
        PopupHelper.showPopup(popupWindow, anchor);
    }

    private void showPeriodPicker(View anchor) {
        if (ItemList.isNullOrEmpty(periods)) {
            showMessage("暂无可选时段");
            return;
        }

        final ArrayList<OptionInfo> options = new ArrayList<>();
        for (String item : periods) {
            // The key and label are the same string, so the selected key is stored directly as the
            // period with no parsing.
            options.add(new OptionInfo(item, item));
        }

        final String key = period.get();
        // The stored period, if any, is preselected by matching its text against the option keys.
        final KeyNamePair holder = key == null ? null : new KeyNamePair(key, key);
        popupWindow = FilterPopups.showPopup(getActivity(), options, holder == null ? null : new OptionInfo(holder.getKey(), holder.getName()), 3, item -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            period.set(item.getKey().toString());
            reload();
        });
        PopupHelper.showPopup(popupWindow, anchor);
    }

    private void showSeasonPicker(View anchor) {
        if (ItemList.isNullOrEmpty(seasons)) {
            showMessage("暂无可选赛季类别");
            return;
        }

        final ArrayList<OptionInfo> options = new ArrayList<>();
        for (CodeNamePair item : seasons) {
            options.add(new OptionInfo(String.valueOf(item.getCode()), item.getName()));
        }

        final Integer id = seasonId.get();
        // As in the playoff picker, a stored code that is not in the list leaves the popup with no
        // preselected option.
        final CodeNamePair current = id == null ? null : seasons.find(item -> item.getCode() == id);
        final KeyNamePair holder = current == null ? null : new KeyNamePair(id.toString(), current.getName());
        popupWindow = FilterPopups.showPopup(getActivity(), options, holder == null ? null : new OptionInfo(holder.getKey(), holder.getName()), 3, item -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // The period is cleared along with the season change, so the reload is built with no
            // period and the response's period becomes the selection.
            seasonId.set(Integer.valueOf(item.getKey().toString()));
            period.set(null);
            reload();
        });
        PopupHelper.showPopup(popupWindow, anchor);
    }
}
