/*
 * Top-level statistics screen where a radio group picks the sport lottery type, starting from the
 * value saved in RecommendSortSettings. Each type that lotteryTypeSubject emits is saved back to
 * the settings. It also replaces the content area with a DatabasePagerFragment for that type, so
 * the pager and everything below it are rebuilt on every switch.
 */
package com.bratavik.lottery.database.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.rx.StateObservable;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.binding.DatabaseMainFragmentBinding;

import rx.functions.Action1;

public class DatabaseMainFragment extends BaseFragment {
    private DatabaseMainFragmentBinding binding;
    /**
     * Seeded from the settings so the screen reopens on the last chosen type.
     */
    private StateObservable<RecommendLotteryType> lotteryTypeSubject = StateObservable.create(RecommendSortSettings.getInstance().getLotteryType());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.Layouts.database_main_fragment, container, false);
        binding = DatabaseMainFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HeaderViews.populateRadioGroup(binding.radioGroup, RecommendLotteryType.getSportTypeMenu(), lotteryTypeSubject.get(), new Action1<KeyValueInfo>() {
            @Override
            public void call(KeyValueInfo keyValueInfo) {
                // The cast assumes the menu's keys are RecommendLotteryType values.
                lotteryTypeSubject.set((RecommendLotteryType) keyValueInfo.getKey());
            }
        });

        lotteryTypeSubject.compose(this.<RecommendLotteryType>bindUntilDestroyView()).subscribe(new Action1<RecommendLotteryType>() {
            @Override
            public void call(RecommendLotteryType lotteryType) {
                RecommendSortSettings.getInstance().setLotteryType(lotteryType);
                // commitAllowingStateLoss lets a switch after state saving go ahead rather than
                // throw.
                getChildFragmentManager().beginTransaction().replace(R2.Ids.database_content, DatabasePagerFragment.newInstance(lotteryType)).commitAllowingStateLoss();
            }
        });
    }
}
