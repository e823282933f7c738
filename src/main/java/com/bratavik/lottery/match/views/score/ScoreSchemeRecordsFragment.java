/*
 * Lists the signed-in user's betting schemes for the parent's lottery type under the
 * betting-scheme column, and shows a sign-in prompt in place of the list when no user is logged
 * in. The parent fragment, looked up on attach as a ScoreListSource, supplies the lottery type,
 * the current column and a shared scheme amount. All view-lifetime subscriptions go into one
 * composite released in onDestroyView. Selecting the betting column while logged in reloads on
 * first display or when the list is empty, and a sign-in that returns with a logged-in session
 * reloads too. Each request carries the lottery's betting type and a flag asking for the scheme
 * amount, and any amount in a loaded result is written back to the parent.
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
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.contracts.ScoreListSource;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.models.ScoreSchemeInfo;
import com.bratavik.lottery.match.models.ScoreSchemeRecordsData;
import com.bratavik.lottery.match.requests.ScoreSchemeRecordsRequest;
import com.bratavik.lottery.match.widgets.ScoreSchemeRecordsStateView;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ScoreSchemeRecordsFragment extends PagedListFragment<ScoreSchemeRecordsFragment.ScoreSchemeRecordsViewHolder, ScoreSchemeInfo, ScoreSchemeRecordsData> {

	/**
	 * Passed to the sign-in activity and matched in onActivityResult to recognise its return.
	 */
	private static final int REQUEST_CODE_LOGIN = BaseFragment.newRequestCode();

	/**
	 * The only column whose selection this fragment reacts to.
	 */
	private static final ScoreColumnType BETTING_COLUMN_TYPE = ScoreColumnType.BettingScheme;

	/**
	 * Keeps the four text views found once in create, so bind does no view lookups.
	 */
	public static class ScoreSchemeRecordsViewHolder extends ViewHolder<View> {
		private final TextView lotteryNameView;

		private final TextView schemeIdView;

		private final TextView schemeInfoView;

		private final TextView costView;

		public ScoreSchemeRecordsViewHolder(View itemView, TextView lotteryName, TextView schemeId, TextView schemeInfo, TextView cost) {
			super(itemView);

			this.lotteryNameView = lotteryName;
			this.schemeIdView = schemeId;
			this.schemeInfoView = schemeInfo;
			this.costView = cost;
		}

		public TextView getLotteryNameView() {
			return lotteryNameView;
		}

		public TextView getCostView() {
			return costView;
		}

		public TextView getSchemeIdView() {
			return schemeIdView;
		}

		public TextView getSchemeInfoView() {
			return schemeInfoView;
		}
	}

	/**
	 * Set in onAttach and cleared in onDetach; view setup, click actions and createRequest
	 * dereference it, so they need the fragment attached under a parent implementing
	 * ScoreListSource.
	 */
	private ScoreListSource scoreController;

	private View notLoginView;

	private View listPullView;

	private Subscription viewSubscriptions = Subscriptions.empty();

	/**
	 * Sent with every request; it is set true on each first-page load and whenever the parent has
	 * no amount, and this class never sets it back to false.
	 */
	private boolean hasSchemeAmount = false;

	/**
	 * Set on the first reload for the betting column, so later switches reload only when the list
	 * is empty.
	 */
	private boolean columnLoaded = false;

	public static ScoreSchemeRecordsFragment create() {
		return new ScoreSchemeRecordsFragment();
	}

	@Override
	protected void loadFirstPage() {
		hasSchemeAmount = true;
		super.loadFirstPage();
	}

	@Override
	protected void onItemClicked(ScoreSchemeInfo data, int index) {
		super.onItemClicked(data, index);

		// An index at or past the item count opens nothing.
		if(index >= getItemCount()) {
			return;
		}

		startActivity(ServiceLocator.get(IntentFactory.class).newSchemeScoreIntent(data.getSchemeId()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Needs both the login request code and a logged-in session; resultCode is not checked, so
		// a cancelled sign-in changes nothing only because no user is logged in.
		if(REQUEST_CODE_LOGIN == requestCode && UserSession.getInstance().isLoggedIn()) {
			notLoginView.setVisibility(View.GONE);
			listPullView.setVisibility(View.VISIBLE);
			reload();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		scoreController = TypeUtil.getInstance(ScoreListSource.class, getParentFragment());
	}

	@Override
	public ScoreSchemeRecordsViewHolder create(ViewGroup parent) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(MatchResources.LayoutRes.match_score_scheme_records_item, parent, false);

		TextView lotteryName = (TextView) itemView.findViewById(MatchResources.IdRes.match_score_scheme_records_item_lottery_name);
		TextView schemeId = (TextView) itemView.findViewById(MatchResources.IdRes.match_score_scheme_records_item_scheme_id);
		TextView schemeInfo = (TextView) itemView.findViewById(MatchResources.IdRes.match_score_scheme_records_item_scheme_info);
		TextView cost = (TextView) itemView.findViewById(MatchResources.IdRes.match_score_scheme_records_item_cost);

		return new ScoreSchemeRecordsViewHolder(itemView, lotteryName, schemeId, schemeInfo, cost);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(MatchResources.LayoutRes.match_score_scheme_records, container, false);
	}

	@Override
	public void onDestroyView() {
		viewSubscriptions.unsubscribe();
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		scoreController = null;
		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		notLoginView = view.findViewById(MatchResources.IdRes.match_score_scheme_records_not_login);
		Button button = (Button) view.findViewById(MatchResources.IdRes.match_score_scheme_records_not_login_button);
		listPullView = view.findViewById(MatchResources.IdRes.core_list_pull);

		ScoreSchemeRecordsStateView state = (ScoreSchemeRecordsStateView) view.findViewById(MatchResources.IdRes.core_loading_state);

		CompositeSubscription subscription = new CompositeSubscription();

		this.viewSubscriptions = subscription;

		// The empty state is set up with the lottery type current now, while its action rereads
		// the type at click time to open betting for its betting lottery type.
		state.showEmptyState(scoreController.getLotteryType().get(), new Action1<View>() {
			@Override
			public void call(View v) {
				startActivity(ServiceLocator.get(IntentFactory.class).newBettingIntent(scoreController.getLotteryType().get().getBettingLotteryType(), null, null));
			}
		});

		subscription.add(RxView.clicks(button).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				// Started for a result so onActivityResult can show the list and reload after a
				// sign-in.
				startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_LOGIN);
			}
		}));

		subscription.add(UserSession.getInstance().observeUserInfo().subscribe(new Action1<UserInfo>() {
			@Override
			public void call(UserInfo userInfo) {
				// 是否已登录
				if(userInfo == null) {
					// Only a logout, seen as a null user, is handled here; showing the list after
					// login is left to onActivityResult and the column listener.
					clearItems();
					notLoginView.setVisibility(View.VISIBLE);
					listPullView.setVisibility(View.GONE);
				}
			}
		}));

		// 监听当前栏目
		subscription.add(scoreController.getColumnType().replayLast().subscribe(new Action1<ScoreColumnType>() {
			@Override
			public void call(ScoreColumnType type) {
				// Switches to any other column are ignored.
				if(!type.equals(BETTING_COLUMN_TYPE)) {
					return;
				}
				if(!UserSession.getInstance().isLoggedIn()) {
					// While logged out, every switch to this column clears the items and shows the
					// sign-in prompt.
					clearItems();
					notLoginView.setVisibility(View.VISIBLE);
					listPullView.setVisibility(View.GONE);
					return;
				}
				else {
					notLoginView.setVisibility(View.GONE);
					listPullView.setVisibility(View.VISIBLE);
					// Reloads on first display of the column or when the list is empty; a filled
					// list is kept as it is.
					if(!columnLoaded || getList() == null || getList().size() == 0) {
						columnLoaded = true;
						reload();
					}
				}
			}
		}));

		subscription.add(resultObserver.values().subscribe(new Action1<ScoreSchemeRecordsData>() {
			@Override
			public void call(final ScoreSchemeRecordsData data) {
				// A scheme amount in loaded data becomes the parent's scheme amount. A null amount
				// leaves it as it is.
				if(data.getSchemeAmount() != null) {
					scoreController.getSchemeAmount().set(data.getSchemeAmount());
				}
			}
		}));

	}

	@Override
	protected CharSequence getEmptyTips() {
		// No tip text; the empty state is set up on the state view in onViewCreated.
		return null;
	}

	@Override
	public void bind(ScoreSchemeRecordsViewHolder holder, ScoreSchemeInfo data, int position) {
		holder.getLotteryNameView().setText(data.getLotteryName());
		// The scheme id is placed into the string resource's format pattern.
		holder.getSchemeIdView().setText(String.format(getString(MatchResources.StringRes.match_score_scheme_records_item_scheme_id), data.getSchemeId()));
		holder.getSchemeInfoView().setText(data.getSchemeInfo());
		// The cost is shown as its string form after a yuan sign.
		holder.getCostView().setText("￥" + data.getCost());
	}

	@Override
	protected boolean isItemClickEnabled() {
		return true;
	}

	@Override
	protected boolean isAutoLoadEnabled() {
		return false;
	}

	@Override
	protected ScoreSchemeRecordsRequest createRequest() {
		// Uses the parent's current lottery type, mapped to its betting type, and the current
		// scheme-amount flag.
		return ScoreSchemeRecordsRequest.create().setLotteryType(scoreController.getLotteryType().get().getBettingLotteryType()).setHasSchemeAmount(hasSchemeAmount);
	}

	@Override
	protected void loadPage(Boolean refresh, Integer nextPage, Integer pageSize, Action1<ScoreSchemeRecordsData> callback) {
		// With no scheme amount yet, the request asks for it so the amount can be filled.
		if(scoreController.getSchemeAmount().get() == null) {
			hasSchemeAmount = true;
		}

		super.loadPage(refresh, nextPage, pageSize, callback);
	}
}
