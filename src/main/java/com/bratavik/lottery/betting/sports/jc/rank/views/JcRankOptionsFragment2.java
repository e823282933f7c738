/*
 * Shows the teams on sale for one issue of the JcRank lottery in a two-column grid and lets the
 * user check teams and switch between issues. Each load asks for the selected issue, and the
 * result observer then stores the issue list, sets the selected issue and updates the header. The
 * issue can be switched from the header drop-down, an event-bus popup or a dialog. Each of these
 * clears the checked team IDs and reloads only when the issue really changes. The shared
 * selectedTeamIds list is written by cell clicks and read by bind, by state saving and by the
 * RankFactory handler, which opens the confirm screen.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.OptionsSlidingPopupDialogFragment;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.events.ClearContentsEvent;
import com.bratavik.lottery.betting.sports.jc.rank.R;
import com.bratavik.lottery.betting.sports.jc.rank.factory.RankFactory;
import com.bratavik.lottery.betting.sports.jc.rank.models.BettingSalesData;
import com.bratavik.lottery.betting.sports.jc.rank.models.BettingTeamInfo;
import com.bratavik.lottery.betting.sports.jc.rank.models.IssueInfo;
import com.bratavik.lottery.betting.sports.jc.rank.requests.BettingSalesDataRequest;
import com.bratavik.lottery.betting.sports.jc.rank.widgets.JcRankOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.GridListFragment;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Extends the grid list base with BettingSalesData as the loaded result, BettingTeamInfo as the
 * grid items and TeamViewHolder as each cell's holder; createRequest, convertToItems, create and
 * bind are the hooks it overrides.
 */
public class JcRankOptionsFragment2 extends GridListFragment<BettingSalesData, BettingTeamInfo, JcRankOptionsFragment2.TeamViewHolder> {

    public static JcRankOptionsFragment2 create() {
        return new JcRankOptionsFragment2();
    }

    /**
     * handleDialogEvent compares a dialog's tag with this value to recognise the issue filter
     * dialog; events from any other dialog go to the base class.
     */
    private static final String ISSUE_FILTER_DIALOG_TAG = "DIALOG_TAG_ISSUE_FILTER";

    /**
     * One key used in four places: creation arguments, saved state, the bundle sent to the confirm
     * screen and the extra read back in onActivityResult.
     */
    public static final String SELECTION_KEY = "SELECTION";

    /**
     * Rebuilt on each header click and kept in a field so the issue rows and the shadow area can
     * dismiss it.
     */
    private PopupWindow issueDropDown;

    private PopupWindow optionsPopup;

    /**
     * Issues from the most recent result, or null after a null result; the drop-down, the options
     * popup and the dialog path all look up issues here.
     */
    private ItemList<IssueInfo> salesIssues;

    /**
     * Holds team IDs rather than team objects, so the checks survive a refresh of the list;
     * getSelectedTeams maps them back to objects when submitting.
     */
    private ArrayList<String> selectedTeamIds;

    /**
     * Starts empty so onDestroyView can unsubscribe even before onViewCreated has swapped in the
     * real composite.
     */
    private Subscription subscriptions = Subscriptions.empty();

    /**
     * Read by createRequest to choose which issue to load and by bind to pass the play type to
     * each cell.
     */
    private ValueHolder<IssueInfo> selectedIssue = ValueHolder.create();

    public JcRankOptionsFragment2() {
        selectedTeamIds = new ArrayList<>();
    }

    /**
     * 获取选中的队伍对象集合
     * 
     * @return 选中的队伍对象的ArrayList
     */
    private ArrayList<BettingTeamInfo> getSelectedTeams() {
        // Returns null rather than an empty list when nothing is checked or no teams are loaded;
        // the RankFactory handler treats null and empty the same way.
        if (selectedTeamIds == null || selectedTeamIds.size() == 0) {
            return null;
        }
        final List<BettingTeamInfo> teams = getList();
        if (teams == null || teams.size() == 0) {
            return null;
        }
        ArrayList<BettingTeamInfo> selectedTeams = new ArrayList<>();
        // Walks the IDs in the order they were checked, so the output follows click order rather
        // than grid order, and IDs with no matching loaded team are skipped; for example, IDs [a,
        // x] with teams [a, b] give [a].
        for (final String selectedId : selectedTeamIds) {
            BettingTeamInfo team = ListUtil.first(teams, new Func1<BettingTeamInfo, Boolean>() {

                @Override
                public Boolean call(BettingTeamInfo teamInfo) {
                    return teamInfo.getId().equals(selectedId);
                }
            });
            if (team != null) {
                selectedTeams.add(team);
            }
        }
        return selectedTeams;
    }

    protected LotteryType getLotteryType() {
        return LotteryType.JcRank;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Only an OptionsResult from the issue filter dialog is acted on; other event types from
        // that dialog are ignored.
        if (ISSUE_FILTER_DIALOG_TAG.equals(dialog.getTag())) {
            if (OptionsSlidingPopupDialogFragment.OptionsResult.class.isInstance(event)) {
                OptionsSlidingPopupDialogFragment.OptionsResult result = (OptionsSlidingPopupDialogFragment.OptionsResult)event;
                dialog.dismiss();

                // The option key must be an Integer issue id, because the cast throws for any
                // other key type.
                final int selection = (Integer)result.getOption().getKey();

                final IssueInfo newValue = ItemList.isNullOrEmpty(salesIssues) ? null : salesIssues
                    .find(candidate -> candidate.getId() == selection);

                // Reloads only on a real change: picking issue 5 while 5 is selected does nothing
                // and keeps the checks, while picking 6 stores it, drops the checked IDs and
                // reloads.
                if (newValue != null
                    && (selectedIssue.get() == null || selectedIssue.get().getId() != newValue.getId())) {
                    selectedIssue.set(newValue);
                    selectedTeamIds.clear();
                    reload();
                }
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BettingConfirmActivity.REQUEST_CODE is the request code used when opening the confirm screen. On OK, its returned list
        // replaces the current selection and the grid is redrawn without a new request.
        if (requestCode == BettingConfirmActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            selectedTeamIds = data.getStringArrayListExtra(SELECTION_KEY);
            refreshList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_sports_jc_rank_options, container, false);
    }

    @Override
    public void onDestroyView() {
        // Releases the result, header click, submit and clear subscriptions so they stop touching
        // views that are being destroyed.
        subscriptions.unsubscribe();

        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        if (arguments != null) {
            // A selection passed in at creation replaces the empty list made in the constructor.
            selectedTeamIds = arguments.getStringArrayList(SELECTION_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved only when it is not empty.
        if (selectedTeamIds != null && selectedTeamIds.size() > 0) {
            outState.putStringArrayList(SELECTION_KEY, selectedTeamIds);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Observable eventBus = getEventBus();
        final GridView gridView = (GridView)view.findViewById(R.id.core_list_content);
        final View issuesInfoContainer = view
            .findViewById(R.id.betting_sports_jc_rank_options_issues_info_container);
        final TextView issuesInfoText = (TextView)view.findViewById(R.id.betting_sports_jc_rank_options_issues_info);
        // Gathers the subscriptions made below; it is stored in the field so that onDestroyView
        // can release them all at once.
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscriptions = subscription;

        // Two stretched columns, with 6dp of spacing between cells and 6dp of padding around the
        // grid.
        gridView.setNumColumns(2);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setHorizontalSpacing(DensityUtil.dip2px(getActivity(), 6));
        gridView.setVerticalSpacing(DensityUtil.dip2px(getActivity(), 6));
        int padding = DensityUtil.dip2px(getActivity(), 6);
        gridView.setPadding(padding, padding, padding, padding);

        subscription.add(resultObserver
            .values().subscribe(new Action1<BettingSalesData>() {

                @Override
                public void call(BettingSalesData salesData) {

                    // Each result overwrites the selected issue with the result's current issue
                    // and replaces the issue list; a null result clears both and hides the header.
                    IssueInfo newValue = salesData == null ? null : salesData.getCurrentIssue();
                    salesIssues = salesData == null ? null : salesData.getSalesIssues();
                    selectedIssue.set(newValue);

                    if (newValue != null) {
                        issuesInfoText.setText(newValue.getName());
                        // The down arrow is shown only when there are at least two issues: with
                        // one issue there is nothing else to pick, so the arrow is 0 (none).
                        issuesInfoText
                            .setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                ItemList.isNullOrEmpty(salesIssues) || salesIssues.size() < 2 ? 0
                                    : R.drawable.core_rotate_arrow,
                                0);
                    }
                    issuesInfoContainer.setVisibility(salesData == null ? View.GONE : View.VISIBLE);
                }
            }));

        // Read once here and used as the right padding of every drop-down row.
        final int arrowWidth = issuesInfoText.getCompoundDrawables()[2].getIntrinsicWidth();
        subscription.add(RxView.clicks(issuesInfoContainer).subscribe(new Action1<Void>() {

            @Override
            public void call(Void t) {
                // With no issues loaded, a click on the header does nothing.
                if (ItemList.isNullOrEmpty(salesIssues)) {
                    return;
                }

                // Shows the up arrow while the drop-down is open; the dismiss listener below puts
                // the down arrow back.
                issuesInfoText.setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    R.drawable.core_rotate_arrow_up,
                    0);
                // The popup is as wide as the header, focusable through the last argument, and
                // rebuilt on each click so the highlighted row matches the current issue.
                issueDropDown = new PopupWindow(createIssueListView(0, 0, arrowWidth, 0),
                    issuesInfoContainer.getMeasuredWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
                issueDropDown.setTouchable(true);
                issueDropDown.setOutsideTouchable(true);
                // A background drawable is set together with outside-touchable so that a touch
                // outside the popup dismisses it.
                issueDropDown.setBackgroundDrawable(new BitmapDrawable());
                issueDropDown.showAsDropDown(issuesInfoContainer, 0, 0);
                issueDropDown.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        issuesInfoText.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.core_rotate_arrow,
                            0);
                    }
                });
            }
        }));

        // Opens an options popup anchored on the event's view, with one OptionInfo per issue keyed
        // by issue id and the current issue preselected; this subscription ends through
        // bindUntilDestroyView, not through the composite.
        eventBus
            .ofType(BettingOptionsFragment.SelectionViewEvent.class)
            .compose(this.<BettingOptionsFragment.SelectionViewEvent> bindUntilDestroyView())
            .subscribe(new Action1<BettingOptionsFragment.SelectionViewEvent>() {

                @Override
                public void call(BettingOptionsFragment.SelectionViewEvent event) {

                    if (ItemList.isNullOrEmpty(salesIssues)) {
                        return;
                    }

                    ArrayList<OptionInfo> options = new ArrayList<>();
                    for (IssueInfo info : salesIssues) {
                        options.add(new OptionInfo(info.getId(), info.getName()));
                    }
                    optionsPopup = FilterPopups
                        .showPopup(getActivity(),
                            options,
                            selectedIssue.get() == null ? null
                                : new OptionInfo(selectedIssue.get().getId(), selectedIssue.get().getName()),
                            2,
                            selectedOption -> {

                                // The callback dismisses the popup first, then applies the same
                                // reload-only-on-change rule as the dialog path.
                                if (optionsPopup != null && optionsPopup.isShowing()) {
                                    optionsPopup.dismiss();
                                }

                                final int selection = (Integer)selectedOption.getKey();
                                final IssueInfo newValue = ItemList.isNullOrEmpty(salesIssues) ? null : salesIssues
                                    .find(candidate -> candidate.getId() == selection);

                                if (newValue != null
                                    && (selectedIssue.get() == null || selectedIssue.get().getId() != newValue
                                        .getId())) {
                                    selectedIssue.set(newValue);
                                    selectedTeamIds.clear();
                                    reload();
                                }
                            });
                    PopupHelper.showPopup(optionsPopup, event.getView());
                }
            });

        if (eventBus != null) {
            subscription.add(eventBus
                .ofType(RankFactory.class)
                .subscribe(new Action1<RankFactory>() {

                    @Override
                    public void call(RankFactory event) {
                        // Works as the submit trigger: it checks in turn for an issue, for checked
                        // IDs and for IDs that still match loaded teams, showing a message at each
                        // failure. On success the confirm screen gets the team objects plus the
                        // issue under CURRENT_ISSUE, and its answer comes back through
                        // onActivityResult.
                        if (selectedIssue.get() == null) {
                            showMessage("没有可投注的期号");
                            return;
                        }

                        if (selectedTeamIds != null && selectedTeamIds.size() != 0) {
                            ArrayList<BettingTeamInfo> selectedTeams = getSelectedTeams();
                            if (selectedTeams != null && selectedTeams.size() != 0) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList(SELECTION_KEY, selectedTeams);
                                bundle.putParcelable("CURRENT_ISSUE", selectedIssue.get());
                                startActivityForResult(
                                    BettingConfirmActivity
                                        .newIntent(getLotteryType(), JcRankConfirmFragment.class, bundle),
                                    BettingConfirmActivity.REQUEST_CODE);
                            } else {
                                // Reached when checked IDs exist but none of them matches a loaded
                                // team.
                                showMessage("没有找到选择到的队伍，请刷新重试");
                            }
                        } else {
                            showMessage("您还没有选择任何队伍");
                        }
                    }
                }));
        }
        if (eventBus != null) {
            subscription.add(eventBus.ofType(ClearContentsEvent.class)
                .subscribe(new Action1<ClearContentsEvent>() {
                    @Override
                    public void call(ClearContentsEvent clearContentsEvent) {
                        // Only the checks are cleared; the issue stays and no new request is made.
                        selectedTeamIds.clear();
                        refreshList();
                    }
                }));
        }
    }

    @Override
    protected LotteryRequest<BettingSalesData> createRequest() {
        // The request carries the selected issue's id, or null before any issue is known, such as
        // on the first load.
        return BettingSalesDataRequest.create().setId(selectedIssue.get() == null ? null : selectedIssue
            .get().getId());
    }

    /**
     * Builds one row per issue followed by a shadow area; the four arguments become each row's
     * padding. The header click handler calls this only after checking that salesIssues is not
     * empty.
     */
    private View createIssueListView(final int left, final int top, final int right, final int bottom) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        // Append issues
        for (int i = 0; i < salesIssues.size(); i++) {
            final IssueInfo issue = salesIssues.get(i);

            TextView text = new TextView(getActivity());
            // The selected issue is drawn in the remarkable color and every other row in the
            // primary color.
            if (selectedIssue.get() != null && issue.getId() == selectedIssue.get().getId()) {
                text.setTextColor(getActivity().getResources().getColor(R.color.core_text_remarkable));
            } else {
                text.setTextColor(getActivity().getResources().getColor(R.color.core_text_primary));
            }
            text.setText(issue.getName());
            // getDimension already returns pixels, so the size is set in px to avoid scaling it
            // twice.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getActivity().getResources().getDimension(R.dimen.core_text_medium));
            text.setBackgroundResource(R.drawable.core_drop_down_item_bg);
            text.setGravity(Gravity.CENTER);
            text.setPadding(left, top, right, bottom);
            text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The same change-only rule applies, and the drop-down closes whether or not
                    // the issue changed.
                    if (selectedIssue.get() == null || selectedIssue.get().getId() != issue.getId()) {
                        selectedIssue.set(issue);
                        selectedTeamIds.clear();
                        reload();
                    }

                    if (issueDropDown != null && issueDropDown.isShowing()) {
                        issueDropDown.dismiss();
                    }
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getActivity(), 35));

            // Each row after the first is pulled up by one pixel, so it overlaps the bottom edge
            // of the row above.
            if (i > 0) {
                layoutParams.setMargins(0, -1, 0, 0);
            }

            root.addView(text, layoutParams);
        }

        // Append shadow
        View shadowView = new View(getActivity());
        shadowView.setBackgroundDrawable(new ColorDrawable(0x6a000000));
        // A height of 0 with weight 1 makes the shadow take whatever vertical space the rows
        // leave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        layoutParams.weight = 1.0f;
        root.addView(shadowView, layoutParams);
        // Tapping the shadow closes the drop-down without changing the issue.
        shadowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (issueDropDown != null && issueDropDown.isShowing()) {
                    issueDropDown.dismiss();
                }
            }
        });

        return root;
    }

    @Override
    protected List<BettingTeamInfo> convertToItems(BettingSalesData result) {
        // Returns null rather than an empty list when the result has no teams.
        return ItemList.isNullOrEmpty(result.getTeams()) ? null : result.getTeams().toList();
    }

    @Override
    public void bind(TeamViewHolder holder, BettingTeamInfo item, int position) {

        // The holder stores the team id so its click listener can update the selection by id. The
        // checked state comes from selectedTeamIds on every bind, so a recycled cell shows the
        // right state; a null disable flag counts as enabled.
        holder.setTeamId(item.getId());
        holder
            .getView()
            .bind(selectedIssue.get() == null ? null : selectedIssue.get().getPlayType(),
                item.getLogo(),
                item.getName(),
                item.getOdds(),
                item.getDisable() != null && item.getDisable(),
                selectedTeamIds != null && selectedTeamIds.contains(item.getId()));
    }

    @Override
    public TeamViewHolder create(ViewGroup parent) {
        return new TeamViewHolder(new JcRankOptionView(getActivity()));
    }

    /**
     * An inner class, so its click listener can change the fragment's selectedTeamIds.
     */
    public class TeamViewHolder extends BaseHolderAdapter.SimpleHolder<JcRankOptionView> {

        private String teamId;

        public TeamViewHolder(JcRankOptionView itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The view is toggled first and the list is then synced to the new checked
                    // state; the contains check keeps the IDs unique. No refresh is needed because
                    // the view already shows the change.
                    getView().toggle();
                    if (getView().isChecked()) {
                        if (!selectedTeamIds.contains(teamId)) {
                            selectedTeamIds.add(teamId);
                        }
                    } else {
                        selectedTeamIds.remove(teamId);
                    }
                }
            });
        }

        /**
         * @return 返回 teamId
         */
        public String getTeamId() {
            return teamId;
        }

        /**
         * @param teamId 对teamId进行赋值
         */
        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

    }

    @Override
    protected CharSequence getEmptyTips() {
        // Message text for the case when there is no betting data.
        return "暂无投注数据";
    }
}
