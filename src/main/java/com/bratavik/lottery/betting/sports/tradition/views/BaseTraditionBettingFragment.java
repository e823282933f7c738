/*
 * Shows the match list of one traditional sports lottery, with a header for the current issue,
 * pickers for issue and odds company, and a pick selection that is sent to a confirm page and
 * taken back from it. onParseArguments restores the issue and selection from the arguments.
 * onViewCreated then subscribes the header to selectedIssue, stores the issues and odds from each
 * loaded response, and listens on the event bus for company clicks, navigation and clear requests.
 * createRequest builds each load from the selected issue and companyKey, so choosing another issue
 * sets selectedIssue and then calls reload. Subclasses supply the lottery type, the option views
 * and their binding, dan support and the confirm page class.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import app.core.events.Event;
import com.jakewharton.rxbinding.view.RxView;
import app.core.ServiceLocator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.rx.StateObservable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.events.ClearContentsEvent;
import com.bratavik.lottery.betting.events.CompanyClickEvent;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.confirm.LiveScoresFragment;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.jc.rank.models.IssueInfo;
import com.bratavik.lottery.betting.sports.models.LotteryReferenceData;
import com.bratavik.lottery.betting.sports.models.TraditionSportsBettingSalesData;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.requests.LotteryReferenceDataRequest;
import com.bratavik.lottery.betting.sports.requests.TraditionSportsBettingSalesDataRequest;
import com.bratavik.lottery.betting.sports.tradition.R;
import com.bratavik.lottery.betting.sports.tradition.dan.DanSelectionHelper;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.SimpleListFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * The type arguments are the loaded response, the list item built from it by convertToItems, and
 * the row holder returned by create.
 */
public abstract class BaseTraditionBettingFragment extends SimpleListFragment<TraditionSportsBettingSalesData, TraditionSportsMatch, OptionViewFactory.ViewHolder> {

    /**
     * 当前期号键。
     */
    public static final String CURRENT_ISSUE_KEY = "CURRENT_ISSUE";

    /**
     * The same key is used for the fragment arguments, the saved state, the bundle sent to the
     * confirm page and the extra read back in onActivityResult.
     */
    public static final String SELECTION_KEY = "SELECTION";

    /**
     * handleDialogEvent uses this tag to tell issue-picker results apart from other dialogs, which
     * go to the superclass.
     */
    private static final String ISSUE_DIALOG_TAG = "ISSUE";

    /**
     * This is replaced by the composite built in onViewCreated and unsubscribed in onDestroyView.
     * It starts as an empty subscription, so unsubscribing before any view was created does
     * nothing.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();

    /**
     * Setting this runs the header listener subscribed in onViewCreated, which also resets the
     * selection. Its id is read by createRequest.
     */
    private StateObservable<IssueInfo> selectedIssue = StateObservable.create();

    /**
     * This holds the issue list from the latest loaded response. It is null until the first load,
     * and both issue pickers do nothing while it is null or empty.
     */
    private ItemList<IssueInfo> issues;

    /**
     * This is read from the response only while companyKey is still null. Normally that means the
     * first load, so later reloads keep the list they got first.
     */
    private ItemList<KeyNamePair> companies;

    /**
     * This company key is sent with every sales request. It is null until a load supplies a
     * default, and it changes only after a company's odds request succeeds.
     */
    private String companyKey;

    /**
     * These are ids of matches whose match text was tapped to highlight it. The list is toggled
     * per tap and, unlike selection, is not cleared by resetSelection.
     */
    private ArrayList<Integer> selectedMatchIds = new ArrayList<>();

    /**
     * These pixel sizes are computed once in onParseArguments and reused for every row's highlight
     * state and view holder.
     */
    private int optionWidth;

    private int windowWidth;

    private int optionHeight;

    /**
     * This maps schedule id to odds, which bind reads for each row. Each load adds or overwrites
     * entries without clearing. A company change clears the map and refills it from that company's
     * data.
     */
    private final HashMap<Integer, LotteryReferenceData> referenceDataByScheduleId = new HashMap<>();

    /**
     * This is a serial subscription, so setting a new company request unsubscribes one still
     * pending. A late reply for a previous company therefore cannot overwrite the newer odds. It
     * is created in onViewCreated before the company-click listener that uses it.
     */
    private SerialSubscription referenceSubscription;

    /**
     * The popup is kept in a field so that its own selection callback can dismiss it.
     */
    private PopupWindow issuePopup;

    private PopupWindow companyPopup;

    // region 状态属性

    protected HasDanSportsSelection selection;

    // endregion

    protected void resetSelection() {
        // This replaces the selection with an empty one and redraws every row so that no old pick
        // stays visible. It runs on each issue emission and on ClearContentsEvent.
        this.selection = new HasDanSportsSelection();
        this.refreshList();
    }

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (ISSUE_DIALOG_TAG.equals(fragment.getTag())) {
            if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(event)) {
                SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult result = (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult) event;
                fragment.dismiss();

                // The option key is cast to int because issue ids are compared as ints.
                final int issueId = (int) result.getInfo().getKey();
                // Nothing happens if no issues are loaded or the same issue was picked again. For
                // example, with issue 12 selected, choosing 12 neither changes the issue nor
                // reloads.
                if (!ItemList.isNullOrEmpty(issues) && !(selectedIssue.get() != null && selectedIssue.get().getId() == issueId)) {
                    selectedIssue.set(issues.find(new Func1<IssueInfo, Boolean>() {
                        @Override
                        public Boolean call(IssueInfo issueInfo) {
                            return issueInfo.getId() == issueId;
                        }
                    }));
                    // reload makes createRequest run again, this time with the new issue id.
                    this.reload();
                }
            }
        } else {
            super.handleDialogEvent(fragment, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BettingConfirmActivity.REQUEST_CODE is the request code used when the confirm page is opened. That page returns the
        // edited selection, which replaces the local one.
        if (requestCode == BettingConfirmActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The confirm page returns the possibly edited selection under SELECTION_KEY. It
            // replaces the local one, and refreshList then shows it on the rows.
            this.selection = data.getParcelableExtra(SELECTION_KEY);
            refreshList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ListView listView = (ListView) view.findViewById(R.id.core_list_content);
        // The header holds the issue name, end-sale time and no-issue views that onViewCreated
        // looks up. It is added as not selectable, so taps on it are not list item clicks.
        View headerView = inflater.inflate(R.layout.betting_sports_tradition_issue_info, listView, false);
        listView.addHeaderView(headerView, null, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        // This ends every subscription added to the composite in onViewCreated, so no listener
        // touches views after they are destroyed.
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // The issue and selection come from the arguments only. When no selection is passed, the
        // fallback below makes sure selection is never null for binding.
        if (arguments != null) {
            IssueInfo issue;
            issue = arguments.getParcelable(CURRENT_ISSUE_KEY);
            selectedIssue.set(issue);
            this.selection = arguments.getParcelable(SELECTION_KEY);
        }
        if (this.selection == null) {
            this.selection = new HasDanSportsSelection();
        }
        // These sizes depend on the activity, so they are computed here, where getActivity is
        // used, and not in field initializers.
        this.windowWidth = DensityUtil.getWindowWidthPixels(getActivity());
        this.optionWidth = OptionViewFactory.computeOptionWidth(getActivity(), this.getLotteryType(), null);
        this.optionHeight = OptionViewFactory.computeOptionHeight(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CURRENT_ISSUE_KEY, selectedIssue == null ? null : selectedIssue.get());
        outState.putParcelable(SELECTION_KEY, this.selection == null ? null : this.selection);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView issueInfoView = (TextView) view.findViewById(R.id.betting_issue_info);
        final TextView endSaleDateView = (TextView) view.findViewById(R.id.betting_end_sale_date);
        final TextView issueNoneView = (TextView) view.findViewById(R.id.betting_issue_none);

        final Observable<Event> eventBus = this.getEventBus();
        /************************************************
         * 绑定ViewSubscriptions
         **********************************************/
        final CompositeSubscription subscription = new CompositeSubscription();
        // Each subscription added below goes into this composite, which onDestroyView ends as one.
        this.viewSubscriptions = subscription;
        // A fresh serial subscription is made for each view, and bindUntilDestroyView ties it to
        // that view's lifetime.
        this.referenceSubscription = new SerialSubscription();
        this.bindUntilDestroyView(this.referenceSubscription);

        /************************************************
         *  监听期号变化
         ***********************************************/
        subscription.add(this.selectedIssue.subscribe(new Action1<IssueInfo>() {
            @Override
            public void call(IssueInfo issueInfo) {
                // The selection is reset before the header updates, so picks made under one issue
                // never carry over to another.
                resetSelection();

                // A null issue hides the name and end-sale time and shows the no-issue view
                // instead. A real issue does the reverse.
                if (issueInfo != null) {
                    issueInfoView.setVisibility(View.VISIBLE);
                    endSaleDateView.setVisibility(View.VISIBLE);
                    issueNoneView.setVisibility(View.GONE);
                    issueInfoView.setText(issueInfo.getName() + BaseTraditionBettingFragment.this.getResources().getString(R.string.betting_sports_tradition_issue_info_issue_suffix));
                    // The end-sale time is formatted with a four-digit year and a 24-hour clock to
                    // the minute.
                    DateFormat dateFormat = AppRuntime.createDateFormat("yyyy-MM-dd HH:mm");
                    endSaleDateView.setText(String.format(getString(R.string.betting_sports_tradition_issue_info_end_sale_time), dateFormat.format(issueInfo.getEndSaleTime())));
                } else {
                    issueNoneView.setVisibility(View.VISIBLE);
                    issueInfoView.setVisibility(View.GONE);
                    endSaleDateView.setVisibility(View.GONE);
                }
            }
        }));

        // This handles each loaded response: it replaces the issue list, selects the current issue
        // and adds that response's odds.
        subscription.add(resultObserver.values().subscribe(new Action1<TraditionSportsBettingSalesData>() {
            @Override
            public void call(TraditionSportsBettingSalesData responseData) {
                BaseTraditionBettingFragment.this.issues = responseData.getIssues();
                if (ItemList.isNullOrEmpty(BaseTraditionBettingFragment.this.issues)) {
                    BaseTraditionBettingFragment.this.selectedIssue.set(null);
                } else {
                    // A missing or out-of-range index falls back to the first issue. With 3
                    // issues, an index of 5 gives 0, and an index of 1 gives the second issue.
                    int index = responseData.getCurrentIssueIndex() == null ? 0 : responseData.getCurrentIssueIndex();
                    index = (index >= BaseTraditionBettingFragment.this.issues.size() ? 0 : index);
                    BaseTraditionBettingFragment.this.selectedIssue.set(BaseTraditionBettingFragment.this.issues.get(index));
                }
                ItemList<TraditionSportsMatch> matchs = responseData.getMatchs();
                if (!ItemList.isNullOrEmpty(matchs)) {
                    // Odds from each match are copied into the map by schedule id. Entries for
                    // matches not in this response are left as they were.
                    for (TraditionSportsMatch match : matchs) {
                        BaseTraditionBettingFragment.this.referenceDataByScheduleId.put(match.getScheduleId(), new LotteryReferenceData(match.getScheduleId(), match.getOdds1(), match.getOdds2(), match.getOdds3()));
                    }
                }
            }
        }));

        /************************************************
         * 点击公司
         ***********************************************/
        eventBus.ofType(CompanyClickEvent.class).compose(this.<CompanyClickEvent>bindUntilDestroyView()).subscribe(new Action1<CompanyClickEvent>() {
            @Override
            public void call(CompanyClickEvent companyEvent) {
                showCompanyPopup(companyEvent.getAnchorView());
            }
        });
        /************************************************
         * 点击期号
         ***********************************************/
        subscription.add(RxView.clicks(issueInfoView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void event) {
                // The tap is ignored until an issue list has loaded.
                if (ItemList.isNullOrEmpty(BaseTraditionBettingFragment.this.issues)) {
                    return;
                }
                ArrayList<OptionInfo> optionInfos = new ArrayList<>();
                for (IssueInfo issue : BaseTraditionBettingFragment.this.issues) {
                    optionInfos.add(new OptionInfo(issue.getId(), issue.getName() + getResources().getString(R.string.betting_sports_tradition_issue_info_issue_suffix)));
                }

                // The popup opens with the current issue preselected, and its choices add the same
                // name suffix the header shows.
                issuePopup = FilterPopups.showPopup(getActivity(), optionInfos, new OptionInfo(selectedIssue.get().getId(), selectedIssue.get().getName()), 3, new Action1<OptionInfo>() {
                    @Override
                    public void call(OptionInfo optionInfo) {
                        if (issuePopup != null && issuePopup.isShowing()) {
                            issuePopup.dismiss();
                        }

                        final int issueId = (int) optionInfo.getKey();
                        // This uses the same guard as handleDialogEvent: nothing happens if no
                        // issues are loaded or the picked issue is already the current one, and
                        // otherwise the issue changes and the list reloads.
                        if (!ItemList.isNullOrEmpty(BaseTraditionBettingFragment.this.issues) && (selectedIssue.get() == null || selectedIssue.get().getId() != issueId)) {
                            selectedIssue.set(BaseTraditionBettingFragment.this.issues.find(new Func1<IssueInfo, Boolean>() {
                                @Override
                                public Boolean call(IssueInfo issueInfo) {
                                    return issueInfo.getId() == issueId;
                                }
                            }));
                            reload();
                        }
                    }
                });

                PopupHelper.showPopup(issuePopup, issueInfoView);
            }
        }));

        /*****************************************
         * 响应彩种事件
         *****************************************/
        subscription.add(eventBus.ofType(BettingOptionsFragment.LotteryCategoryEvent.class).subscribe(new Action1<BettingOptionsFragment.LotteryCategoryEvent>() {
            @Override
            public void call(BettingOptionsFragment.LotteryCategoryEvent lotteryCategoryEvent) {
                // The event bus is shared by pages for several lottery types, so only events for
                // this page's type open its play screen.
                if (!lotteryCategoryEvent.getType().equals(BaseTraditionBettingFragment.this.getLotteryType())) {
                    return;
                }
                BaseTraditionBettingFragment.this.startActivity(ServiceLocator.get(IntentFactory.class).newLotteryPlayIntent(BaseTraditionBettingFragment.this.getLotteryType(), null));
            }
        }));

        /*****************************************
         * 进入投注确认页面
         *****************************************/
        subscription.add(eventBus.ofType(LiveScoresFragment.BettingCategoryRoute.class).subscribe(new Action1<LiveScoresFragment.BettingCategoryRoute>() {
            @Override
            public void call(LiveScoresFragment.BettingCategoryRoute lotteryCategoryEvent) {
                // The checks run in order: lottery type, then an issue present, then enough picks.
                // Each failure shows a message and stops before the confirm page opens.
                if (!lotteryCategoryEvent.getLotteryType().equals(BaseTraditionBettingFragment.this.getLotteryType())) {
                    return;
                }
                if (BaseTraditionBettingFragment.this.selectedIssue.get() == null) {
                    BaseTraditionBettingFragment.this.showMessage(R.string.betting_sports_tradition_error_no_issue);
                    return;
                }
                if (!DanSelectionHelper.hasEnoughSelections(selection, getLotteryType(), getList().size())) {
                    // The count in the message is 9 for Toto9 and the number of listed matches
                    // otherwise. For example, a 14-match list shows 14.
                    String msg = String.format(getString(R.string.betting_sports_tradition_error_betting_selected_match_not_enough), BaseTraditionBettingFragment.this.getLotteryType().equals(LotteryType.Toto9) ? 9 : BaseTraditionBettingFragment.this.getItemCount());
                    BaseTraditionBettingFragment.this.showMessage(msg);
                    return;
                }

                Bundle params = new Bundle();
                params.putParcelable(SELECTION_KEY, selection);

                params.putParcelable(CURRENT_ISSUE_KEY, selectedIssue.get());

                // getList returns a List, but putParcelableArrayList needs an ArrayList of
                // Parcelable, so the matches are copied into one.
                ArrayList<Parcelable> list = new ArrayList<>();
                for (TraditionSportsMatch match : BaseTraditionBettingFragment.this.getList()) {
                    list.add(match);
                }
                params.putParcelableArrayList("MATCH_LIST", list);
                // Request code BettingConfirmActivity.REQUEST_CODE must match the check in onActivityResult, or the returned
                // selection is lost.
                BaseTraditionBettingFragment.this.startActivityForResult(BettingConfirmActivity.newIntent(getLotteryType(), getBettingActivityClass(), params), BettingConfirmActivity.REQUEST_CODE);
            }
        }));

        /*****************************************
         * 处理清除内容事件
         *****************************************/
        subscription.add(eventBus.ofType(ClearContentsEvent.class).subscribe(new Action1<ClearContentsEvent>() {
            @Override
            public void call(ClearContentsEvent clearContentsEvent) {
                resetSelection();
            }
        }));
    }

    @Override
    protected LotteryRequest<TraditionSportsBettingSalesData> createRequest() {
        // The request sends the lottery id, the selected issue id (or null so the server can
        // choose), and companyKey, which is null before the first load.
        return TraditionSportsBettingSalesDataRequest.create()
                .setParams(TraditionSportsBettingSalesDataRequest.Params.create(getLotteryType().getId(), this.selectedIssue.get() == null ? null : Integer.valueOf(this.selectedIssue.get().getId()), this.companyKey));
    }

    private void showCompanyPopup(View anchor) {
        // Companies come only from a loaded response. Until one arrives, tapping shows a
        // reference-data message instead of a popup.
        if (ItemList.isNullOrEmpty(companies)) {
            showMessage(R.string.betting_sports_error_reference_data_null);
            return;
        }

        ArrayList<OptionInfo> optionInfos = new ArrayList<>();
        for (KeyNamePair companyInfo : companies) {
            optionInfos.add(new OptionInfo(companyInfo.getKey(), companyInfo.getName()));
        }

        // The key is copied to a final local so that the inner matcher can read it. If no company
        // is current or none matches, the popup opens with nothing preselected.
        final String airCompanyKey = companyKey;
        KeyNamePair companyInfo = airCompanyKey == null ? null : companies.find(new Func1<KeyNamePair, Boolean>() {
            @Override
            public Boolean call(KeyNamePair companyInfo) {
                return airCompanyKey.equals(companyInfo.getKey());
            }
        });
        companyPopup = FilterPopups.showPopup(getActivity(),
                optionInfos,
                companyInfo == null ? null : new OptionInfo(companyInfo.getKey(), companyInfo.getName()),
                3,
                new Action1<OptionInfo>() {
                    @Override
                    public void call(OptionInfo companyOption) {
                        if (companyPopup != null && companyPopup.isShowing()) {
                            companyPopup.dismiss();
                        }

                        // The option key is turned into a String because company keys are Strings.
                        final String curCompanyKey = String.valueOf(companyOption.getKey());
                        LotteryReferenceDataRequest request = LotteryReferenceDataRequest.create()
                                .setParams(new LotteryReferenceDataRequest.Params(curCompanyKey, getLotteryType().getId(), null, null));
                        // The request runs under the serial subscription, so picking another
                        // company quickly cancels the earlier request.
                        referenceSubscription.set(
                                request.asBodyObservable().subscribe(new Action1<ItemList<LotteryReferenceData>>() {
                                            @Override
                                            public void call(ItemList<LotteryReferenceData> lotteryReferenceDatas) {
                                                // companyKey is set only on success, so a failed
                                                // request leaves the previous company and odds in
                                                // place and shows a load-failure message.
                                                companyKey = curCompanyKey;
                                                // The map is cleared first, so rows with no odds
                                                // from the new company show none instead of the old
                                                // company's values.
                                                referenceDataByScheduleId.clear();
                                                if (!ItemList.isNullOrEmpty(lotteryReferenceDatas)) {
                                                    for (LotteryReferenceData lotteryReferenceData : lotteryReferenceDatas) {
                                                        referenceDataByScheduleId.put(lotteryReferenceData.getScheduleId(), new LotteryReferenceData(lotteryReferenceData.getScheduleId(), lotteryReferenceData.getOdds1(), lotteryReferenceData.getOdds2(), lotteryReferenceData.getOdds3()));
                                                    }
                                                }
                                                refreshList();
                                            }
                                        },
                                        ErrorHandler.create(getActivity(), getString(BettingResources.string.core_err_load_failure))));
                    }
                }
        );
        PopupHelper.showPopup(companyPopup, anchor);
    }

    @Override
    protected List<TraditionSportsMatch> convertToItems(TraditionSportsBettingSalesData data) {
        // A response with no matches gives null instead of an empty list.
        return ItemList.isNullOrEmpty(data.getMatchs()) ? null : data.getMatchs().toList();
    }

    @Override
    protected void onDataLoaded(TraditionSportsBettingSalesData data) {
        super.onDataLoaded(data);
        // 非初始化后不再处理公司数据
        if (this.companyKey == null) {
            this.companies = data.getCompanies();
            this.companyKey = data.getDefaultCompanyKey();
        }
    }

    // region Option构建

    @Override
    public OptionViewFactory.ViewHolder create(ViewGroup parent) {
        // Each row holder gets the window width, the row height, a callback for the team flag, the
        // subclass's options view and the dan flag.
        return OptionViewFactory.createViewHolder(getActivity(),
                this.getLotteryType(),
                null,
                windowWidth,
                this.optionHeight,
                new Action1<View>() {
                    @Override
                    public void call(View flagView) {
                        // The schedule id and info url are read from the flag view's tags when it
                        // is tapped, so they belong to the match last bound to that reused row.
                        // The id tag must be an Integer for the unboxing cast.
                        int scheduleId = (int) flagView.getTag(R.id.betting_sports_option_schedule_id_tags);
                        Object urlObj = flagView.getTag(R.id.betting_sports_option_match_info_url_tags);
                        String url = urlObj == null ? null : String.valueOf(urlObj);
                        Intent intent = ServiceLocator.get(IntentFactory.class).newSportIntent(BaseTraditionBettingFragment.this.getLotteryType().getSportType(),
                                Integer.valueOf(BaseTraditionBettingFragment.this.getLotteryType().getId()),
                                scheduleId,
                                url);
                        BaseTraditionBettingFragment.this.startActivity(intent);
                    }
                },
                new Func0<View>() {
                    @Override
                    public View call() {
                        // A new options view is built by the subclass for each holder.
                        return createOptionsView();
                    }
                },
                this.supportsDan()
        );
    }

    /**
     * 将当前选择绑定到选项容器。
     *
     * @param container 包含选项的容器控件
     */
    protected void bindSelection(View container) {
        // The whole current selection is bound, not just one match's part of it.
        OptionViewFactory.bindDanSelection(container, this.selection);
    }

    @Override
    public void bind(final OptionViewFactory.ViewHolder holder, final TraditionSportsMatch option, final int position) {
        this.bindMatchText(holder.getMatchTextView(), option);
        OptionViewFactory.bindTeams(holder.getTeamsView(), option.getScheduleId(), option.getMatchInfoUrl(), option.getHomeTeam(), option.getGuestTeam(), position);
        // A match with no odds entry gets null, which is passed on as it is.
        LotteryReferenceData referenceData = this.referenceDataByScheduleId.get(option.getScheduleId());
        OptionViewFactory.bindReferenceData(holder.getReferenceView(), referenceData);
        bindOptions(holder.getOptionsView(), option, position);

        if (holder.getNewsView() != null) {
            OptionViewFactory.bindMatchNews(holder.getNewsView(), option.getMatchNews());
        }
        // The listener is set again on every bind, so a reused row's listener reads the match at
        // its current position.
        holder.getMatchTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer matchId = getItemAt(position).getMatchId();
                // matchId is an Integer, so remove(Object) is called and removes the value. An int
                // would call remove(int) and drop whatever element sits at that index.
                if (selectedMatchIds.contains(matchId)) {
                    selectedMatchIds.remove(matchId);
                } else {
                    selectedMatchIds.add(matchId);
                }
                OptionViewFactory.setMatchSelected(getActivity(), v, optionWidth, optionHeight, selectedMatchIds.contains(matchId), true);
            }
        });

        // Reused rows carry the previous match's highlight, so the state is applied again from
        // selectedMatchIds on every bind.
        OptionViewFactory.setMatchSelected(getActivity(), holder.getMatchTextView(), this.optionWidth, this.optionHeight, this.selectedMatchIds.contains(option.getMatchId()), false);
    }

    /**
     * 绑定赛事信息内容。
     * <p/>
     * 这里选择以样式来表述各文字部分的字号、颜色。
     */
    protected void bindMatchText(View matchTextView, TraditionSportsMatch option) {
        // The tag must be the MatchTextTag set when the row was created, and the text goes into
        // its text view, not into the tapped view.
        OptionViewFactory.MatchTextTag tag = (OptionViewFactory.MatchTextTag) matchTextView.getTag();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The text has up to three lines, one each for match number, match name and optional time.
        // Each line's start and end positions limit its size and color spans to that line.
        int itemStart = sb.length();
        sb.append(option.getMatchNo());
        int itemEnd = sb.length();
        // Dimension pixels are turned into dip because the span is built with dip set to true.
        sb.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(this.getActivity(), this.getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_extra_small)), true), itemStart, itemEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(this.getActivity().getResources().getColor(R.color.core_text_tertiary)), itemStart, itemEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.append('\n');
        itemStart = sb.length();
        sb.append(option.getMatchName());
        itemEnd = sb.length();
        sb.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(this.getActivity(), this.getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_small)), true), itemStart, itemEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The name is colored with the match's own color string, with black as the fallback
        // argument.
        sb.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(option.getMatchColor(), Color.BLACK)), itemStart, itemEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The time line and its newline are left out when the match has no time text.
        if (option.getMatchTimeText() != null) {
            sb.append('\n');
            itemStart = sb.length();
            sb.append(option.getMatchTimeText());
            itemEnd = sb.length();
            sb.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(this.getActivity(), this.getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_small)), true), itemStart, itemEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(this.getActivity().getResources().getColor(R.color.core_text_tertiary)), itemStart, itemEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tag.getTextView().setText(sb);
    }

    /**
     * The result is passed to each view holder in create.
     */
    protected abstract boolean supportsDan();

    /**
     * This class is passed to the confirm activity's intent when the user goes to confirm.
     */
    protected abstract Class<? extends BettingConfirmFragment> getBettingActivityClass();

    protected abstract View createOptionsView();

    /**
     * 获取当前彩种。
     *
     * @return 当前彩种。
     */
    protected abstract LotteryType getLotteryType();

    // endregion

    /**
     * 绑定选项数据到选项视图。
     *
     * @param container 包含选项视图的容器控件。
     * @param option    当前位置上的选项数据。
     * @param position  当前位置的序号。索引从0开始。
     */
    protected abstract void bindOptions(View container, TraditionSportsMatch option, int position);

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无比赛投注对阵";
    }
}
