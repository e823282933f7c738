/*
 * Shows past match results for one schedule as a summary, a trend of coloured bars and a
 * fixed-height table of rows, with radio-button filters that change the query. bind must be called
 * first: it wires the data source, state view, adapter and filters, and reuses any result cached
 * in the provider's holder. requestData sends the request built by createRequest. Its
 * notifications pass through stateReference, which drives the loading layout, and through
 * dataSubject, whose values redraw the summary and are written back with the filter into the
 * holder, while the callback fills the table. Football and basketball differ in which columns and
 * summary views are shown.
 */
package com.bratavik.lottery.match.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.utils.UiUtil;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.core.widgets.StateView;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.SimpleListAdapter;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.match.MatchResources.ColorRes;
import com.bratavik.lottery.match.MatchResources.DimenRes;
import com.bratavik.lottery.match.MatchResources.IdRes;
import com.bratavik.lottery.match.MatchResources.LayoutRes;
import com.bratavik.lottery.match.MatchResources.StringRes;
import com.bratavik.lottery.match.defines.MatchResultType;
import com.bratavik.lottery.match.contracts.ResultSource;
import com.bratavik.lottery.match.contracts.ResultSource.ResultHolder;
import com.bratavik.lottery.match.models.MatchResultData;
import com.bratavik.lottery.match.models.MatchResultInfo;
import com.bratavik.lottery.match.requests.GuestMatchDataRequest;
import com.bratavik.lottery.match.requests.HistoryMatchDataRequest;
import com.bratavik.lottery.match.requests.HomeMatchDataRequest;
import com.bratavik.lottery.match.score.AnalysisTableBuilder;

import app.core.rx.ResultSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Acts as its own adapter creator and binder, so rows are built by create and filled by bind using
 * this view's sportType and activity.
 */
public class MatchResultDataView extends RelativeLayout implements BaseHolderAdapter.Creator<MatchResultDataView.ItemViewHolder>, BaseHolderAdapter.Binder<MatchResultDataView.ItemViewHolder, MatchResultInfo> {
    private Activity activity;
    /**
     * Passed in by the caller; each request replaces what it holds, which unsubscribes the
     * previous request.
     */
    private SerialSubscription dataSubscription;
    private SportType sportType;
    private DataSourceType dataType;
    private ResultSource dataProvider;
    /**
     * Maps each filter key to the selected option code; bind replaces it with the holder's map
     * when one exists, the filter buttons update it, and every request sends it.
     */
    private Map<String, Integer> queryFilter = new HashMap<>();
    private MatchResultData matchResultData;
    private View headerContainer, listContainer;

    private int scheduleId;
    private BasicData.MatchAnalysisMatchFilterConfig filterConfig;
    /**
     * Receives every notification of a request through doOnEach: values redraw the summary and are
     * saved, and errors go to the state view.
     */
    private final ResultSubject<MatchResultData> dataSubject = ResultSubject.create();
    private SimpleStateView stateView;
    /**
     * Set by the operator lifted in requestData; it is bound to the state view and to the layout
     * switch in bind.
     */
    private State.Reference stateReference = State.Reference.create();
    private SimpleListAdapter<ItemViewHolder, MatchResultInfo> adapter;
    /**
     * Width in pixels for each team column, computed on the first row bind and kept afterwards.
     */
    private Integer contentWidth;

    public MatchResultDataView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 将当前查询过滤条件及数据保存到{@code dataProvider}对应的数据源;
     */
    private void applyQueryFilter() {
        // Nothing is saved without a provider; the holder is picked with the same type mapping
        // that getMatchResultDataSource uses.
        if (dataProvider == null) {
            return;
        }
        ResultHolder dataSource = null;
        switch (dataType) {
            case History:
                dataSource = dataProvider.getRecentResults().get();
                break;
            case Home:
                dataSource = dataProvider.getStatistics().get();
                break;
            case Guest:
                dataSource = dataProvider.getHomeResults().get();
                break;
        }
        if (dataSource == null) {
            return;
        }
        // Saves the live filter map and the last result, which may still be null, so a later bind
        // can restore both without a request.
        dataSource.setCounts(queryFilter);
        dataSource.setResult(matchResultData);
    }

    /**
     * Returns the filter layout for the current type from the sport config's query filter, or null
     * when there is no provider or no query filter, in which case bind adds no buttons.
     */
    private BasicData.MatchAnalysisMatchFilterConfig getFilterConfig() {
        if (dataProvider != null && dataProvider.getSportConfig().getQueryFilter() != null) {
            switch (dataType) {
                case History:
                    return dataProvider.getSportConfig().getQueryFilter().getHistoryMatch();
                case Home:
                    return dataProvider.getSportConfig().getQueryFilter().getHomeMatch();
                case Guest:
                    return dataProvider.getSportConfig().getQueryFilter().getGuestMatch();
            }
        }
        return null;
    }

    /**
     * Used by bind to restore cached state; returns null without a provider.
     */
    private ResultSource.ResultHolder getMatchResultDataSource() {
        if (dataProvider == null) {
            return null;
        }
        switch (dataType) {
            case History:
                return dataProvider.getRecentResults().get();
            case Home:
                return dataProvider.getStatistics().get();
            case Guest:
                return dataProvider.getHomeResults().get();
        }
        return null;
    }

    /**
     * Reads the adapter created in bind, so calling it before bind fails on a null adapter.
     */
    protected int getListCount() {
        return adapter.itemCount();
    }

    /**
     * 根据列表条数显示或隐藏列表，并调整列表容器高度
     */
    private void updateListHeight() {
        // With no rows, both the header and the table are hidden instead of leaving an empty
        // fixed-height box.
        if (getListCount() == 0) {
            headerContainer.setVisibility(GONE);
            listContainer.setVisibility(GONE);
            return;
        }
        headerContainer.setVisibility(VISIBLE);
        listContainer.setVisibility(VISIBLE);
        // Each row is exactly the row-height dimension that create sets, and one extra pixel is
        // added per gap between rows; for example, 40 px rows and 5 rows give 5 × 40 + 4 = 204 px.
        int listHeight = getContext().getResources().getDimensionPixelSize(DimenRes.match_analysis_table_row_height) * getListCount() + (getListCount() - 1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
        // Missing params are replaced with full-width ones; otherwise only the height changes.
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
        } else {
            params.height = listHeight;
        }
        listContainer.setLayoutParams(params);
    }

    protected void clearList() {
        adapter.clearItems();
    }

    /**
     * Builds the request for the current type from the sport, the schedule id and the live filter
     * map, so a filter change made before the call is included.
     */
    protected LotteryRequest<MatchResultData> createRequest() {
        switch (dataType) {
            case History:
                return HistoryMatchDataRequest.create()
                        .setSportType(sportType)
                        .setScheduleId(scheduleId)
                        .setQueryFilter(queryFilter);
            case Home:
                return HomeMatchDataRequest.create()
                        .setSportType(sportType)
                        .setScheduleId(scheduleId)
                        .setQueryFilter(queryFilter);
            case Guest:
                return GuestMatchDataRequest.create()
                        .setSportType(sportType)
                        .setScheduleId(scheduleId)
                        .setQueryFilter(queryFilter);
            default:
                return null;
        }
    }

    /**
     * Fills the table with the result; the summary and trend are updated separately through
     * dataSubject.
     */
    protected void loadData() {
        requestData(new Action1<MatchResultData>() {
            @Override
            public void call(MatchResultData matchResultData) {
                showData(matchResultData);
            }
        });
    }

    public MatchResultDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Only inflates the layout; nothing works until bind is called.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.match_analysis_match_result_data, this);
    }

    /**
     * Must run once before use, since it creates the adapter and looks up the views. The cached
     * filter and result are read from the provider's holder first, so addFilterButtons can check
     * the saved options and a cached result can be shown without a request. Within this class, a
     * request starts only from the state view's reload or from a filter change.
     */
    public void bind(Activity activity, CompositeSubscription subscription, SerialSubscription dataSubscription, SportType sportType, int scheduleId, DataSourceType dataType, ResultSource dataProvider) {
        this.activity = activity;
        this.dataSubscription = dataSubscription;
        this.sportType = sportType;
        this.scheduleId = scheduleId;
        this.dataType = dataType;
        this.dataProvider = dataProvider;

        if (this.dataProvider != null) {
            ResultHolder holder = getMatchResultDataSource();
            if (holder != null) {
                this.queryFilter = holder.getCounts();
                this.matchResultData = holder.getResult();
                this.filterConfig = getFilterConfig();
            }
        }

        //加载状态相关处理
        final ListView listView = (ListView) findViewById(IdRes.core_list_content);
        stateView = (SimpleStateView) findViewById(IdRes.core_loading_state);
        // The state view is the list's empty view, so it shows while the table has no rows; the
        // added subscription removes the listener and the empty view when the composite
        // subscription is unsubscribed.
        if (stateView != null) {
            listView.setEmptyView(stateView);
            stateView.setOnReloadListener(new StateView.OnReloadListener() {
                @Override
                public void onReload() {
                    loadData();
                }
            });
            subscription.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    listView.setEmptyView(null);
                    stateView.setOnReloadListener(null);
                }
            }));
            // The state view follows the request state and shows errors from dataSubject.
            subscription.add(stateView.stateRelay.bind(stateReference.replayLast()));
            subscription.add(stateView.errorRelay.bind(dataSubject.errors()));
        }

        //列表
        adapter = SimpleListAdapter.create(this, this);
        listView.setAdapter(adapter);
        // Detaches the adapter and the item click listener when the composite subscription ends.
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                listView.setAdapter(null);
                listView.setOnItemClickListener(null);
            }
        }));

        final View trendContainer = findViewById(IdRes.match_analysis_match_result_data_result_trend_container);
        final View pureTrendContainer = findViewById(IdRes.match_analysis_match_result_data_result_trend_container_pure);
        final TextView resultSummary = (TextView) findViewById(IdRes.match_analysis_match_result_data_result_summary);
        final LinearLayout resultTrend = (LinearLayout) findViewById(IdRes.match_analysis_match_result_data_result_trend);
        final TextView summary = (TextView) findViewById(IdRes.match_analysis_match_result_data_summary);
        final TextView summaryPure = (TextView) findViewById(IdRes.match_analysis_match_result_data_summary_pure);
        final TextView noData = (TextView) findViewById(IdRes.match_analysis_match_result_data_no_data);
        RadioGroup gameFilter = (RadioGroup) findViewById(IdRes.match_analysis_match_result_data_match_game_filter);
        RadioGroup teamFilter = (RadioGroup) findViewById(IdRes.match_analysis_match_result_data_match_team_filter);
        headerContainer = findViewById(IdRes.match_analysis_match_result_data_header_container);
        listContainer = findViewById(IdRes.match_analysis_match_result_data_list_container);

        // Filter buttons are added only when the sport config provides a layout for this type;
        // addFilterButtons also writes the chosen options into queryFilter.
        if (filterConfig != null) {
            addFilterButtons(gameFilter, filterConfig.getMatchGame());
            addFilterButtons(teamFilter, filterConfig.getMatchTeam());
        }

        // Football shows the bar trend and the single result column; basketball shows the plain
        // summary and the two other result columns instead.
        if (sportType.equals(SportType.Football)) {
            trendContainer.setVisibility(VISIBLE);
            pureTrendContainer.setVisibility(GONE);
            findViewById(IdRes.match_analysis_match_result_data_match_rf_result_title).setVisibility(GONE);
            findViewById(IdRes.match_analysis_match_result_data_match_zf_result_title).setVisibility(GONE);
        } else if (sportType.equals(SportType.Basketball)) {
            trendContainer.setVisibility(GONE);
            pureTrendContainer.setVisibility(VISIBLE);
            findViewById(IdRes.match_analysis_match_result_data_match_result_title).setVisibility(GONE);
        }

        // While loading or after a failure, the header is hidden and the table area gets a fixed
        // 200 dp height so the state view has room; other states leave the layout to
        // updateListHeight.
        subscription.add(stateReference.replayLast().subscribe(new Action1<State>() {
            @Override
            public void call(State state) {
                switch (state) {
                    case PENDING:
                    case FAILED:
                        headerContainer.setVisibility(GONE);
                        listContainer.setVisibility(VISIBLE);
                        int height = DensityUtil.dip2px(getContext(), 200);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
                        if (params == null) {
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                        } else {
                            params.height = height;
                        }
                        listContainer.setLayoutParams(params);
                        break;
                }
            }
        }));

        // Redraws the summary area for one result. It needs a non-null result with at least one
        // detail row; otherwise football shows the no-data text, and basketball puts the no-data
        // string in the plain summary.
        final Action1<MatchResultData> dataAction = new Action1<MatchResultData>() {
            @Override
            public void call(MatchResultData data) {
                if (data != null && !ItemList.isNullOrEmpty(data.getDetails())) {
                    if (sportType.equals(SportType.Football)) {
                        resultSummary.setVisibility(VISIBLE);
                        resultTrend.setVisibility(VISIBLE);
                        summary.setVisibility(VISIBLE);
                        noData.setVisibility(GONE);

                        // Bars are rebuilt from scratch on each call, so old bars do not pile up.
                        resultTrend.removeAllViews();
                        //统计数据
                        summary.setText(data.getSummary());
                        //走势
                        TextView textViewLeft = createTextView("近");
                        resultTrend.addView(textViewLeft, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        //通过取父容器的高度然后减去每一个子view的高度来得到一杆子的最大高度
                        int maxHeight = trendContainer.getLayoutParams().height - resultSummary.getLayoutParams().height - summary.getLayoutParams().height;
                        int winCount = 0, drawCount = 0, loseCount = 0;
                        for (int i = 0; i < data.getDetails().size(); i++) {
                            MatchResultInfo info = data.getDetails().get(i);
                            //根据走势,设置不同的高度
                            MatchResultType matchResultType = MatchResultType.getMatchResultType(info.getResult());
                            // A win keeps the full height, a draw two thirds and a loss one third;
                            // with maxHeight 100, integer division gives 100, 66 and 33. A result
                            // that maps to no type keeps the full height and is not counted.
                            int itemHeight = maxHeight;
                            if (matchResultType != null) {
                                switch (matchResultType) {
                                    case Win:
                                        winCount++;
                                        break;
                                    case Draw:
                                        drawCount++;
                                        itemHeight = maxHeight / 3 * 2;
                                        break;
                                    case Lose:
                                        loseCount++;
                                        itemHeight = maxHeight / 3;
                                        break;
                                }
                            }
                            View view = new View(getContext());
                            view.setBackgroundColor(AnalysisTableBuilder.getMatchResultColor(getContext(), info.getResult()));
                            // Each bar is 18 dp wide with a 5 dp left margin; the last bar also
                            // gets 5 dp on the right, so it keeps a gap before the closing label.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 18), itemHeight);
                            params.setMargins(DensityUtil.dip2px(getContext(), 5), 0, i == data.getDetails().size() - 1 ? DensityUtil.dip2px(getContext(), 5) : 0, 0);
                            resultTrend.addView(view, params);
                        }
                        TextView textViewRight = createTextView("远");
                        resultTrend.addView(textViewRight, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        //统计数据显示
                        resultSummary.setText(winCount + MatchResultType.Win.getName() + drawCount + MatchResultType.Draw.getName() + loseCount + MatchResultType.Lose.getName());
                    } else if (sportType.equals(SportType.Basketball)) {
                        summaryPure.setText(data.getSummary());
                    }
                } else {
                    if (sportType.equals(SportType.Football)) {
                        resultSummary.setVisibility(GONE);
                        resultTrend.setVisibility(GONE);
                        summary.setVisibility(GONE);
                        noData.setVisibility(VISIBLE);
                    } else if (sportType.equals(SportType.Basketball)) {
                        summaryPure.setText(StringRes.match_analysis_no_data);
                    }
                }
            }
        };

        // Every value from any request redraws the summary, then becomes the cached result and is
        // saved with the filter into the holder.
        subscription.add(dataSubject.values().subscribe(new Action1<MatchResultData>() {
            @Override
            public void call(MatchResultData data) {
                dataAction.call(data);
                matchResultData = data;
                applyQueryFilter();
            }
        }));
        // A cached result is shown directly in both the table and the summary, since within this
        // class dataSubject only sees results of new requests.
        if (matchResultData != null) {
            showData(matchResultData);
            dataAction.call(matchResultData);
        }
    }

    public MatchResultDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Empties the table first, so the list's empty view, the state view, takes over while the
     * request runs.
     */
    protected void refresh() {
        clearList();
        loadData();
    }

    public void setResults(List<MatchResultInfo> items) {
        adapter.setItems(items);
        updateListHeight();
    }

    protected void showData(MatchResultData data) {
        // A null result or empty details passes null, not an empty list, to setResults.
        setResults(data == null || ItemList.isNullOrEmpty(data.getDetails()) ? null : data.getDetails().toList());
    }

    protected void requestData(final Action1<MatchResultData> callback) {
        // Setting a new composite into the serial subscription unsubscribes the one held before,
        // so an older request still in flight is dropped and cannot overwrite newer data.
        CompositeSubscription subscription = new CompositeSubscription();
        dataSubscription.set(subscription);
        // The state operator sits before doOnEach, so the state changes on the same notifications
        // that reach dataSubject. nest plus OperatorRetryOnLogin wraps the whole chain, and load
        // failures go to the error handler built from the context.
        subscription.add(createRequest()
                .asBodyObservable()
                .lift(stateReference.<MatchResultData>operator())
                .doOnEach(dataSubject)
                .nest()
                .lift(OperatorRetryOnLogin.<MatchResultData>create())
                .subscribe(new Action1<MatchResultData>() {
                    @Override
                    public void call(MatchResultData matchResultData) {
                        callback.call(matchResultData);
                    }
                }, ErrorHandler.createLoadFailure(getContext())));

    }

    public enum DataSourceType {
        History, Home, Guest;
    }

    /**
     * Builds the small tertiary-coloured labels placed at each end of the bar row.
     */
    private TextView createTextView(CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DimenRes.core_text_extra_small));
        textView.setTextColor(getContext().getResources().getColor(ColorRes.core_text_tertiary));
        return textView;
    }

    /**
     * Adds one radio button per filter option and marks the saved one, or else the default one. A null filter adds
     * nothing.
     */
    private void addFilterButtons(RadioGroup group, BasicData.MatchAnalysisQueryFilterInfo filter) {
        if (filter == null) {
            return;
        }
        // An option saved in queryFilter takes priority over the filter's default index.
        final Integer savedCode = queryFilter.get(filter.getKey());
        for (int i = 0; i < filter.getValues().size(); i++) {
            final CodeNamePair option = filter.getValues().get(i);
            RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(LayoutRes.core_radio_button, null);
            button.setText(option.getName());
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DimenRes.core_text_small));
            button.setTextColor(getContext().getResources().getColor(ColorRes.core_text_primary));
            button.setSingleLine(true);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Every button after the first gets a 5 dp left gap.
            if (i > 0) {
                params.setMargins(DensityUtil.dip2px(getContext(), 5), 0, 0, 0);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the option already stored does nothing; any other option is stored,
                    // saved to the holder, and the table is reloaded with a new request. For
                    // example, with the key stored as 1, clicking code 1 returns at once, while
                    // clicking code 2 triggers refresh.
                    if (queryFilter.containsKey(filter.getKey()) && queryFilter.get(filter.getKey()).intValue() == option.getCode()) {
                        return;
                    }
                    queryFilter.put(filter.getKey(), option.getCode());
                    applyQueryFilter();
                    refresh();
                }
            });
            group.addView(button, params);
            // The saved option, or else the default option, is checked and written into
            // queryFilter here.
            if (savedCode != null ? savedCode.intValue() == option.getCode() : i == filter.getDefaultIndex()) {
                button.setChecked(true);
                queryFilter.put(filter.getKey(), filter.getValues().get(i).getCode());
            }
        }
        // Saves the options checked above into the holder once all buttons exist.
        applyQueryFilter();
    }

    @Override
    public ItemViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(getContext()).inflate(LayoutRes.match_analysis_match_result_data_item, null, false);
        itemView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(DimenRes.match_analysis_table_row_height)));
        TextView timeView = (TextView) itemView.findViewById(IdRes.match_analysis_match_result_data_match_time);
        TextView matchNameView = (TextView) itemView.findViewById(IdRes.match_analysis_match_result_data_match_name);
        TextView homeTeamView = (TextView) itemView.findViewById(IdRes.match_analysis_match_result_data_match_home_team);
        TextView scoreView = (TextView) itemView.findViewById(IdRes.match_analysis_match_result_data_match_score);
        scoreView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), sportType.equals(SportType.Football) ? 30 : 54), LinearLayout.LayoutParams.MATCH_PARENT));
        TextView guestTeamView = (TextView) itemView.findViewById(IdRes.match_analysis_match_result_data_match_guest_team);
        TextView resultView = (TextView) itemView.findViewById(IdRes.match_analysis_match_result_data_match_result);
        TextView rfResultView = (TextView) itemView.findViewById(IdRes.match_analysis_match_result_data_match_rf_result);
        TextView zfResultView = (TextView) itemView.findViewById(IdRes.match_analysis_match_result_data_match_zf_result);
        if (sportType.equals(SportType.Football)) {
            rfResultView.setVisibility(GONE);
            zfResultView.setVisibility(GONE);
        } else if (sportType.equals(SportType.Basketball)) {
            resultView.setVisibility(GONE);
        }
        return new ItemViewHolder(itemView, timeView, matchNameView, homeTeamView, scoreView, guestTeamView, resultView, rfResultView, zfResultView);
    }

    @Override
    public void bind(ItemViewHolder holder, MatchResultInfo info, int position) {
        // Computed on the first bind only: the screen width minus the fixed layout widths of the
        // time, name, score and sport-specific result columns, halved for the two team columns.
        // For example, 1080 px minus 150, 150, 90 and a 90 px football result column leaves 600,
        // so each team gets 300 px. It needs the activity from bind and exact widths in the item
        // layout.
        if (contentWidth == null) {
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            contentWidth = metric.widthPixels;
            contentWidth -= holder.getTimeView().getLayoutParams().width + holder.getMatchNameView().getLayoutParams().width + holder.getScoreView().getLayoutParams().width;
            if (sportType.equals(SportType.Football)) {
                contentWidth -= holder.getResultView().getLayoutParams().width;
            } else if (sportType.equals(SportType.Basketball)) {
                contentWidth -= holder.getRfResultView().getLayoutParams().width + holder.getZfResultView().getLayoutParams().width;
            }
            contentWidth /= 2;
        }

        holder.getTimeView().setText(info.getDateText());
        holder.getMatchNameView().setText(info.getMatchName());

        holder.getHomeTeamView().setText(UiUtil.getTextViewText(info.getHomeTeam(), holder.getHomeTeamView(), contentWidth));
        // Only the team marked by isHome is coloured by the result; the other side uses the
        // primary text colour.
        if (info.isHome()) {
            holder.getHomeTeamView().setTextColor(AnalysisTableBuilder.getMatchResultColor(getContext(), info.getResult()));
        } else {
            holder.getHomeTeamView().setTextColor(getContext().getResources().getColor(ColorRes.core_text_primary));
        }

        holder.getScoreView().setText(info.getScoreText());
        holder.getScoreView().setTextColor(AnalysisTableBuilder.getMatchResultColor(getContext(), info.getResult()));

        holder.getGuestTeamView().setText(UiUtil.getTextViewText(info.getGuestTeam(), holder.getGuestTeamView(), contentWidth));
        if (!info.isHome()) {
            holder.getGuestTeamView().setTextColor(AnalysisTableBuilder.getMatchResultColor(getContext(), info.getResult()));
        } else {
            holder.getGuestTeamView().setTextColor(getContext().getResources().getColor(ColorRes.core_text_primary));
        }

        if (sportType.equals(SportType.Football)) {
            // An unrecognised result leaves the result text empty.
            MatchResultType matchResultType = MatchResultType.getMatchResultType(info.getResult());
            holder.getResultView().setText(matchResultType == null ? null : matchResultType.getName());
            holder.getResultView().setTextColor(AnalysisTableBuilder.getMatchResultColor(getContext(), info.getResult()));
        } else if (sportType.equals(SportType.Basketball)) {
            // Basketball shows two separate results, each with its own text and colour.
            holder.getRfResultView().setText(info.getRfText());
            holder.getRfResultView().setTextColor(AnalysisTableBuilder.getMatchResultColor(getContext(), info.getRfResult()));
            holder.getZfResultView().setText(info.getZfText());
            holder.getZfResultView().setTextColor(AnalysisTableBuilder.getMatchResultColor(getContext(), info.getZfResult()));
        }
    }


    /**
     * Keeps the row's text views so bind does not look them up again; the item view itself goes to
     * the base holder.
     */
    protected static class ItemViewHolder extends ViewHolder<View> {
        private final TextView timeView;
        private final TextView matchNameView;
        private final TextView homeTeamView;
        private final TextView scoreView;
        private final TextView guestTeamView;
        private final TextView resultView;
        private final TextView rfResultView;
        private final TextView zfResultView;

        public ItemViewHolder(View itemView, TextView timeView, TextView matchNameView, TextView homeTeamView, TextView scoreView, TextView guestTeamView, TextView resultView, TextView rfResultView, TextView zfResultView) {
            super(itemView);
            this.timeView = timeView;
            this.matchNameView = matchNameView;
            this.homeTeamView = homeTeamView;
            this.scoreView = scoreView;
            this.guestTeamView = guestTeamView;
            this.resultView = resultView;
            this.rfResultView = rfResultView;
            this.zfResultView = zfResultView;
        }

        public TextView getGuestTeamView() {
            return guestTeamView;
        }

        public TextView getHomeTeamView() {
            return homeTeamView;
        }

        public TextView getMatchNameView() {
            return matchNameView;
        }

        public TextView getResultView() {
            return resultView;
        }

        public TextView getRfResultView() {
            return rfResultView;
        }

        public TextView getScoreView() {
            return scoreView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getZfResultView() {
            return zfResultView;
        }
    }
}
