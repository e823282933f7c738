/*
 * Shows football points for one schedule, filtered by one of the four PointsType options, each
 * drawn as a tab at runtime. onViewCreated fills the linear layout with one TextView per enum
 * constant, in declaration order, and a tap on a tab sets selectedType. The selectedType
 * subscriber marks only the matching view as selected and calls reload(). createDataObservable
 * sends the selected type's code together with the schedule and the current season.
 */
package com.bratavik.lottery.database.football;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.rx.StateObservable;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.binding.DatabaseFootballPointsFragmentBinding;
import com.bratavik.lottery.database.fragment.DatabaseDataFragment;
import com.bratavik.lottery.database.models.DatabaseData;
import com.bratavik.lottery.database.requests.FootballPointsRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

public class FootballPointsFragment extends DatabaseDataFragment<DatabaseData> {
    /**
     * LinkedHashMap keeps the tabs in enum order; the subscriber walks it to toggle the selected
     * state.
     */
    private final Map<PointsType, TextView> typeViews = new LinkedHashMap<>();
    /**
     * Starts at Total, so the first request sends code 0.
     */
    private final StateObservable<PointsType> selectedType = StateObservable.create(PointsType.Total);
    private DatabaseFootballPointsFragmentBinding binding;

    public static FootballPointsFragment newInstance(int scheduleId) {
        FootballPointsFragment fragment = new FootballPointsFragment();
        fragment.setArguments(createArguments(scheduleId));
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R2.Layouts.database_football_points_fragment, container, false);
        binding = DatabaseFootballPointsFragmentBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first keeps a recreated view from collecting duplicate tabs; typeViews needs no
        // clear, because put replaces the entry for the same key.
        binding.linearLayout.removeAllViews();
        int i = 0;
        for (PointsType type : PointsType.values()) {
            TextView itemView = createMenuItemView(view.getContext());
            itemView.setText(type.getLabel());
            itemView.setOnClickListener(v -> selectedType.set(type));
            // Each tab is 80dp wide and fills the layout's height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(view.getContext(), 80), ViewGroup.LayoutParams.MATCH_PARENT);
            // Only tabs after the first get a left margin, so Half, Home and Guest get the
            // separator gap and Total does not.
            if (i > 0) {
                lp.setMargins(getResources().getDimensionPixelSize(R2.dimen.core_separator_adverse), 0, 0, 0);
            }
            typeViews.put(type, itemView);
            binding.linearLayout.addView(itemView, lp);
            i++;
        }
        // This subscriber is the only place in this class that calls reload(), so every load
        // follows a type selection.
        selectedType.compose(bindUntilDestroyView()).subscribe(type -> {
            for (Map.Entry<PointsType, TextView> typeEntry : typeViews.entrySet()) {
                typeEntry.getValue().setSelected(typeEntry.getKey().equals(type));
            }
            reload();
        });
    }

    @Override
    protected Observable<DatabaseData> createDataObservable() {
        return FootballPointsRequest.create().setParams(FootballPointsRequest.Params.create(scheduleId,
                seasonProvider.getSeasonSubject().get(), selectedType.get().getCode())).asBodyObservable();
    }

    /**
     * code is the value the request sends; label is the tab's text.
     */
    public enum PointsType {
        Total(0, "总积分"), Half(1, "半场积分"), Home(2, "主场积分"), Guest(3, "客场积分");

        private final int code;
        private final String label;

        PointsType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
