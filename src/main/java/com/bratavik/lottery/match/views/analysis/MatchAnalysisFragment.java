/*
 * Match analysis tab that implements ResultSource for the section views it builds. Visible groups
 * come from MatchAnalysisColumnType filtered by restricted mode. Each child view is delegated to
 * MatchAnalysisViewBuilder, together with this fragment, the host's match context and two
 * subscription holders owned here. Every loaded MatchAnalysisData is split into three result
 * holders that the ResultSource getters hand out. Subscriptions start in onViewCreated and are
 * released in onDestroyView.
 */
package com.bratavik.lottery.match.views.analysis;

import android.os.Bundle;
import android.view.View;

import app.core.rx.ValueHolder;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.match.contracts.ResultSource;
import com.bratavik.lottery.match.defines.MatchAnalysisColumnType;
import com.bratavik.lottery.match.models.MatchAnalysisData;
import com.bratavik.lottery.match.requests.MatchAnalysisDataRequest;
import com.bratavik.lottery.match.score.AnalysisTableBuilder;
import com.bratavik.lottery.match.score.MatchAnalysisViewBuilder;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class MatchAnalysisFragment extends BaseExpandableAnalysisFragment<MatchAnalysisData, MatchAnalysisColumnType> implements ResultSource {
    /**
     * Created again in each onViewCreated and unsubscribed in onDestroyView. It is also passed to
     * the view builder.
     */
    private CompositeSubscription requestSubscription;
    /**
     * Final for the fragment's whole life and handed to the view builder. It is unsubscribed when
     * the view is destroyed.
     */
    private final SerialSubscription dataSubscription = new SerialSubscription();
    ValueHolder<ResultHolder> historySubject = ValueHolder.create();
    ValueHolder<ResultHolder> homeSubject = ValueHolder.create();
    ValueHolder<ResultHolder> guestSubject = ValueHolder.create();

    public static MatchAnalysisFragment create() {
        return new MatchAnalysisFragment();
    }

    @Override
    protected Integer getTabId() {
        // Tab id for the base class's selection check. This tab loads when the selected value is
        // 2.
        return 2;
    }

    @Override
    public View createChildView(MatchAnalysisData data, int groupPosition, int childPosition, boolean isLastChild) {
        if (groups.size() <= groupPosition) {
            return AnalysisTableBuilder.createNoDataView(getActivity());
        }
        MatchAnalysisColumnType columnType = groups.get(groupPosition).getKey();
        // The holders passed here are the ones unsubscribed in onDestroyView. The current match
        // infos are read when the view is built.
        return MatchAnalysisViewBuilder.buildView(getActivity(), this, requestSubscription,
                dataSubscription, matchSource.getSportType(), matchSource.getDisplayLimit(), matchSource.getMatchInfos()
                .get(), data, columnType);
    }

    @Override
    public BasicData.MatchAnalysisSportConfig getSportConfig() {
        return matchSource.getSportConfig();
    }

    @Override
    public ValueHolder<ResultHolder> getHomeResults() {
        return guestSubject;
    }

    @Override
    public void onDestroyView() {
        dataSubscription.unsubscribe();
        requestSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestSubscription = new CompositeSubscription();
        // Each loaded result updates all three holders together, so the history, home and guest
        // data always come from the same response.
        requestSubscription.add(resultObserver.values().subscribe(new Action1<MatchAnalysisData>() {
            @Override
            public void call(MatchAnalysisData matchAnalysisData) {
                historySubject.set(new ResultHolder(matchAnalysisData.getHistoryMatch()));
                homeSubject.set(new ResultHolder(matchAnalysisData.getHomeMatch()));
                guestSubject.set(new ResultHolder(matchAnalysisData.getGuestMatch()));
            }
        }));
    }


    @Override
    public List<GroupWithKey<MatchAnalysisColumnType>> getGroups() {
        // Rebuilt on every call, reusing the shared groups list. Exactly one of Recommendation and
        // InjurySituation is dropped: in restricted mode Recommendation is skipped, otherwise
        // InjurySituation is.
        groups.clear();
        for (MatchAnalysisColumnType columnType : MatchAnalysisColumnType.values()) {
            if ((AppRuntime.isRestrictedMode() && columnType == MatchAnalysisColumnType.Recommendation) ||
                    (!AppRuntime.isRestrictedMode() && columnType == MatchAnalysisColumnType.InjurySituation)) {
                continue;
            }
            groups.add(new GroupWithKey<>(columnType, columnType.getName()));
        }
        return groups;
    }

    @Override
    public ValueHolder<ResultHolder> getRecentResults() {
        return historySubject;
    }

    @Override
    public ValueHolder<ResultHolder> getStatistics() {
        return homeSubject;
    }

    @Override
    protected MatchAnalysisDataRequest createRequest() {
        // Sport type and schedule id come from the host. hasMatchInfo becomes true once a bus
        // event has forced a reload.
        return MatchAnalysisDataRequest.create().setSportType(matchSource.getSportType())
                .setScheduleId(matchSource.getDisplayLimit()).setHasMatchInfo(hasMatchInfo);
    }

}
