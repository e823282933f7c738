/*
 * Shows a row of round progress bars, one per WinData entry, each labeled with the entry's name
 * text and sharing the row's width equally. newInstance stores the list and an optional color
 * position in the arguments. onViewCreated reads them back, picks the color and rebuilds the row
 * through bindWinData and bindProgress.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.RecommendUserDataBinding;
import com.bratavik.lottery.recommend.models.WinData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UserDataFragment extends BaseFragment {
    private final static String userDataKey = "USER_DATA";
    private final static String colorPositionKey = "COLOR_POSITION";

    private RecommendUserDataBinding binding;

    /**
     * Candidate colors picked by the color position; positions past the end fall back to the last
     * entry.
     */
    private int[] progressColors = new int[]{
            RecommendResources.ColorRes.home_page_progress_bg_color5,
            RecommendResources.ColorRes.home_page_progress_bg_color1,
            RecommendResources.ColorRes.home_page_progress_bg_color2,
            RecommendResources.ColorRes.home_page_progress_bg_color3};

    private int colorIndex = 0;

    /**
     * The list is stored only when it is non-empty and the position only when non-null, so
     * onViewCreated's containsKey checks skip binding, or keep colorIndex at 0, in those cases.
     */
    public static UserDataFragment newInstance(ArrayList<WinData> winDatas, Integer position) {
        UserDataFragment fragment = new UserDataFragment();
        Bundle args = new Bundle();
        if (winDatas != null && winDatas.size() > 0) {
            args.putSerializable(userDataKey, winDatas);
        }
        if (position != null) {
            args.putInt(colorPositionKey, position);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(RecommendResources.layout.recommend_user_data, container, false);
        binding = RecommendUserDataBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(colorPositionKey)) {
                colorIndex = bundle.getInt(colorPositionKey, 0);
            }
            if (bundle.containsKey(userDataKey)) {
                ArrayList<WinData> datas = (ArrayList<WinData>) bundle.getSerializable(userDataKey);
                bindWinData(datas);
            }
        }
    }

    private void bindWinData(List<WinData> winDatas) {
        if (winDatas == null || winDatas.isEmpty()) {
            return;
        }
        binding.root.setPadding(0, getResources().getDimensionPixelOffset(RecommendResources.DimenRes.core_spacing_extra_small), 0,
                getResources().getDimensionPixelOffset(RecommendResources.DimenRes.core_spacing_extra_small));
        // Clearing first means a repeat call replaces the rows instead of appending to them.
        binding.root.removeAllViews();
        for (int i = 0; i < winDatas.size(); i++) {
            WinData winData = winDatas.get(i);
            if (winData != null) {
                // Inflated without a parent, so the layout's own root parameters are dropped and
                // the zero-width, weight-1 params below decide the size; null entries are skipped
                // and add no column.
                View view = LayoutInflater.from(getActivity()).inflate(RecommendResources.layout.recommend_homepage_data_progress, null);
                TextView textView = view.findViewById(RecommendResources.Id.recommend_homepage_data_progress_name);
                RoundProgressBar progressBar = view.findViewById(RecommendResources.Id.recommend_homepage_data_progress_container);
                textView.setText(winData.getNameText());
                // The color index is clamped: with four colors, position 5 uses index 3.
                bindProgress(winData.getData(), progressBar, colorIndex < progressColors.length ? progressColors[colorIndex] : progressColors[progressColors.length - 1]);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                binding.root.addView(view, layoutParams);
            }
        }
    }

    /**
     * Values above 100 swap the roles: data 80 with color1 gives the background color inside and
     * color1 outside, while data 120 gives color1 inside and the fixed color4 outside.
     */
    private void bindProgress(float data, RoundProgressBar progressBar, int color) {
        int inColor = ContextCompat.getColor(getActivity(), RecommendResources.ColorRes.home_page_progress_bg_color);
        if (data > 100) {
            inColor = ContextCompat.getColor(getActivity(), color);
        }
        int outColor = ContextCompat.getColor(getActivity(), color);
        if (data > 100) {
            outColor = ContextCompat.getColor(getActivity(), RecommendResources.ColorRes.home_page_progress_bg_color4);
        }
        int textColor = ContextCompat.getColor(getActivity(), RecommendResources.ColorRes.recommend_user_profile_statistics);
        progressBar.setup(inColor, outColor, textColor, 12, DensityUtil.dip2px(getActivity(), 3), 100, true, 0);
        float roundData = roundToTwoDecimals(data);
        progressBar.setProgress(roundData, true);
    }

    private float roundToTwoDecimals(float value) {
        // new BigDecimal(float) works on the float's exact binary value before rounding half-up to
        // two places, so 33.3333f becomes 33.33, which is then converted back to the nearest
        // float.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
