/*
 * Public variant of the score screen. It handles the lottery type and swaps the child
 * ScoreMainFragment the same way as ScoreFragment, but it saves the type as a Parcelable and fills
 * the radio group from the public menu. It also adds an account button that leads to score
 * reminder settings. A logged-out user is sent to sign-in first, and onActivityResult continues to
 * the settings only if the session is logged in afterwards.
 */
package com.bratavik.lottery.main.views;

import app.core.events.Event;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ServiceLocator;
import app.core.rx.StateObservable;
import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.main.fragment.ScorePublicFragmentBinding;
import com.bratavik.lottery.match.binding.EmptyBinding;
import com.bratavik.lottery.match.binding.ScoreColumnBinding;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.views.score.ScoreMainFragment;

import rx.subjects.PublishSubject;

/**
 * 比分直播
 */

public class ScorePublicFragment extends BaseFragment {

    /**
     * Static, so one request code is taken when the class initializes and is shared by every
     * instance; it lets onActivityResult recognize the sign-in result.
     */
    private static final int loginRequestCode = BaseFragment.newRequestCode();

    private StateObservable<ScoreLotteryType> typeSubject;

    private ScorePublicFragmentBinding binding;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so the session state alone decides whether the reminder
        // settings open. Results for other request codes go to the base class.
        if (loginRequestCode == requestCode) {
            // continue only once the user has logged in
            if (UserSession.getInstance().isLoggedIn()) {
                startActivity(ServiceLocator.get(IntentFactory.class).newScoreRemindSettingIntent());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MainResources.layout.main_fragment_score_public, container, false);
        binding = ScorePublicFragmentBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state takes priority over arguments; a missing or null parcelable falls back to
        // the lottery type in RecommendSortSettings.
        if (savedInstanceState == null) savedInstanceState = arguments;
        ScoreLotteryType type = null;
        if (savedInstanceState != null) {
            type = savedInstanceState.getParcelable("LOTTERY_TYPE");
        }
        typeSubject = StateObservable.create(type == null ? ScoreLotteryType.getFromRecommendLotteryType(RecommendSortSettings.getInstance().getLotteryType()) : type);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when null, so a restore then uses the settings fallback.
        if (typeSubject.get() != null)
            outState.putParcelable("LOTTERY_TYPE", typeSubject.get());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final PublishSubject<Event> eventBus = getEventBus();
        // The filter button is shown only while a Live or Result column is active.
        eventBus.ofType(ScoreColumnBinding.class)
                .compose(this.bindUntilDestroyView())
                .subscribe(e -> {
                    ScoreColumnType type = e.getColumnType();
                    binding.filterButton.setVisibility(ScoreColumnType.Live.equals(type) || ScoreColumnType.Result.equals(type) ? View.VISIBLE : View.GONE);
                });

        // The public menu supplies the choices, and a tap writes the chosen key into typeSubject.
        HeaderViews.populateRadioGroup(binding.lotteryTypeGroup, ScoreLotteryType.getPublicMenu(), typeSubject.get(), info -> typeSubject.set((ScoreLotteryType) info.getKey()));
        // Each delivered type is saved as the recommend lottery type and replaces the child
        // fragment; commitAllowingStateLoss avoids an exception if this runs after state is saved.
        typeSubject.subscribe(type -> {
            RecommendSortSettings.getInstance().setLotteryType(type.toRecommendLotteryType());
            Fragment fragment = ScoreMainFragment.create();
            fragment.setArguments(ScoreMainFragment.newArguments(type.getId(), null));
            getChildFragmentManager().beginTransaction().replace(MainResources.id.score_main_fragment, fragment).commitAllowingStateLoss();
        }, e -> {
            showMessage("切换类型出错了");
            e.printStackTrace();
        });
        // Logged-out users go to sign-in under loginRequestCode so that onActivityResult can
        // finish the flow; logged-in users go straight to the reminder settings.
        RxView.clicks(binding.accountButton).compose(bindUntilDestroyView()).subscribe(v -> {
            if(!UserSession.getInstance().isLoggedIn()) {
                startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), loginRequestCode);
            }else {
                startActivity(ServiceLocator.get(IntentFactory.class).newScoreRemindSettingIntent());
            }
        });
        // Filter taps post an EmptyBinding on the shared bus until the view is destroyed.
        RxView.clicks(binding.filterButton).compose(bindUntilDestroyView()).subscribe(v -> eventBus.onNext(EmptyBinding.create()));
    }
}
