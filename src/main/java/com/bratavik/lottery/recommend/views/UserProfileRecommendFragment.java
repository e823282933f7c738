/*
 * Shows a user's recommendation list in a child RecommendListFragment with a statistics header
 * that holds a category selector. The arguments carry a lottery type, a pass number and a user id,
 * each optional and written only when present. The header is built on the first global layout pass
 * while the statistics request runs at the same time; pendingStatistics lets whichever of the two
 * finishes last apply the statistics. Category changes go out on the event bus as MainTypeParams.
 */
package com.bratavik.lottery.recommend.views;

import app.core.events.Event;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.core.rx.StateObservable;

import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.defines.RecommendMainType;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.params.MainTypeParams;
import com.bratavik.lottery.recommend.models.RecommendStatistics;
import com.bratavik.lottery.recommend.requests.RecommendStatisticsRequest;

import java.util.ArrayList;
import java.util.Arrays;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

public class UserProfileRecommendFragment extends BaseFragment implements Availability {
    private static final String RECOMMEND_LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    public static final String DEFAULT_PASS_NUMBER_KEY = "KEY_DEFAULT_PASS_NUMBER";

    /**
     * Category codes 0 and 1. The selector lists allCategory first, and it is also the initial
     * value of categoryHolder.
     */
    private static final CodeNamePair allCategory = new CodeNamePair(0, "全部");
    private static final CodeNamePair gravityCenterCategory = new CodeNamePair(1, "重心");

    private static final CodeNamePair defaultCategory = allCategory;

    private static final ArrayList<CodeNamePair> categories = new ArrayList<CodeNamePair>(Arrays.asList(defaultCategory, gravityCenterCategory));

    /**
     * The current category, shared with the header's selector, which writes it; each value becomes
     * a MainTypeParams event.
     */
    private StateObservable<CodeNamePair> categoryHolder = StateObservable.create(defaultCategory);

    private RecommendLotteryType lotteryType;
    private Integer passNumber;
    private Integer userId;

    private SerialSubscription requestSubscription = new SerialSubscription();

    UserProfileRecommendStatisticsView statisticsView;
    /**
     * The last statistics received, kept so that a header built after the response can still show
     * them.
     */
    private RecommendStatistics pendingStatistics;

    protected static Bundle createArguments(RecommendLotteryType lotteryType,
                                            Integer defaultPassNumber, Integer userId) {
        Bundle args = new Bundle();

        // Each value is written only when it is non-null, so onParseArguments leaves the matching
        // field null when it is absent.
        if (lotteryType != null) {
            args.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        }

        if (defaultPassNumber != null) {
            args.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }

        if (userId != null) {
            args.putInt("USER_ID", userId);
        }

        return args;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(RecommendResources.layout.recommend_user_profile_recommend, container, false);
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);

        // Arguments take precedence; saved state is read only when there are none.
        Bundle argset = args != null ? args : savedInstanceState;

        if (argset != null) {
            if (argset.containsKey(RECOMMEND_LOTTERY_TYPE_KEY)) {
                lotteryType = argset.getParcelable(RECOMMEND_LOTTERY_TYPE_KEY);
            }
            if (argset.containsKey(DEFAULT_PASS_NUMBER_KEY)) {
                passNumber = argset.getInt(DEFAULT_PASS_NUMBER_KEY);
            }
            if (argset.containsKey("USER_ID")) {
                userId = argset.getInt("USER_ID");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lotteryType != null) {
            outState.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        }

        if (passNumber != null) {
            outState.putInt(DEFAULT_PASS_NUMBER_KEY, passNumber);
        }
        if (userId != null) {
            outState.putInt("USER_ID", userId);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new SerialSubscription is made for each view and tied to that view through
        // bindUntilDestroyView.
        requestSubscription = new SerialSubscription();
        bindUntilDestroyView(requestSubscription);

        final PublishSubject<Event> eventBus = getEventBus();

        categoryHolder.compose(this.<CodeNamePair>bindUntilDestroyView()).subscribe(new Action1<CodeNamePair>() {
            @Override
            public void call(CodeNamePair mainType) {
                // Compares by identity: only the gravityCenterCategory instance maps to
                // GRAVITY_CENTER, and any other value, allCategory included, maps to RECOMMEND.
                eventBus.onNext(MainTypeParams.of(mainType == gravityCenterCategory ? RecommendMainType.GRAVITY_CENTER : RecommendMainType.RECOMMEND));
            }
        });

        // The list uses the RECOMMEND type for this user and pass number; the fragment reference
        // is kept so the header can be added to it later.
        final RecommendListFragment fragment = RecommendListFragment.newInstance(lotteryType, passNumber, RecommendType.RECOMMEND.getId(), userId, (Integer) null);
        getChildFragmentManager().beginTransaction().replace(RecommendResources.Id.recommend_user_profile_recommend_container, fragment).commitAllowingStateLoss();

        // Builds the statistics header once, on the first layout pass
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener removes itself after the first pass; this flag also keeps the
            // header from being rebuilt.
            boolean laidOut = false;
            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }

                laidOut = true;
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The header is attached to the list fragment only here, on the layout pass after
                // the asynchronous commit above.
                statisticsView = new UserProfileRecommendStatisticsView(getActivity());
                statisticsView.bindTypeSelector(getActivity(), categories, categoryHolder);
                fragment.addHeaderView(statisticsView);
                // Applies statistics that arrived before the header existed.
                if (pendingStatistics != null) {
                    statisticsView.update(getChildFragmentManager(), passNumber, pendingStatistics.getBadges(), pendingStatistics.getWinInfo());
                }
            }
        });

        // If the response arrives before the first layout pass, the statistics are kept and
        // applied when the header is built.
        requestSubscription.set(RecommendStatisticsRequest.create(lotteryType)
                .setPassNumber(passNumber)
                .setFrom(2)
                .setUserId(userId).asBodyObservable()
                .subscribe(new Action1<RecommendStatistics>() {
                    @Override
                    public void call(RecommendStatistics statistics) {
                        pendingStatistics = statistics;
                        if (statisticsView != null) {
                            statisticsView.update(getChildFragmentManager(), passNumber, statistics.getBadges(), statistics.getWinInfo());
                        }
                    }
                }, ErrorHandler.create(getActivity(), "获取统计数据失败")));

    }

    public static UserProfileRecommendFragment newInstance(RecommendLotteryType lotteryType,
                                            Integer defaultPassNumber, Integer userId) {
        UserProfileRecommendFragment fragment = new UserProfileRecommendFragment();

        Bundle args = createArguments(lotteryType, defaultPassNumber, userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isAvailable() {
        // Always reports unavailable, whatever the state.
        return false;
    }
}
