/*
 * Shows a paged list of matches for one lottery type, grouped under HTML titles, where tapping a
 * row opens a publish screen for that match. The lottery type comes from the arguments or saved
 * state and drives both the list request and a publish-permission check started when the view is
 * created; a failed check records a message that then blocks row taps. Each loaded result replaces
 * matchNames, the full set offered in the filter screen, and the names picked there become
 * selectedMatchNames, which narrows later requests. The filter opens from the title-bar button or
 * from a CountParams event on the event bus that carries this page's type id.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.ExpandableGroupFragment;
import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.core.widgets.paging.ExpandableHolderAdapter;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.MatchInfo;
import com.bratavik.lottery.recommend.models.MatchInfoRecords;
import com.bratavik.lottery.recommend.params.CountParams;
import com.bratavik.lottery.recommend.requests.RecommendMatchListRequest;
import com.bratavik.lottery.recommend.requests.RecommendVerifyPublishRequest;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.ServiceLocator;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class RecommendMatchListFragment
		extends ExpandableGroupFragment<ExpandableGroupFragment.GroupViewHolder<View>, RecommendMatchListFragment.MatchViewHolder, MatchInfo, MatchInfoRecords>
		implements LoginRequirement, TitleBarButtons {

	/**
	 * Uses the same key string as RecommendMatchListMainFragment.
	 */
	public static final String KEY_LOTTERY_TYPE = "KEY_RECOMMEND_LOTTERY_TYPE";
    /**
     * These two codes tell apart results from the filter screen and from the publish screen in
     * onActivityResult.
     */
    private static final int FILTER_REQUEST_CODE = newRequestCode();
    private static final int DETAIL_REQUEST_CODE = newRequestCode();

    /**
     * Holds the permission-check subscription so it can be dropped in onDestroyView. Setting a new
     * subscription unsubscribes the previous one.
     */
    private final SerialSubscription verifySubscription = new SerialSubscription();

    private RecommendLotteryType lotteryType;
    /**
     * Names chosen in the filter screen. It stays null until a filter result arrives, and null
     * means no filter.
     */
    private ArrayList<String> selectedMatchNames;
    /**
     * All names reported by the last loaded result. It is empty until data loads, and while it is
     * empty the filter screen does not open.
     */
    private ArrayList<String> matchNames = new ArrayList<>();
    /**
     * Set when the permission check fails. While it is set, tapping a row shows this text instead
     * of opening the publish screen.
     */
    private String publishError = null;

    public static RecommendMatchListFragment newInstance(RecommendLotteryType lotteryType) {
    	final RecommendMatchListFragment fragment = new RecommendMatchListFragment();
    	fragment.setArguments(RecommendMatchListFragment.createArguments(lotteryType));
    	return fragment;
    }

    public static Bundle createArguments(RecommendLotteryType lotteryType) {
    	final Bundle arguments = new Bundle();
    	arguments.putParcelable(KEY_LOTTERY_TYPE, lotteryType);
    	return arguments;
    }

    /**
     * Looks up the views of one match row once, so binding does not search the layout again. The
     * reference text and odds views are shown only for Bjdc.
     */
    protected static class MatchViewHolder extends ExpandableHolderAdapter.SimpleExpandableHolder<View> {

    	private final View rowView;
    	private final NetworkImageView homeLogo;
    	private final TextView homeName;
    	private final TextView matchName;
    	private final TextView matchNo;
    	private final TextView matchDateText;
    	private final NetworkImageView guestLogo;
    	private final TextView guestName;
    	private final TextView referenceText;
    	private final View oddsLayout;
        private final TextView odds1;
        private final TextView odds2;
        private final TextView odds3;

		public MatchViewHolder(View view) {
    		super(view);
            this.rowView = view;
    		this.homeLogo = (NetworkImageView) view.findViewById(R.id.recommend_match_item_homeLogo);
    		this.homeName = (TextView) view.findViewById(R.id.recommend_match_item_homeName);
    		this.matchName = (TextView) view.findViewById(R.id.recommend_match_item_matchName);
    		this.matchNo = (TextView) view.findViewById(R.id.recommend_match_item_matchNo);
    		this.matchDateText = (TextView) view.findViewById(R.id.recommend_match_item_matchDateText);
    		this.guestLogo = (NetworkImageView) view.findViewById(R.id.recommend_match_item_guestLogo);
    		this.guestName = (TextView) view.findViewById(R.id.recommend_match_item_guestName);
    		this.referenceText = (TextView) view.findViewById(R.id.recommend_match_item_referenceText);
            this.oddsLayout = view.findViewById(R.id.recommend_match_item_odds);
    		this.odds1 = (TextView) view.findViewById(R.id.recommend_match_item_odd1);
            this.odds2 = (TextView) view.findViewById(R.id.recommend_match_item_odd2);
            this.odds3 = (TextView) view.findViewById(R.id.recommend_match_item_odd3);
    	}

        public View getRowView() {
            return rowView;
        }

		public NetworkImageView getGuestLogo() {
			return guestLogo;
		}
		public TextView getGuestName() {
			return guestName;
		}
		public NetworkImageView getHomeLogo() {
			return homeLogo;
		}
		public TextView getHomeName() {
			return homeName;
		}
		public TextView getMatchDateText() {
			return matchDateText;
		}
		public TextView getMatchName() {
			return matchName;
		}
		public TextView getMatchNo() {
			return matchNo;
		}
        public TextView getOdds1() {
            return odds1;
        }

        public TextView getOdds2() {
            return odds2;
        }

        public TextView getOdds3() {
            return odds3;
        }

		public TextView getReferenceText() {
			return referenceText;
		}

        public View getOddsLayout() {
            return oddsLayout;
        }
    }

	@Override
	public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, () -> RecommendMatchListFragment.this.finish());
	}

	@Override
	public View createRightButton(Context context) {
		final ImageButton menuButton = (ImageButton) HeaderViews.createHelpButton(context);
		menuButton.setImageResource(R.drawable.core_icon_filter);
        // Opens the filter screen, which does nothing until match names have loaded.
        menuButton.setOnClickListener(v -> showFilterDialog());
		return menuButton;
	}

	@Override
	public View getHeaderView() {
        // Inflated without a parent, so it gets no parent-derived layout params. AbsListView
        // params are set by hand so the list can measure it at full width.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_group_header, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries data replaces the selection and reloads. A cancel keeps
        // the previous filter.
        if(requestCode == FILTER_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK && data != null) {
                selectedMatchNames = data.getStringArrayListExtra(MatchFilterFragment.KEY_MATCH_FILTER_LIST);
                reload();
            }
        } else if(requestCode == DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            this.loadFirstPage();
        } else
		    super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onDestroyView() {
        // Unsubscribes a permission check that is still running, so its callbacks cannot act on a
        // destroyed view.
        this.verifySubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state is preferred over the arguments, so the lottery type saved in
        // onSaveInstanceState survives recreation.
        final Bundle effectiveArguments = savedInstanceState != null ? savedInstanceState : arguments;
        if (effectiveArguments != null) {
            this.lotteryType = effectiveArguments.getParcelable(KEY_LOTTERY_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_LOTTERY_TYPE, this.lotteryType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any non-empty message is shown, whether or not the check succeeded. Only a failed
        // response or an error records publishError, and setPublishError supplies fixed text when
        // the message is empty.
        this.verifySubscription.set(RecommendVerifyPublishRequest.create(this.lotteryType).asSimpleObservable().subscribe(response -> {
            if (!TextUtils.isEmpty(response.getMessage()))
                showMessage(response.getMessage());
            if(!response.isSuccess()) {
                setPublishError(response.getMessage());
            }
        }, error -> setPublishError(error.getMessage())));
        // Every live page receives these events. The id field carries a lottery type id, and
        // only the page whose type matches opens its filter.
        this.getEventBus().ofType(CountParams.class)
                .compose(this.bindUntilDestroyView())
                .subscribe(p -> {
                    if(this.lotteryType.getId() != p.getId()) {
                        return;
                    }

                    showFilterDialog();
                });
    }

    @Override
    public MatchViewHolder createChild(ViewGroup parent) {
    	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_match_list_info, parent, false);
    	return new MatchViewHolder(view);
    }

    @Override
    protected BasePagingLotteryRequest<MatchInfoRecords, ?> createRequest() {
        // The filter is rebuilt on every request, so the reload after a filter result picks up the
        // new selection.
        return RecommendMatchListRequest.create(this.lotteryType).setMatchNames(this.buildMatchNameFilter());
    }

    @Override
    public GroupViewHolder<View> createGroup(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_group_header, parent, false);
        TextView txtHeader = (TextView) view.findViewById(R.id.lottery_recommend_group_header_txt);
        // Group rows hide the separator, while the view returned from getHeaderView keeps it.
        view.findViewById(R.id.lottery_recommend_group_header_separator).setVisibility(View.GONE);
        return GroupViewHolder.create(view, txtHeader);
    }

    // null means no filter: either nothing is known yet or every match is selected
    private String[] buildMatchNameFilter() {
        // Only the counts are compared, not the names themselves. Example: with 5 known names, 5
        // selected gives null (no filter), and 2 selected sends those 2 names.
        if(ListUtil.isEmpty(this.matchNames) || ListUtil.isEmpty(this.selectedMatchNames) || this.matchNames.size() == this.selectedMatchNames.size()) {
            return null;
        }

        return this.selectedMatchNames.toArray(new String[this.selectedMatchNames.size()]);
    }

    private void showFilterDialog() {
        // Before the first load there are no names to choose from, so the tap is ignored silently.
        if (this.matchNames == null || this.matchNames.isEmpty()) {
            return;
        }

        // Passes the full list and the current selection. A null or empty selection is left out of
        // the arguments, so the filter screen starts with every name checked.
        startFragmentForResult(getString(R.string.recommend_match_filter), false, true, true, MatchFilterFragment.class, MatchFilterFragment.createArguments(this.matchNames, selectedMatchNames), FILTER_REQUEST_CODE);
    }

    private void setPublishError(String message) {
        // An empty or null message falls back to a fixed permission text, so a failure always
        // leaves publishError non-empty.
        this.publishError = TextUtils.isEmpty(message) ? "您没有权限发推送" : message;
    }

    @Override
    public void onHeaderUpdated(View headerView, int groupIndex) {
        // When no group exists at this index, the header keeps its previous text.
        Group currGroup = getGroupAt(groupIndex);
        if(currGroup == null) {
            return;
        }

        TextView txtHeader = (TextView) headerView.findViewById(R.id.lottery_recommend_group_header_txt);
        txtHeader.setText(RichTextUtil.fromHtml(currGroup.getTitle()));
    }

    @Override
    public void bindGroup(GroupViewHolder<View> holder, Group group, int groupIndex,
            boolean isExpanded) {
        final TextView header = holder.getTextView();
        header.setText(RichTextUtil.fromHtml(group.getTitle()));
    }

    @Override
    public void bindChild(MatchViewHolder holder, final MatchInfo child, int groupIndex, int childIndex, boolean isLastInGroup) {
        if (child == null) {
            return;
        }

        // The listener is set on every bind because rows are reused. The lambda captures this
        // child, so a tap opens the match the row currently shows.
        holder.getRowView().setOnClickListener(v -> {
                    if(!TextUtils.isEmpty(RecommendMatchListFragment.this.publishError)) {
                        showMessage(RecommendMatchListFragment.this.publishError);
                        return;
                    }
            startActivityForResult(ServiceLocator.get(IntentFactory.class).newPublishRecommendMatchIntent(RecommendMatchListFragment.this.lotteryType, child.getMatchId()), DETAIL_REQUEST_CODE);
                });
        // The default image is set before the URL, so a placeholder shows while the logo loads or
        // when the URL is empty.
        holder.getHomeLogo().setDefaultImageResId(R.drawable.recommend_team_foot_h);
        holder.getHomeLogo().setImageUrl(child.getHomeLogo(), RequestManager.getInstance().getImageLoader());
		final TextView homeName = holder.getHomeName();
		homeName.setText(child.getHomeName());
		
		final TextView matchName = holder.getMatchName();
		matchName.setText(child.getMatchName());
		
		final TextView matchNo = holder.getMatchNo();
		matchNo.setText(child.getMatchNo());
		
		final TextView matchDate = holder.getMatchDateText();
		matchDate.setText(child.getMatchDateText());

		holder.getGuestLogo().setDefaultImageResId(R.drawable.recommend_team_foot_g);
		holder.getGuestLogo().setImageUrl(child.getGuestLogo(), RequestManager.getInstance().getImageLoader());

		final TextView guestName = holder.getGuestName();
		guestName.setText(child.getGuestName());

        // Bjdc rows hide the match number and may show reference text and odds. For every other
        // type, both the reference text and the odds stay hidden.
        matchNo.setVisibility(this.lotteryType == RecommendLotteryType.Bjdc ? View.GONE : View.VISIBLE);

        holder.getReferenceText().setVisibility(this.lotteryType == RecommendLotteryType.Bjdc && !TextUtils.isEmpty(child.getReferenceText()) ? View.VISIBLE : View.GONE);
        // The odds block is shown only when the first odds value is non-empty; odds2 and odds3 are
        // not checked.
        holder.getOddsLayout().setVisibility(this.lotteryType == RecommendLotteryType.Bjdc && !TextUtils.isEmpty(child.getOdds1()) ? View.VISIBLE : View.GONE);

        // Empty values are set to null, so a reused row does not keep text from an earlier match.
        holder.getReferenceText().setText(TextUtils.isEmpty(child.getReferenceText()) ? null : Html.fromHtml(child.getReferenceText()));
        holder.getOdds1().setText(TextUtils.isEmpty(child.getOdds1()) ? null : Html.fromHtml(child.getOdds1()));
        holder.getOdds2().setText(TextUtils.isEmpty(child.getOdds2()) ? null : Html.fromHtml(child.getOdds2()));
        holder.getOdds3().setText(TextUtils.isEmpty(child.getOdds3()) ? null : Html.fromHtml(child.getOdds3()));
    }

    @Override
    public String getTitle(MatchInfo data) {
        // Returns the group title carried by the match itself.
        return data.getGroupTitle();
    }

    @Override
    protected void onDataLoaded(MatchInfoRecords data) {
        super.onDataLoaded(data);
        // The names are replaced, not merged, on each load. A result with no names empties the
        // list, which disables the filter screen and makes buildMatchNameFilter return null.
        this.matchNames.clear();
        if(data.getMatchNames() != null) {
            this.matchNames.addAll(Arrays.asList(data.getMatchNames()));
        }
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无推荐赛事";
    }
}
