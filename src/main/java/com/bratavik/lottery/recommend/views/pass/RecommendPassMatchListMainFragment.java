/*
 * Hosts the match-selection screen for a pass recommendation: a header with close, title and two
 * filter controls above a container holding a RecommendPassMixSelectionFragment. The lottery type
 * and default pass number arrive through newArguments or the activity's extras, which use the same
 * public keys. They are read in onParseArguments and saved in onSaveInstanceState. Apart from
 * close, header clicks do not act here: they publish events on the fragment's event bus for other
 * handlers. The child fragment is added only on first creation.
 */
package com.bratavik.lottery.recommend.views.pass;

import app.core.events.Event;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.betting.sports.confirm.BettingCategoryFragment;
import com.bratavik.lottery.betting.sports.defines.MatchFilterType;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;

import rx.subjects.PublishSubject;

/**
 * 让关比赛选择Fragment
 * <p/>
 * 用户可以在该Fragment填选串关，并且发布该串关方案
 */
public class RecommendPassMatchListMainFragment extends BaseFragment implements PageMarker {

    /**
     * Public so RecommendPassMatchListMainPrestrainActivity can put its intent extras under the
     * same keys the fragment reads.
     */
    public static final String RECOMMEND_LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    public static final String DEFAULT_PASS_NUMBER_KEY = "KEY_DEFAULT_PASS_NUMBER";

    private RecommendLotteryType lotteryType;
    private int defaultPassNumber = 2;


    /**
     * Both values are always put. A null lotteryType is stored as null and replaced with Jczq when
     * parsed.
     */
    public static Bundle newArguments(RecommendLotteryType lotteryType, int defaultPassNumber) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        bundle.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        return bundle;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(RecommendResources.layout.recommend_pass_match_list_main_fragment, container, false);
    }

    @Override
    protected void onParseArguments(Bundle argument, Bundle savedInstanceState) {
        super.onParseArguments(argument, savedInstanceState);
        // Arguments win over saved state. A null or missing type becomes Jczq, and a missing pass
        // number becomes 2.
        Bundle bundle = argument != null ? argument : savedInstanceState;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(RECOMMEND_LOTTERY_TYPE_KEY);
            defaultPassNumber = bundle.getInt(DEFAULT_PASS_NUMBER_KEY, 2);
        }
        if (lotteryType == null) {
            lotteryType = RecommendLotteryType.Jczq;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        outState.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A single bus reference is captured by all three event-posting click handlers below.
        PublishSubject<Event> bus = getEventBus();

        View closeButton = view.findViewById(RecommendResources.Id.core_header_button_left);
        TextView titleTv = (TextView) view.findViewById(RecommendResources.Id.bratavik_ui_page_header_title);
        View oddTypeTv = view.findViewById(RecommendResources.Id.recommend_reference_data_filter);
        View matchTypeTv = view.findViewById(RecommendResources.Id.recommend_match_type_filter);


        // bindUntilDestroyView ends each click subscription when the view is destroyed, so the
        // handlers do not outlive the views they reference.
        RxView.clicks(closeButton).compose(this.<Void>bindUntilDestroyView()).subscribe(
                (v) -> {
                    finish();
                }
        );

        RxView.clicks(titleTv).compose(this.<Void>bindUntilDestroyView()).subscribe(
                (v) -> {
                    // The title view itself is placed in the options event.
                    bus.onNext(BettingOptionsFragment.OptionsViewEvent.create(titleTv));
                }
        );


        RxView.clicks(oddTypeTv).compose(this.<Void>bindUntilDestroyView()).subscribe(
                (v) -> {
                    // Both filter buttons post the same MatchFilterEvent type with a null second
                    // value. They differ only in the view passed and the MatchFilterType,
                    // ReferenceData here and MatchType below.
                    bus.onNext(BettingCategoryFragment.MatchFilterEvent.create(oddTypeTv, null, MatchFilterType.ReferenceData));
                }
        );

        RxView.clicks(matchTypeTv).compose(this.<Void>bindUntilDestroyView()).subscribe(
                (v) -> {
                    bus.onNext(BettingCategoryFragment.MatchFilterEvent.create(matchTypeTv, null, MatchFilterType.MatchType));
                }
        );

        // On a recreation, savedInstanceState is non-null and the child fragment manager brings
        // back the existing child, so adding it again is skipped. Only defaultPassNumber is
        // forwarded, because newInstance fixes the type itself.
        if (savedInstanceState == null) {
            //让关目前只有竞彩足球比赛
            getChildFragmentManager().beginTransaction().replace(RecommendResources.Id.recommend_container, RecommendPassMixSelectionFragment.newInstance(defaultPassNumber)).commitAllowingStateLoss();
        }
    }
}
