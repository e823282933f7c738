/*
 * Shows live scores for the matches of one betting scheme, gated on the user being signed in.
 * onViewCreated wires two state holders, the selected scheme and the list of schemes, to the
 * header views and the scheme popup. It also listens to the host for column switches, login
 * changes and football or basketball score changes. createRequest builds a request from the
 * selected scheme, or from the host's lottery type when none is selected. Each response updates
 * the host's lottery type and scheme amount and, when no scheme is selected yet, picks the default
 * scheme. onDataLoaded fills the adapter, and bind and create render the rows through
 * ScoreMatchRenderer.
 */
package com.bratavik.lottery.match.views.score;

import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.StateObservable;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.SimpleListAdapter;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.binding.FlagBinding;
import com.bratavik.lottery.match.contracts.ScoreListSource;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.SchemeScoreData;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.requests.SchemeScoreRequest;
import com.bratavik.lottery.match.score.MatchScoreNotifier;
import com.bratavik.lottery.match.score.ScoreMatchRenderer;
import com.bratavik.lottery.match.score.ScoreMatchRenderer.ScoreMatchViewHolder;
import com.bratavik.lottery.match.score.ScoreUpdater;
import com.bratavik.lottery.match.widgets.ScoreSchemeRecordsStateView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Acts as its own row creator and binder for the adapter, so every list row is built by create and
 * filled by bind.
 */
public class SchemeScoreFragment extends BasePagingScoreFragment2<ScoreMatchViewHolder, ScoreListSource, ScoreInfo, SchemeScoreData> implements BaseHolderAdapter.Creator<ScoreMatchViewHolder>, BaseHolderAdapter.Binder<ScoreMatchViewHolder, ScoreInfo> {

    /**
     * Bundle key for the selected scheme, used both in the fragment arguments and in the saved
     * instance state.
     */
    private static final String SCHEME_KEY = "SCHEME";

    /**
     * Bundle key for the list of selectable schemes, written only to the saved state and read back
     * in onParseArguments.
     */
    private static final String SCHEMES_KEY = "KEY_SCHEMES";

    /**
     * Tags the sign-in activity launched from the not-logged-in button, so onActivityResult can
     * recognise its return.
     */
    private static final int REQUEST_CODE = BaseFragment.newRequestCode();

    private SimpleListAdapter<ScoreMatchViewHolder, ScoreInfo> adapter;

    private View notLoginView;

    private View contentView;

    /**
     * Starts empty so onDestroyView can unsubscribe even when onViewCreated never ran; it is
     * replaced by the composite built there.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Current scheme selection, set from arguments, saved state, the popup or the response's
     * default; null means no scheme is chosen.
     */
    private final StateObservable<CodeNamePair> scheme = StateObservable.create();

    private final StateObservable<ItemList<CodeNamePair>> schemes = StateObservable.create();

    /**
     * Set on the first load triggered by a column switch, so later switches back to this column
     * reload only when the list is empty.
     */
    private boolean loaded = false;

    /**
     * Held in a field so the popup's own selection callback can dismiss it.
     */
    PopupWindow popupWindow;

    private LotteryType lotteryType;

    /**
     * Derived from each response's lottery id; bind reads it to decide whether a row is football.
     */
    private ScoreLotteryType scoreLotteryType;

    @Override
    protected void loadFirstPage() {
        showSchemeAmount = true;
        if (getEventBus() != null)
            getEventBus().onNext(FlagBinding.of(false));
        super.loadFirstPage();
    }

    @Override
    protected boolean isAllFinished() {
        // Checks the adapter's current items against the current lottery type; getList needs the
        // adapter created in onCreate.
        return ScoreMatchRenderer.allMatchesCompleted(getCurrentLotteryType(), getList());
    }

    @Override
    protected List<ScoreInfo> getDataList() {
        return getList();
    }

    @Override
    protected void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected ScoreColumnType getColumnType() {
        return ScoreColumnType.BettingScheme;
    }

    /**
     * Returns the adapter's own item list, which the score-change handlers update in place before
     * refreshList.
     */
    protected List<ScoreInfo> getList() {
        return adapter.getItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE == requestCode) {
            if (UserSession.getInstance().isLoggedIn()) {
                notLoginView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                loadFirstPage();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before any view exists, so it outlives view recreation and
        // keeps its items.
        adapter = SimpleListAdapter.create(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_score_scheme_score, container, false);
    }

    @Override
    public void onDestroyView() {
        // Ends every subscription made in onViewCreated, including the teardown action that
        // detaches the list adapter.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * 设置参数
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // BaseFragment passes the saved state first, so "arguments" holds the saved state here.
        // Saved state takes precedence: arguments are read only when there is no saved state,
        // as on first creation.
        if (arguments == null) {
            arguments = savedInstanceState;
        }

        if (arguments == null)
            return;

        // A scheme from newInstance carries only a code with a null name.
        if (arguments.containsKey(SCHEME_KEY)) {
            scheme.set((CodeNamePair) arguments.getParcelable(SCHEME_KEY));
        }

        ArrayList<CodeNamePair> schemes = arguments.getParcelableArrayList(SCHEMES_KEY);
        if (schemes != null) {
            // The parcelable list is converted to an array because ItemList.of takes varargs.
            this.schemes.set(ItemList.of(schemes.toArray(new CodeNamePair[schemes.size()])));
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (scheme.get() != null) {
            outState.putParcelable(SCHEME_KEY, scheme.get());
        }

        // An empty schemes list is not saved, so after restore schemes has no value and the scheme
        // picker stays hidden.
        if (!ItemList.isNullOrEmpty(schemes.get())) {
            outState.putParcelableArrayList(SCHEMES_KEY, schemes.get().toList());
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notLoginView = view.findViewById(R.id.match_score_scheme_score_not_login);

        contentView = view.findViewById(R.id.match_score_scheme_score_content);

        Button notLoginButton = (Button) view.findViewById(R.id.match_score_scheme_score_not_login_button);

        final View schemesContainer = view.findViewById(R.id.match_score_scheme_score_schemes_container);

        final TextView schemesTextView = (TextView) view.findViewById(R.id.match_score_scheme_score_schemes);

        final ListView listView = (ListView) view.findViewById(R.id.core_list_content);

        ScoreSchemeRecordsStateView stateView = (ScoreSchemeRecordsStateView) view.findViewById(R.id.core_loading_state);

        final View detailsContainer = view.findViewById(R.id.match_score_scheme_score_scheme_details_container);

        CompositeSubscription subscriptions = new CompositeSubscription();

        // The composite is stored right away, so onDestroyView releases every subscription added
        // below.
        this.subscription = subscriptions;

        // On the scheme screen the lottery type is known once the scheme has loaded.
        subscriptions.add(host.getLotteryType().replayLast().filter(type -> type != null).subscribe(type ->
                stateView.showEmptyState(type, new Action1<View>() {
                    @Override
                    public void call(View view) {
                        // The empty-state action reads the host's lottery type again at click
                        // time, not the type captured by the filter.
                        Intent intent = ServiceLocator.get(IntentFactory.class).newBettingIntent(host.getLotteryType().get().getBettingLotteryType(), null, null);
                        startActivity(intent);
                    }
                })));

        // Sign-in goes through startActivityForResult with REQUEST_CODE, so a successful login
        // reloads through onActivityResult.
        subscriptions.add(RxView.clicks(notLoginButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = ServiceLocator.get(IntentFactory.class).newSignInIntent();
                startActivityForResult(intent, REQUEST_CODE);
            }
        }));

        listView.setAdapter(adapter);
        // Runs when the composite is unsubscribed in onDestroyView, dropping the list's references
        // to the retained adapter and click listener.
        subscriptions.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                listView.setAdapter(null);
                listView.setOnItemClickListener(null);
            }
        }));

        // Opens the order detail for the selected scheme's code; taps do nothing while no scheme
        // is selected.
        subscriptions.add(RxView.clicks(detailsContainer).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                CodeNamePair scheme = SchemeScoreFragment.this.scheme.get();
                if (scheme == null) return;

                Intent intent = ServiceLocator.get(IntentFactory.class).newOrderDetailIntent(scheme.getCode());
                startActivity(intent);
            }
        }));


        // The combined value is discarded. The pair serves only as a trigger once both states have
        // emitted, and the subscriber reads their current values directly. This stream is bound
        // with bindUntilDestroyView rather than added to the composite.
        Observable.combineLatest(scheme, schemes, new Func2<CodeNamePair, ItemList<CodeNamePair>, Object>() {
            @Override
            public Object call(CodeNamePair p, ItemList<CodeNamePair> l) {
                return null;
            }
        })
                .compose(SchemeScoreFragment.this.<Object>bindUntilDestroyView())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        schemesTextView.setText(scheme.get() == null ? null : scheme.get().getName());
                        // The picker is shown only when there are schemes to choose from, and the
                        // details entry only when one is selected.
                        schemesContainer.setVisibility(ItemList.isNullOrEmpty(schemes.get()) ? View.GONE : View.VISIBLE);
                        detailsContainer.setVisibility(scheme.get() != null ? View.VISIBLE : View.GONE);
                    }
                });

        schemesContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ItemList.isNullOrEmpty(schemes.get())) return;

                ArrayList<OptionInfo> options = new ArrayList<>();
                // Each scheme becomes an option keyed by its code and labelled by its name; the
                // current selection is passed so the popup can mark it.
                for (CodeNamePair s : schemes.get()) {
                    options.add(new OptionInfo(s.getCode(), s.getName()));
                }

                popupWindow = FilterPopups.showPopup(
                        getActivity(),
                        options,
                        scheme.get() == null
                                ? null
                                : new OptionInfo(scheme.get().getCode(), scheme.get().getName())
                        , 1
                        , new Action1<OptionInfo>() {
                            @Override
                            public void call(final OptionInfo info) {
                                // Picking the scheme already selected skips the reload but still
                                // closes the popup.
                                if (scheme.get() == null || scheme.get().getCode() != (Integer) info.getKey()) {
                                    // The new pair takes its name from the option's label, which
                                    // fills in the name a code-only scheme from newInstance
                                    // lacked.
                                    scheme.set(new CodeNamePair((Integer) info.getKey(), String.valueOf(info.getValue())));

                                    SchemeScoreFragment.this.loadFirstPage();
                                }

                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                            }
                        }
                );

                PopupHelper.showPopup(popupWindow, v);
            }
        });

        // 监听接口返回的数据
        subscriptions.add(resultObserver.values().subscribe(new Action1<SchemeScoreData>() {
            @Override
            public void call(SchemeScoreData data) {
                // Besides host state, this handler only seeds the scheme and schemes; the list
                // items are set in onDataLoaded.
                if (data == null) return;

                if (data.getSchemeAmount() != null) {
                    host.getSchemeAmount().set(data.getSchemeAmount());
                }

                lotteryType = LotteryType.getLotteryType(data.getLotteryType());

                scoreLotteryType = ScoreLotteryType.getScoreLotteryTypeFromLotteryId(data.getLotteryType());
                // The scheme screen's host learns its lottery type (rows, timers) from the scheme.
                if (host.getLotteryType().get() == null) {
                    // Setting the host type here also fires the empty-state subscription above,
                    // which waits for a non-null type.
                    host.getLotteryType().set(scoreLotteryType);
                }

                // Defaults apply only while nothing is selected. Once a scheme is chosen, later
                // responses replace neither the scheme nor the schemes list.
                if (scheme.get() == null) {

                    if (data.getDefaultSchemeCode() != null && !ItemList.isNullOrEmpty(data.getSchemes())) {

                        // Selects the listed scheme whose code equals the response's default code.
                        CodeNamePair scheme = data.getSchemes().find(s -> s.getCode() == data.getDefaultSchemeCode());

                        SchemeScoreFragment.this.scheme.set(scheme);
                    }

                    schemes.set(data.getSchemes());
                }
            }
        }));


        subscriptions.add(UserSession.getInstance().observeUserInfo().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo info) {
                // A null user info is handled as a logout: rows are cleared and the sign-in prompt
                // replaces the content.
                if (info == null) {
                    clearItems();
                    notLoginView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                }
            }
        }));

        // replayLast also delivers the current column immediately, so a fragment created while its
        // column is active loads at once.
        subscriptions.add(host.getColumnType().replayLast().subscribe(new Action1<ScoreColumnType>() {
            @Override
            public void call(ScoreColumnType type) {
                // Ignores every column except the betting-scheme one this fragment serves.
                if (!type.equals(getColumnType())) return;

                if (!UserSession.getInstance().isLoggedIn()) {
                    clearItems();
                    notLoginView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    return;
                }

                notLoginView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                // For example, a first visit with loaded false loads. A later visit with 12 rows
                // does nothing, while a later visit with 0 rows loads again.
                if (!loaded || getList() == null || getList().size() == 0) {
                    loaded = true;
                    loadFirstPage();
                }
            }
        }));


        subscriptions.add(
                host.getFootballChanges().values().subscribe(new Action1<List<FootballMatchChange>>() {
                    @Override
                    public void call(List<FootballMatchChange> footballMatchChanges) {
                        // Changes apply only while this column is shown and the current lottery is
                        // football, so basketball lists are left untouched.
                        if (host.getColumnType().get().equals(getColumnType()) && getCurrentLotteryType().getSportType().equals(SportType.Football)) {
                            // applyChanges updates the shared list and change notifier in place,
                            // and its true result means the visible rows need redrawing.
                            if (MatchScoreNotifier.applyChanges(getActivity(), host.getLotteryType().get(), footballMatchChanges, getList(), changeNotifier)) {
                                refreshList();
                            }
                        }
                    }
                })
        );


        subscriptions.add(
                host.getBasketballChanges().values().subscribe(new Action1<List<BasketballMatchChange>>() {
                    @Override
                    public void call(List<BasketballMatchChange> basketballMatchChanges) {
                        // Same gating as the football handler, but applied through ScoreUpdater
                        // for basketball lotteries.
                        if (host.getColumnType().get().equals(getColumnType()) && getCurrentLotteryType().getSportType().equals(SportType.Basketball)) {
                            if (ScoreUpdater.updateScores(getActivity(), host.getLotteryType().get(), basketballMatchChanges, getList(), changeNotifier)) {
                                refreshList();
                            }
                        }
                    }
                })
        );
    }


    @Override
    protected void refreshList() {
        adapter.refresh();
    }

    @Override
    protected void clearItems() {
        adapter.clearItems();
    }

    @Override
    protected LotteryRequest<SchemeScoreData> createRequest() {
        // A selected scheme is requested by id with no lottery type. Without one, the request
        // falls back to the host's betting lottery type, so the host type must be set first. The
        // scheme amount is requested only while showSchemeAmount is set and the user is signed in.
        return SchemeScoreRequest.create()
                .setSchemeId(scheme.get() == null ? null : scheme.get().getCode())
                .setLotteryType(scheme.get() == null ? host.getLotteryType().get().getBettingLotteryType() : null)
                .setHasSchemeAmount(this.showSchemeAmount && UserSession.getInstance().isLoggedIn())
                .setCompanyKey(getCompanyKey())
                ;
    }


    @Override
    protected int getItemCount() {
        return adapter.itemCount();
    }


    public static SchemeScoreFragment newInstance(Integer scheme) {
        SchemeScoreFragment fragment = new SchemeScoreFragment();
        // Without a scheme code, no arguments are set and the first response's default scheme is
        // used.
        if (scheme != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SCHEME_KEY, new CodeNamePair(scheme, null));
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void onDataLoaded(SchemeScoreData data) {
        // A null response leaves the current items in place; an empty match list clears them.
        ItemList<ScoreInfo> items = data == null || ItemList.isNullOrEmpty(data.getMatchs()) ? null : data.getMatchs();
        if (!ItemList.isNullOrEmpty(items)) {
            // Publishes true on the event bus while at least one loaded match is still unfinished.
            getEventBus().onNext(FlagBinding.of(!ScoreMatchRenderer.allMatchesCompleted(getCurrentLotteryType(), items.toList())));
            adapter.setItems(items.toList());
        } else if (data != null) {
            adapter.clearItems();
        }
        // Company choices and the default company come from the response only until a company key
        // exists, so a chosen key is kept across reloads.
        if (getCompanyKey() == null) {
            setReferenceData(data == null ? null : data.getCompanies());
            setSelectedReferenceKey(data == null ? null : data.getDefaultCompanyKey());
        }
    }

    @Override
    protected ScoreListSource resolveHost(Activity activity) {
        // Hands both the activity and the parent fragment to TypeUtil.getInstance to obtain the
        // ScoreListSource host.
        return TypeUtil.getInstance(ScoreListSource.class, activity, getParentFragment());
    }

    @Override
    public ScoreMatchViewHolder create(ViewGroup parent) {
        // The row layout depends on the host's lottery type at creation time, so it must be set
        // before rows are created.
        return ScoreMatchRenderer.createViewHolder(parent, host.getLotteryType().get());
    }

    @Override
    public void bind(ScoreMatchViewHolder holder, final ScoreInfo item, int position) {
        // Only football rows are recorded in itemsByHolder, keyed by their view holder.
        if (scoreLotteryType.getSportType().equals(SportType.Football)) {
            itemsByHolder.put(holder, item);
        }
        // Any pending change for the row's schedule id in changeNotifier is passed along, together
        // with the menuExpanded state.
        ScoreMatchRenderer.bindScoreItem(
                getActivity(),
                holder,
                item,
                getCurrentLotteryType(),
                changeNotifier.get(item.getScheduleId()),
                menuExpanded);
    }

    @Override
    protected CharSequence getEmptyTips() {
        // Text shown when the list has no matches.
        return "暂无赛事";
    }

}
