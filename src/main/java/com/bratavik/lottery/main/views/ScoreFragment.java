/*
 * Hosts the score screen: it picks a lottery type, holds it in a StateObservable, and swaps in a
 * child ScoreMainFragment for each type that observable delivers. onParseArguments chooses the
 * type from saved state, then arguments, then the lottery type stored in RecommendSortSettings,
 * and onSaveInstanceState writes it back as an int id. A shared event bus carries column changes
 * in, which show or hide the filter button, and carries button clicks out.
 */
package com.bratavik.lottery.main.views;

import app.core.events.Event;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.rx.StateObservable;
import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.main.fragment.ScoreFragmentBinding;
import com.bratavik.lottery.match.binding.EmptyBinding;
import com.bratavik.lottery.match.binding.ScoreColumnBinding;
import com.bratavik.lottery.match.binding.TargetViewBinding;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.views.score.ScoreMainFragment;

import rx.subjects.PublishSubject;

public class ScoreFragment extends BaseFragment {

    private StateObservable<ScoreLotteryType> typeSubject;

    private ScoreFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MainResources.layout.main_fragment_score, container, false);
        binding = ScoreFragmentBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state takes priority over arguments; if a saved Bundle exists but has no
        // LOTTERY_TYPE, the arguments are not consulted and the type falls back to the settings.
        if (savedInstanceState == null) savedInstanceState = arguments;
        ScoreLotteryType type = null;
        // The main screen passes LOTTERY_TYPE as a lottery id (an int), so it is stored as one too.
        if (savedInstanceState != null) {
            type = ScoreLotteryType.getScoreLotteryTypeFromLotteryId(savedInstanceState.getInt("LOTTERY_TYPE", -1));
        }
        // A null lookup result falls back to the stored recommend lottery type, converted to a
        // ScoreLotteryType.
        typeSubject = StateObservable.create(type == null ? ScoreLotteryType.getFromRecommendLotteryType(RecommendSortSettings.getInstance().getLotteryType()) : type);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when the type is null, so a restore then takes the settings fallback.
        if (typeSubject.get() != null)
            outState.putInt("LOTTERY_TYPE", typeSubject.get().getId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final PublishSubject<Event> eventBus = getEventBus();
        // The filter button is visible only for Live or Result columns; any other column type,
        // null included, hides it.
        eventBus.ofType(ScoreColumnBinding.class)
                .compose(this.<ScoreColumnBinding>bindUntilDestroyView())
                .subscribe(e -> {
                    ScoreColumnType type = e.getColumnType();
                    binding.filterButton.setVisibility(ScoreColumnType.Live.equals(type) || ScoreColumnType.Result.equals(type) ? View.VISIBLE : View.GONE);
                });
        HeaderViews.populateRadioGroup(binding.lotteryTypeGroup, ScoreLotteryType.getMenu(), typeSubject.get(), info -> typeSubject.set((ScoreLotteryType) info.getKey()));
        // For each delivered type, it is first persisted as the recommend lottery type, then the
        // child score fragment is replaced with one built from the type's id.
        // commitAllowingStateLoss lets a switch made after state is saved go through without
        // throwing, but that switch may not survive a restore.
        typeSubject.subscribe(type -> {
            RecommendSortSettings.getInstance().setLotteryType(type.toRecommendLotteryType());
            Fragment fragment = ScoreMainFragment.create();
            fragment.setArguments(ScoreMainFragment.newArguments(type.getId(), null));
            getChildFragmentManager().beginTransaction().replace(MainResources.id.score_main_fragment, fragment).commitAllowingStateLoss();
        }, e -> {
            showMessage("切换类型出错了");
            e.printStackTrace();
        });
        // The more button posts a TargetViewBinding anchored on itself, and the filter button
        // posts an EmptyBinding; both go onto the same event bus and stop when the view is
        // destroyed.
        RxView.clicks(binding.moreButton).compose(bindUntilDestroyView()).subscribe(v -> eventBus.onNext(TargetViewBinding.of(binding.moreButton)));
        RxView.clicks(binding.filterButton).compose(bindUntilDestroyView()).subscribe(v -> eventBus.onNext(EmptyBinding.create()));
    }
}
