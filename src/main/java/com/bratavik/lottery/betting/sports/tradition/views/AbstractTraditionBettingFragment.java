/*
 * Shows the matches of one traditional sports lottery issue as a list in which the user picks
 * options per match, can mark matches as dan, and sees the unit count and cost follow the picks.
 * The issue, the match list and the shared selection are read from the saved state or the
 * arguments. The list adapter is built from them in onCreate, and the rows and the selection
 * subscription are wired up in onViewCreated. Option clicks change the selection, which drives the
 * unit count, the cost and the selection code sent with the scheme. When betting completes, the
 * selection goes back to the calling activity.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.confirm.PrizeSummaryFragment;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.jc.rank.models.IssueInfo;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.R;
import com.bratavik.lottery.betting.sports.tradition.dan.DanSelectionHelper;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.utils.UnitsCountUtil;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.interfaces.EnumerateCallback;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class AbstractTraditionBettingFragment extends PrizeSummaryFragment implements BaseHolderAdapter.Creator<AbstractTraditionBettingFragment.MatchViewHolder>, BaseHolderAdapter.Binder<AbstractTraditionBettingFragment.MatchViewHolder, TraditionSportsMatch> {

    /**
     * Used both as an argument key and as a saved-state key, so callers and onSaveInstanceState
     * must agree on it.
     */
    public static final String CURRENT_ISSUE_KEY = "CURRENT_ISSUE";

    public static final String MATCH_LIST_KEY = "MATCH_LIST";

    /**
     * Null when no issue was passed; isValid then blocks buying and onViewCreated shows the
     * no-issue view.
     */
    private IssueInfo currentIssue;

    /**
     * Fixed for the fragment's life; its size is the number of match groups used in unit counting,
     * and its order is the order of groups in the selection code.
     */
    private ArrayList<TraditionSportsMatch> matchList;

    private SimpleListAdapter<MatchViewHolder, TraditionSportsMatch> matchAdapter;

    /**
     * Shared by the row bindings, the click handlers, the unit count, the selection code and the
     * result intent, so every change here shows up in all of them.
     */
    protected HasDanSportsSelection selection;

    /**
     * Both configs stay null when the lookup in onParseArguments fails, and onViewCreated and
     * getMaxMultiple check for that.
     */
    protected BasicData.TraditionSportsLotteryConfig lotteryConfig;

    protected BasicData.TraditionSportsBettingConfig traditionBettingConfig;

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even when onViewCreated
     * returned early and never replaced it.
     */
    private Subscription selectionSubscription = Subscriptions.empty();

    @Override
    protected ISportsPlayType getPlayType() {
        return null;
    }

    @Override
    protected void onBettingCompleted() {
        // Dan marks are cleared before the selection is handed back, and enumeration is skipped
        // entirely when no match is dan.
        if (this.selection.getDanCount() > 0) {
            this.selection.enumerate(new EnumerateCallback<Integer, HasDanSelectionItem>() {
                @Override
                public boolean onEnumerate(Integer integer, HasDanSelectionItem item) {
                    item.setDan(false);
                    return false;
                }
            });
        }
        // Only sets the result; finishing the activity is left to the caller of this hook.
        Intent result = new Intent();
        result.putExtra("SELECTION", this.selection);
        getActivity().setResult(Activity.RESULT_OK, result);
    }

    /**
     * The per-group option counts cover every match in matchList, including matches with no
     * options; dan flags are passed to the counter only when a dan threshold exists.
     */
    protected int getUnitCount() {
        Integer danThreshold = this.getDanThreshold();
        int[] optionCounts = DanSelectionHelper.countOptionsPerGroup(this.selection, this.getLotteryType2(), this.matchList.size());
        if (danThreshold == null) {
            return UnitsCountUtil.countUnits(optionCounts, DanSelectionHelper.getMinSelections(this.getLotteryType2()));
        }
        return UnitsCountUtil.countUnits(optionCounts, DanSelectionHelper.getDanFlags(this.selection, this.matchList.size()),
                DanSelectionHelper.getMinSelections(this.getLotteryType2()));
    }

    /**
     * The view has no layout params, so create gives it a 54dp-wide, full-height slot.
     */
    protected TextView createMatchInfoView() {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setLineSpacing(0, 1.1F);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.core_text_medium));
        view.setTextColor(ContextCompat.getColor(getActivity(), R.color.core_text_primary));
        return view;
    }

    /**
     * Inflating with a null parent leaves the view without layout params, so create supplies a
     * full-width, 22dp-high slot. The holder stored as the tag is what bindTeams reads back, so
     * any team view used in a row must carry a TeamViewHolder tag.
     */
    protected View createTeamView() {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.betting_sports_team_view, null, false);
        TextView homeTeamView = (TextView) itemView.findViewById(R.id.betting_sports_team_1);
        TextView guestTeamView = (TextView) itemView.findViewById(R.id.betting_sports_team_2);
        itemView.findViewById(R.id.betting_sports_go_in).setVisibility(View.GONE);
        itemView.setTag(new TeamViewHolder(homeTeamView, guestTeamView));
        return itemView;
    }

    @Override
    protected boolean isValid() {
        // Without a current issue (the page then shows "no issue") there is nothing to buy into.
        if (this.currentIssue == null) {
            this.showMessage(this.getString(R.string.betting_sports_tradition_error_no_issue));
            return false;
        }
        return true;
    }

    @Override
    protected SchemeCreateRequest.BaseSchemeContent buildSchemeContent() {
        // Cost and multiple come from the superclass; the issue id comes from the parsed
        // current issue, which isValid has checked.
        return new SchemeCreateRequest.TraditionSportsSchemeContent(
                getLotteryType2().getId(), costSubject.get(), multipleSubject.get(), currentIssue.getId(), buildSelectionCode());
    }

    /**
     * Matches are joined by "_", options by ","; "*" marks a match without options,
     * "#" marks a dan match, and options at or above the group size follow after another "_".
     */
    protected String buildSelectionCode() {
        // Example with group size 3: match 1 has options 0 and 2 and is dan, match 2 has none,
        // match 3 has options 1 and 4. This gives "0,2#", then "_*", then "_1" plus "_1" (4 minus
        // 3), i.e. "0,2#_*_1_1". An empty but non-null option list writes nothing for its match,
        // not "*".
        StringBuilder builder = new StringBuilder();
        // A null group size puts every option in the normal part unshifted.
        Integer groupSize = DanSelectionHelper.getGroupSize(this.getLotteryType2());

        for (TraditionSportsMatch match : this.matchList) {
            if (builder.length() > 0) {
                builder.append("_");
            }
            List<Option> options = this.selection.getOptions(match.getMatchId());
            if (options == null) {
                builder.append("*");
            } else {
                StringBuilder normal = new StringBuilder();
                StringBuilder extra = new StringBuilder();
                for (Option option : options) {
                    if (groupSize == null) {
                        if (normal.length() > 0) {
                            normal.append(",");
                        }
                        normal.append(option.getId());
                    } else if (option.getId() >= 0 && option.getId() < groupSize.intValue()) {
                        if (normal.length() > 0) {
                            normal.append(",");
                        }
                        normal.append(option.getId());
                    } else {
                        if (extra.length() > 0) {
                            extra.append(",");
                        }
                        extra.append(option.getId() - groupSize.intValue());
                    }
                }
                builder.append(normal.toString());
                // The dan mark goes after the normal options and before the extra part.
                if (this.selection.isDan(match.getMatchId())) {
                    builder.append("#");
                }
                if (extra.length() > 0) {
                    builder.append("_");
                    builder.append(extra.toString());
                }
            }
        }
        return builder.toString();
    }

    /**
     * The number given here is the match id from bind, wrapped in the match label text.
     */
    protected void setMatchIndexText(View matchInfoView, int matchIndex) {
        ((TextView) matchInfoView).setText("第" + matchIndex + "场");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so matchList must already be filled by argument parsing by
        // then; the adapter keeps this list for the fragment's life.
        this.matchAdapter = this.createMatchAdapter(this.matchList);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_sports_tradition_betting_confirm, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops the selection listener before the view goes away, so unit counts stop being pushed
        // into betCountSubject.
        this.selectionSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);

        // When no config is found, the fragment reports it, finishes and skips reading the issue,
        // matches and selection, which then stay null.
        this.lotteryConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getTraditionSports();
        if (this.lotteryConfig == null) {
            this.showMessage(this.getString(R.string.betting_error_betting_config_not_found));
            this.finish();
            return;
        }
        this.traditionBettingConfig = this.lotteryConfig.getLotteries().find(new Func1<BasicData.TraditionSportsBettingConfig, Boolean>() {
            @Override
            public Boolean call(BasicData.TraditionSportsBettingConfig config) {
                // Matches the config whose lottery type equals this fragment's lottery type id.
                return config.getLotteryType() == AbstractTraditionBettingFragment.this.getLotteryType2().getId();
            }
        });
        if (this.traditionBettingConfig == null) {
            this.showMessage(this.getString(R.string.betting_error_betting_config_not_found));
            this.finish();
            return;
        }
        // Saved state wins over the arguments, so a recreated fragment keeps the user's picks
        // instead of the initial selection.
        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }

        this.currentIssue = savedInstanceState.getParcelable(CURRENT_ISSUE_KEY);
        this.matchList = savedInstanceState.getParcelableArrayList(MATCH_LIST_KEY);
        this.selection = savedInstanceState.getParcelable("SELECTION");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The issue is written only when present; on restore a missing key reads back as null, the
        // same as before.
        if (this.currentIssue != null) {
            outState.putParcelable(CURRENT_ISSUE_KEY, this.currentIssue);
        }
        outState.putParcelableArrayList(MATCH_LIST_KEY, this.matchList);
        outState.putParcelable("SELECTION", this.selection);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With config missing the fragment is already finishing, so no adapter or subscription is
        // attached.
        if (this.lotteryConfig == null || this.traditionBettingConfig == null) {
            return;
        }
        TextView issueInfoView = (TextView) view.findViewById(R.id.betting_issue_info);
        TextView endSaleDateView = (TextView) view.findViewById(R.id.betting_end_sale_date);

        TextView issueNoneView = (TextView) view.findViewById(R.id.betting_issue_none);
        ListView list = (ListView) view.findViewById(R.id.betting_sports_match_list);
        // Recreated on each view creation so an earlier view's subscription is not reused after
        // onDestroyView released it.
        this.selectionSubscription = new CompositeSubscription();
        list.setAdapter(this.matchAdapter);
        ((CompositeSubscription) this.selectionSubscription).add(this.selection.schemeContentObservable().subscribe(new Action1<TreeMap<Integer, HasDanSelectionItem>>() {
            @Override
            public void call(TreeMap<Integer, HasDanSelectionItem> items) {
                // Recomputes units on every selection change, so the bet count and anything built
                // on it follow each click.
                betCountSubject.set(getUnitCount());
            }
        }));

        // Clears any compound drawables that the layout may set on the issue text.
        issueInfoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (this.currentIssue != null) {
            issueInfoView.setVisibility(View.VISIBLE);
            endSaleDateView.setVisibility(View.VISIBLE);
            issueNoneView.setVisibility(View.GONE);
            issueInfoView.setText(this.currentIssue.getName() + this.getResources().getString(R.string.betting_sports_tradition_issue_info_issue_suffix));
            endSaleDateView.setText(String.format(this.getString(R.string.betting_sports_tradition_issue_info_end_sale_time),
                    AppRuntime.createDateFormat("yyyy-MM-dd HH:mm").format(this.currentIssue.getEndSaleTime())));

        } else {
            issueNoneView.setVisibility(View.VISIBLE);
            issueInfoView.setVisibility(View.GONE);
            endSaleDateView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int calculateCost() {
        // Units times multiple times 2; for example 6 units at multiple 3 cost 36.
        return this.betCountSubject.get().intValue() * this.multipleSubject.get().intValue() * 2;
    }

    @Override
    protected void clearBetting() {
        // Clears the shared selection; the subscription from onViewCreated then recounts units.
        this.selection.clear();
    }

    @Override
    protected int getMaxMultiple() {
        // Falls back to 99 when no betting config was found.
        return this.traditionBettingConfig == null ? 99 : this.traditionBettingConfig.getMultipleLengthMax();
    }

    protected void onOptionClicked(View view) {
        OptionViewFactory.toggleOption(view, this.selection);
        Integer matchId = (Integer) view.getTag(R.id.betting_sports_option_match_id_tags);
        // Once a match has no picks left, its dan mark is dropped. At a count of 9 or fewer, every
        // dan mark is dropped too, and the whole list is redrawn because other rows may change.
        if (!this.selection.contain(matchId) || (this.selection.getOptionCount(matchId) == 0 && this.selection.isDan(matchId))) {
            this.selection.setDan(matchId, false);
            if (this.selection.getCount() <= 9) {
                this.selection.setAllDan(false);
            }
            this.matchAdapter.refresh();
        } else if (this.getDanThreshold() != null) {
            this.matchAdapter.refresh();
        }
    }

    /**
     * Subclasses can override this to use another adapter; this fragment acts as both creator and
     * binder of the rows.
     */
    protected SimpleListAdapter<MatchViewHolder, TraditionSportsMatch> createMatchAdapter(ArrayList<TraditionSportsMatch> matchList) {
        return SimpleListAdapter.create(this, this, matchList);
    }

    /**
     * @return the dan limit, or null when units are counted without dan matches.
     */
    protected abstract Integer getDanThreshold();

    protected void onOptionCleared(View view) {
        OptionViewFactory.clearOption(view, this.selection);
        this.matchAdapter.refresh();
    }

    /**
     * The returned view is placed right of the match info and below the team row; bindOptionRow
     * fills it for each match.
     */
    protected abstract View createOptionView();

    @Override
    public MatchViewHolder create(ViewGroup parent) {
        // Sizes are given in dp and turned into pixels, so rows look the same on screens of any
        // density.
        int teamHeight = DensityUtil.dip2px(getActivity(), 22f);
        RelativeLayout itemView = new RelativeLayout(getActivity());

        itemView.setPadding(0, DensityUtil.dip2px(getActivity(), 6f), 0, DensityUtil.dip2px(getActivity(), 10f));

        View matchInfoView = this.createMatchInfoView();

        matchInfoView.setId(R.id.betting_sports_option_view_match_info);
        // Layout params a subclass already set as RelativeLayout params are kept; any other or
        // missing params are replaced by the default slot. The same rule holds for the team and
        // option views below.
        RelativeLayout.LayoutParams matchInfoLayoutParams = matchInfoView.getLayoutParams() == null || !(matchInfoView.getLayoutParams() instanceof RelativeLayout.LayoutParams) ? new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 54f), ViewGroup.LayoutParams.MATCH_PARENT)
                : (RelativeLayout.LayoutParams) matchInfoView.getLayoutParams();
        matchInfoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemView.addView(matchInfoView, matchInfoLayoutParams);


        View teamView = this.createTeamView();
        teamView.setId(R.id.betting_sports_option_view_team);
        RelativeLayout.LayoutParams teamLayoutParams = teamView.getLayoutParams() == null || !(teamView.getLayoutParams() instanceof RelativeLayout.LayoutParams) ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, teamHeight)
                : (RelativeLayout.LayoutParams) teamView.getLayoutParams();
        teamLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.betting_sports_option_view_match_info);
        itemView.addView(teamView, teamLayoutParams);


        View optionView = this.createOptionView();
        optionView.setId(R.id.betting_sports_option_view_option);
        RelativeLayout.LayoutParams optionLayoutParams = optionView.getLayoutParams() == null || !(optionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : (RelativeLayout.LayoutParams) optionView.getLayoutParams();
        optionLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.betting_sports_option_view_match_info);
        optionLayoutParams.addRule(RelativeLayout.BELOW, R.id.betting_sports_option_view_team);
        // These margins are raw pixel values; unlike the sizes above, they are not converted from
        // dp.
        optionLayoutParams.setMargins(0, 6, 15, 0);
        itemView.addView(optionView, optionLayoutParams);
        // The child views are kept in the holder so bind reaches them without lookups.
        return new MatchViewHolder(itemView, matchInfoView, teamView, optionView);
    }

    protected abstract void bindOptionRow(View optionView, TraditionSportsMatch match, int position);

    @Override
    public void bind(MatchViewHolder holder, TraditionSportsMatch item, int position) {
        this.bindTeams(holder.getTeamView(), item);
        this.bindOptionRow(holder.getOptionView(), item, position);
        // The match id, not the list position, is shown as the match number.
        this.setMatchIndexText(holder.getMatchInfoView(), item.getMatchId());
    }

    protected void bindTeams(View view, TraditionSportsMatch match) {
        TeamViewHolder holder = (TeamViewHolder) view.getTag();
        holder.getHomeTeamView().setText(match.getHomeTeam());
        holder.getGuestTeamView().setText(match.getGuestTeam());
    }

    protected void bindOptions(SportsBettingOptionView optionView, TraditionSportsMatch match) {
        // The dan threshold is passed along so the option view is bound the same way the unit
        // count treats dan matches.
        OptionViewFactory.bindOptions(this.selection, optionView, match.getMatchId(), this.getDanThreshold());
    }

    /**
     * Holds the three child views built in create for reuse by bind.
     */
    protected static class MatchViewHolder extends BaseHolderAdapter.SimpleHolder<View> {
        private final View matchInfoView;

        private final View optionView;

        private final View teamView;

        public MatchViewHolder(View itemView, View matchInfoView, View teamView, View optionView) {
            super(itemView);
            this.matchInfoView = matchInfoView;
            this.teamView = teamView;
            this.optionView = optionView;
        }

        public View getMatchInfoView() {
            return matchInfoView;
        }

        public View getOptionView() {
            return optionView;
        }

        public View getTeamView() {
            return teamView;
        }
    }

    /**
     * Set as the tag of the team view in createTeamView and read back in bindTeams.
     */
    protected static class TeamViewHolder {
        private final TextView homeTeamView;

        private final TextView guestTeamView;

        public TeamViewHolder(TextView homeTeamView, TextView guestTeamView) {
            this.homeTeamView = homeTeamView;
            this.guestTeamView = guestTeamView;
        }

        public TextView getHomeTeamView() {
            return homeTeamView;
        }

        public TextView getGuestTeamView() {
            return guestTeamView;
        }
    }
}
