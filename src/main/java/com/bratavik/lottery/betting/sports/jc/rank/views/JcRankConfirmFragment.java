/*
 * Shows the confirmation screen for a ranking bet: the selected teams in a list, each team's prize
 * at the current multiple, the total cost and a rough prize range fetched from the server.
 * Selected teams and the current issue arrive in the arguments or saved state and are written back
 * on save. The base class's betCountSubject and multipleSubject drive the screen. A bet count
 * change resets the prize holder and, after 500 ms without further changes, runs
 * PrizeEstimateAction, whose handlers fill prizeRoughInfo and the tips view. A multiple change
 * redraws the list and the range text. Removing a row animates it out, drops it from the adapter
 * and recounts.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import app.core.rx.ValueHolder;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.confirm.PrizeSummaryFragment;
import com.bratavik.lottery.betting.sports.jc.rank.JcRankUtils;
import com.bratavik.lottery.betting.sports.jc.rank.R;
import com.bratavik.lottery.betting.sports.jc.rank.models.BettingTeamInfo;
import com.bratavik.lottery.betting.sports.jc.rank.models.IssueInfo;
import com.bratavik.lottery.betting.sports.jc.rank.requests.JcRankPrizeRoughEstimateRequest;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.betting.tracking.ClickTracker;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.SimpleListAdapter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class JcRankConfirmFragment extends PrizeSummaryFragment implements
        BaseHolderAdapter.Creator<JcRankConfirmFragment.SelectedTeamViewHolder>,
        BaseHolderAdapter.Binder<JcRankConfirmFragment.SelectedTeamViewHolder, BettingTeamInfo> {
    /**
     * Bundle key for the IssueInfo parcelable, read in onParseArguments and written in
     * onSaveInstanceState; the selected teams use the literal "SELECTION" key instead.
     */
    public static final String CURRENT_ISSUE_KEY = "CURRENT_ISSUE";
    /**
     * Log tag that EstimateErrorHandler reads through its fragment reference.
     */
    final String tag = JcRankConfirmFragment.class.getSimpleName();
    protected BasicData.SportsLotteryConfig sportsConfig;
    /**
     * Starts empty so onDestroyView can unsubscribe even when onViewCreated never ran;
     * onViewCreated replaces it with the composite holding every view subscription.
     */
    private Subscription estimateSubscription = Subscriptions.empty();
    private ArrayList<BettingTeamInfo> selectedTeams;
    private IssueInfo currentIssue;
    /**
     * Latest rough prize range. It is null while an estimate is pending and a zero range when the
     * bet count is zero. EstimateSuccessHandler and the bet count subscriber write it; the
     * multiple and range subscribers read it.
     */
    ValueHolder<PrizeRoughInfo> prizeRoughInfo = ValueHolder.create();

    /**
     * While true, the next non-zero debounced bet count is swallowed instead of starting an
     * estimate; onViewCreated sets it according to whether the view is being restored.
     */
    private boolean skipFirstEstimate = true;
    private int remarkColor;
    private SimpleListAdapter<SelectedTeamViewHolder, BettingTeamInfo> adapter;

    /**
     * Reads currentIssue and the selection when called, so each estimate reflects the list as it
     * is at that moment.
     */
    final JcRankPrizeRoughEstimateRequest buildEstimateRequest() {
        return JcRankPrizeRoughEstimateRequest.create()
                .setParams(JcRankPrizeRoughEstimateRequest.Params.create(currentIssue.getId(), getSelectedTeamIds()));
    }

    /**
     * Builds a new list on every call, in selection order, empty when nothing is selected. It
     * feeds the estimate request, the activity result and the scheme content.
     */
    private ArrayList<String> getSelectedTeamIds() {
        ArrayList<String> teamIds = new ArrayList<>();
        if (selectedTeams == null || selectedTeams.isEmpty()) {
            return teamIds;
        }
        for (BettingTeamInfo teamInfo : selectedTeams) {
            teamIds.add(teamInfo.getId());
        }
        return teamIds;
    }

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.JcRank;
    }

    @Override
    protected void onBettingCompleted() {
        // Hands the remaining selection ids back to the calling activity under "SELECTION" with
        // RESULT_OK.
        Intent data = new Intent();
        data.putExtra("SELECTION", getSelectedTeamIds());
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    protected void refreshPrizeEstimate() {
        int count = getSelectedCount();
        // The comparison is made before set, because afterwards the stored value would always
        // equal count.
        final boolean sameValue = count == betCountSubject.get();
        betCountSubject.set(count);

        if (sameValue) {
            // 选中场次不变时也要刷新投注信息
            betCountSubject.provides();
        }
    }

    /**
     * One bet per selected team, so cost and estimate scale with the list size.
     */
    protected int getSelectedCount() {
        return selectedTeams.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_sports_jc_rank_betting_confirm, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling the composite also cancels the serial subscription inside it, which stops any
        // estimate request still in flight.
        estimateSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);

        sportsConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getSports();

        // Without a sports config the screen reports an error and closes before reading the
        // selection.
        if (sportsConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // On a fresh start the arguments bundle stands in for saved state, so both paths read the
        // same keys.
        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }

        selectedTeams = savedInstanceState.getParcelableArrayList("SELECTION");
        currentIssue = savedInstanceState.getParcelable(CURRENT_ISSUE_KEY);

        // An empty or absent selection cannot be confirmed, so the screen closes; remarkColor is
        // then left at 0.
        if (selectedTeams == null || selectedTeams.isEmpty()) {
            showMessage(R.string.betting_sports_error_dialog_match_type_selected_null);
            finish();
            return;
        }

        remarkColor = getActivity().getResources().getColor(R.color.core_text_remarkable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("SELECTION", selectedTeams == null ? null : selectedTeams);
        outState.putParcelable(CURRENT_ISSUE_KEY, currentIssue);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView listView = (ListView) view.findViewById(R.id.betting_sports_selected_list);
        final TextView prizeRoughEstimateInfoView = (TextView) view.findViewById(R.id.betting_sports_prize_rough_estimate_info);
        final TextView bettingTipsView = (TextView) view.findViewById(R.id.betting_sports_betting_tips);
        CompositeSubscription subscription = new CompositeSubscription();

        estimateSubscription = subscription;

        // A multiple change redraws every row's prize. Once an estimate exists for a non-zero bet
        // count, it also reformats the range text.
        subscription.add(multipleSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                adapter.refresh();

                if (betCountSubject.get() != 0 && prizeRoughInfo.get() != null) {
                    // Masking with 0x00FFFFFF drops the alpha byte so %06X gives six hex digits
                    // for the font tag; for example 0xFFE53935 becomes E53935.
                    prizeRoughEstimateInfoView.setText(Html.fromHtml(String.format(getString(R.string.betting_sports_prize_rough_estimate_info),
                            String.format("<font color='#%1$06X'>%2$s</font>", remarkColor & 0x00FFFFFF, formatPrizeRange(prizeRoughInfo.get())))));
                }
            }
        }));
        // A zero count publishes a zero range at once. Any other count clears the old range and
        // shows the calculating placeholder until the estimate returns.
        subscription.add(betCountSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer betCount) {
                if (betCount == 0) {
                    prizeRoughInfo.set(new PrizeRoughInfo((float) 0, (float) 0));
                } else {
                    prizeRoughInfo.set(null);
                    prizeRoughEstimateInfoView.setText(String.format(getString(R.string.betting_sports_prize_rough_estimate_info), getString(R.string.core_calculate)));
                }
            }
        }));

        // SerialSubscription holds only the latest estimate request and unsubscribes the previous
        // one when a new one is set, so a response for an older selection no longer reaches the
        // views.
        final SerialSubscription serialSubscription = new SerialSubscription();

        subscription.add(serialSubscription);

        final Action1<Integer> action = new PrizeEstimateAction(this, serialSubscription, bettingTipsView, prizeRoughEstimateInfoView);

        // A fresh view makes its first request directly at the end of this method, so the first
        // debounced value is skipped to avoid a second identical request. After restoration
        // nothing is skipped, and the debounced path makes the request.
        skipFirstEstimate = savedInstanceState == null;

        subscription.add(betCountSubject
                // 连续变化时忽略, 只有500毫秒内没有新的变化, 最后的值才触发
                .throttleWithTimeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer betCount) {
                        // Zero bets need no request; the bet count subscriber above has already
                        // published the zero range.
                        if (betCount == 0) {
                            return;
                        }

                        if (skipFirstEstimate) {
                            skipFirstEstimate = false;
                        } else {
                            action.call(betCount);
                        }
                    }
                }));

        subscription.add(prizeRoughInfo.subscribe(new Action1<PrizeRoughInfo>() {
            @Override
            public void call(PrizeRoughInfo prizeRoughInfo) {
                // Null marks a pending estimate, and the calculating placeholder set earlier stays
                // in place.
                if (prizeRoughInfo == null) {
                    return;
                }
                prizeRoughEstimateInfoView.setText(Html.fromHtml(String.format(getString(R.string.betting_sports_prize_rough_estimate_info),
                        String.format("<font color='#%1$06X'>%2$s</font>", remarkColor & 0x00FFFFFF, formatPrizeRange(prizeRoughInfo)))));
            }
        }));

        adapter = SimpleListAdapter.create(
                this,
                this,
                selectedTeams
        );

        listView.setAdapter(adapter);

        // Runs after every subscriber is attached, so the initial count reaches all of them.
        refreshPrizeEstimate(); // 刷新预估奖金范围

        if (savedInstanceState == null) {
            // Uses the count just set by refreshPrizeEstimate; PrizeEstimateAction itself reads
            // the selection, not the argument.
            action.call(betCountSubject.get());
        }
    }

    @Override
    protected int calculateCost() {
        // Two units per bet per multiple; for example 3 teams at multiple 5 cost 3 × 5 × 2 = 30.
        return betCountSubject.get() * multipleSubject.get() * 2;
    }

    @Override
    protected void clearBetting() {
        selectedTeams.clear();
    }

    @Override
    protected int getMaxMultiple() {
        // Falls back to a maximum multiple of 5 when no sports config was loaded.
        return sportsConfig == null ? 5 : sportsConfig.getMultipleLengthMax();
    }


    @Override
    protected ISportsPlayType getPlayType() {
        return null;
    }

    @Override
    protected SchemeCreateRequest.JcRankSchemeContent buildSchemeContent() {
        // Values are read from the subjects and fields at the moment of submission: lottery id,
        // current cost, issue id, multiple and selected team ids.
        return new SchemeCreateRequest.JcRankSchemeContent(
                getLotteryType().getId(),
                costSubject.get(),
                currentIssue.getId(),
                multipleSubject.get(),
                getSelectedTeamIds()
        );
    }

    @Override
    public void bind(SelectedTeamViewHolder holder, BettingTeamInfo item, int position) {
        // The id is kept in the holder so the remove handler can find the matching item by id
        // rather than by row position.
        holder.setTeamId(item.getId());
        holder.getNameView().setText(item.getName());
        holder.getOddsView().setText(JcRankUtils.ODDS_FORMAT.format(item.getOdds()));
        // Each team's prize is odds × 2 × multiple; for example odds 3.50 at multiple 4 shows 28
        // in the app decimal format with a 元 suffix.
        holder.getPrizeView().setText(String.format("%s元", AppConstants.DECIMAL_FORMAT.format(
                item.getOdds() * 2.0F * multipleSubject.get())));
    }

    @Override
    public SelectedTeamViewHolder create(ViewGroup parent) {
        // Inflating with a null parent means the item root's layout params are not applied.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.betting_sports_jc_rank_betting_confirm_selected_item, null);
        return new SelectedTeamViewHolder(itemView);
    }

    protected class SelectedTeamViewHolder extends BaseHolderAdapter.SimpleHolder<View> {
        private final View removeView;
        private final TextView nameView;
        private final TextView oddsView;
        private final TextView prizeView;
        private String teamId;

        public SelectedTeamViewHolder(final View itemView) {
            super(itemView);
            this.removeView = itemView.findViewById(R.id.betting_sports_option_view_remove);
            this.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal happens only when the slide-out animation ends, so the row stays in
                    // the list while it animates.
                    Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.betting_right_to_left_animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ClickTracker.record();

                            // Matches on the team id stored at bind time. If no item matches,
                            // nothing is removed, but the branch below still runs.
                            BettingTeamInfo item = ListUtil.first(selectedTeams, new Func1<BettingTeamInfo, Boolean>() {
                                @Override
                                public Boolean call(BettingTeamInfo ofbettingTeamInfo) {
                                    return ofbettingTeamInfo.getId().equals(teamId);
                                }
                            });

                            if (item != null) {
                                adapter.removeItem(item);
                            }

                            // Removing the last team shows a message and calls onRefresh instead
                            // of publishing a zero count.
                            if (selectedTeams.isEmpty()) {
                                showMessage("至少选择1个队伍");
                                JcRankConfirmFragment.this.onRefresh();
                            } else {
                                refreshPrizeEstimate();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    itemView.startAnimation(animation);
                }
            });
            this.nameView = (TextView) itemView.findViewById(R.id.betting_sports_option_view_name);
            this.oddsView = (TextView) itemView.findViewById(R.id.betting_sports_option_view_odds);
            this.prizeView = (TextView) itemView.findViewById(R.id.betting_sports_option_view_prize);
        }

        public String getTeamId() {
            return teamId;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getOddsView() {
            return oddsView;
        }

        public TextView getPrizeView() {
            return prizeView;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }
}
