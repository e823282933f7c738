/*
 * Shows a paged list of live match scores for one score column, building and binding its own rows
 * and keeping them current from the host's change streams. onCreate makes the paging adapter and
 * ties its state slot to the fragment's state stream. onViewCreated attaches the adapter to the
 * list and collects every view-lifetime subscription in one composite, which onDestroyView
 * unsubscribes. Column switches reload the list the first time this column is shown or whenever it
 * is empty, and football or basketball change batches update the loaded rows in place, refreshing
 * the adapter only when something changed. Page loads post a flag on the event bus that turns true
 * once a loaded record is unfinished, and a timer call updates football clocks through the holders
 * recorded while binding.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.core.rx.SubscriptionSlot;

import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.PagingListAdapter;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.binding.FlagBinding;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.score.MatchScoreNotifier;
import com.bratavik.lottery.match.score.ScoreMatchRenderer;
import com.bratavik.lottery.match.score.ScoreMatchRenderer.ScoreMatchViewHolder;
import com.bratavik.lottery.match.score.ScoreUpdater;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Abstract live-score list. It is its own row creator and binder, so create and bind below build
 * and fill the rows for the paging adapter made in onCreate.
 */
public abstract class LiveScoreFragment extends BasePagingScoreFragment<ScoreMatchViewHolder, LiveScoreData> implements BaseHolderAdapter.Creator<ScoreMatchViewHolder>, BaseHolderAdapter.Binder<ScoreMatchViewHolder, ScoreInfo> {

	public static final String ARGUMENT_PREFIX = "LiveScoreFragment_Argument_";

	public static final String ARGUMENT_SCORE_COLUMN_TYPE = ARGUMENT_PREFIX + "SCORE_COLUMN_TYPE";

	private static final String TAG = LiveScoreFragment.class.getSimpleName();

	/**
	 * Created in onCreate and used by every list accessor below, so none of them may run before
	 * onCreate.
	 */
	protected PagingListAdapter<ScoreMatchViewHolder, ScoreInfo> adapter;

	/**
	 * Set on the first reload for this column, so later switches back to it reload only when the
	 * list is empty.
	 */
	private boolean columnLoaded = false;

	private SimpleStateView stateView;

	/**
	 * Starts empty so onDestroyView can unsubscribe even if onViewCreated never ran; onViewCreated
	 * replaces it with the per-view composite.
	 */
	private Subscription viewSubscriptions = Subscriptions.empty();

	private boolean forceRefresh;
	PopupWindow popupWindow;

	@Override
	protected boolean isAllFinished() {
		// The renderer checks the adapter's current items against the current lottery type.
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

	/**
	 * This is the adapter's own item list, the same list the change appliers update in place.
	 */
	protected List<ScoreInfo> getList() {

		return adapter.getItems();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = PagingListAdapter.create(this, this);

		// The slot is cancelled again in onDestroy, which ends this binding.
		adapter.stateSubject.bind(stateReference.replayLast());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(MatchResources.LayoutRes.core_list, container, false);
	}

	@Override
	public void onDestroy() {
		// Both null checks let onDestroy run safely even when onCreate never created the adapter.
		if(adapter != null) {
			SubscriptionSlot<State> stateSlot = adapter.stateSubject;
			if(stateSlot != null) {
				stateSlot.cancel();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// This also runs the action registered in onViewCreated that detaches the adapter from the
		// ListView.
		viewSubscriptions.unsubscribe();
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getEventBus();

		final ListView listView = (ListView) view.findViewById(MatchResources.IdRes.core_list_content);

		stateView = (SimpleStateView) view.findViewById(MatchResources.IdRes.core_loading_state);

		final CompositeSubscription subscription = new CompositeSubscription();

		this.viewSubscriptions = subscription;

		listView.setAdapter(adapter);

		// Clearing the adapter on unsubscribe releases the ListView's hold on an adapter that
		// outlives the view.
		subscription.add(Subscriptions.create(new Action0() {

			@Override
			public void call() {
				listView.setAdapter(null);
			}
		}));

		// Only football and basketball get a ready-state icon; other sport types keep the state
		// view's default.
		if(getCurrentLotteryType().getSportType().equals(SportType.Football)) {
			stateView.setStateIcon(State.READY, MatchResources.DrawableRes.match_icon_football);
		}
		else if(getCurrentLotteryType().getSportType().equals(SportType.Basketball)) {
			stateView.setStateIcon(State.READY, MatchResources.DrawableRes.match_icon_basketball);
		}

		// The adapter asks for the next page or a cancel through these events; any other event
		// value is ignored.
		subscription.add(adapter.getLoadEvents().subscribe(new Action1<PagingListAdapter.LoadEvent>() {

			@Override
			public void call(PagingListAdapter.LoadEvent event) {
				switch(event) {
					case LOAD_NEXT:
						loadNextPage();
						break;
					case CANCEL_LOADING:
						cancelLoading();
						break;
				}
			}
		}));

		// 监听比分赛事栏目切换
		subscription.add(host.getColumnType().replayLast().subscribe(new Action1<ScoreColumnType>() {

			@Override
			public void call(ScoreColumnType t) {
				// Reloads only for this fragment's own column, and only on first display or with
				// an empty list; switching back to a column that already shows 20 rows does
				// nothing.
				if(t.equals(getColumnType())) {
					if(!columnLoaded || getList() == null || getList().size() <= 0) {
						columnLoaded = true;
						reload();
					}
				}
			}
		}));

		// 关注变化后刷新列表
		subscription.add(AttentionManager.getInstance().getAttentionSubject().subscribe(new Action1<AttentionManager.AttentionChange>() {

			@Override
			public void call(AttentionManager.AttentionChange change) {

				// Changes for another lottery type are ignored, and an empty list is not redrawn.
				if(!change.getType().equals(getCurrentLotteryType())) {
					return;
				}

				if(getList() != null && getList().size() > 0) {
					notifyAdapterChanged();
				}
			}
		}));

		subscription.add(host.getFootballChanges().values().subscribe(new Action1<List<FootballMatchChange>>() {
			@Override
			public void call(List<FootballMatchChange> changes) {

				// Batches apply only while this column is current and the sport is football;
				// otherwise the rows stay as they are.
				if(!host.getColumnType().get().equals(getColumnType()) || !getCurrentLotteryType().getSportType().equals(SportType.Football)) {
					return;
				}

				// The result decides whether the adapter refreshes; changeNotifier is the same
				// object bind reads by schedule id to mark changed rows.
				boolean bApplied = MatchScoreNotifier.applyChanges(getActivity(), host.getLotteryType().get(), changes, getList(), changeNotifier);

				if(bApplied) {
					refreshList();
				}
			}
		}));

		subscription.add(host.getBasketballChanges().values().subscribe(new Action1<List<BasketballMatchChange>>() {
			@Override
			public void call(List<BasketballMatchChange> changes) {

				if(!host.getColumnType().get().equals(getColumnType()) || !getCurrentLotteryType().getSportType().equals(SportType.Basketball)) {
					return;
				}

				// Same flow as the football branch, but through ScoreUpdater for basketball
				// batches.
				boolean bApplied = ScoreUpdater.updateScores(getActivity(), host.getLotteryType().get(), changes, getList(), changeNotifier);

				if(bApplied) {
					refreshList();
				}
			}
		}));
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
	protected int getItemCount() {
		return adapter.itemCount();
	}

	@Override
	protected void onDataLoaded(LiveScoreData result) {
		// Only the visible column posts the flag: true when at least one loaded record is
		// unfinished, false when all are completed.
		if(host.getColumnType().get().equals(getColumnType()) && getEventBus() != null) {
			getEventBus().onNext(FlagBinding.of(!ScoreMatchRenderer.allMatchesCompleted(getCurrentLotteryType(), result.getRecords().toList())));
		}

		// Replaces all rows, so rows from an earlier load are discarded; the has-next flag tells
		// the adapter whether more pages can follow.
		adapter.replaceItems(result.getRecords(), result.isHasNext());

		// Company reference data and its default key are set only while no company key is chosen,
		// so a reload keeps a selection already made.
		if(getCompanyKey() == null) {
			setReferenceData(result.getCompanies());
			setSelectedReferenceKey(result.getDefaultCompanyKey());
		}
	}

	@Override
	protected void appendPageData(LiveScoreData result) {

		// Appended pages can only raise the flag to true, never lower it; a page of all-completed
		// matches posts nothing.
		if(host.getColumnType().get().equals(getColumnType()) && !ScoreMatchRenderer.allMatchesCompleted(getCurrentLotteryType(), result.getRecords().toList())) {
			if(getEventBus() != null) {
				getEventBus().onNext(FlagBinding.of(true));
			}
		}

		adapter.appendItems(result.getRecords(), result.isHasNext());
	}

	@Override
	protected CharSequence getEmptyTips() {
		return "暂无即时比分赛事";
	}

	@Override
	protected void loadFirstPage() {
		forceRefresh = true;

		if(getEventBus() != null) {
			// The flag starts false for each first-page load; onDataLoaded then sets it from the
			// loaded records.
			getEventBus().onNext(FlagBinding.of(false));
		}

		super.loadFirstPage();
	}

	@Override
	public ScoreMatchViewHolder create(ViewGroup parent) {
		return ScoreMatchRenderer.createViewHolder(parent, getCurrentLotteryType());
	}

	@Override
	public void bind(ScoreMatchViewHolder holder, ScoreInfo data, int position) {
		// A null item leaves the holder as it was, showing whatever it last displayed.
		if(data == null) {
			return;
		}

		if(getCurrentLotteryType().getSportType().equals(SportType.Football)) {
			// Only football rows go into itemsByHolder, the map that refreshTimes reads to update
			// match clocks.
			itemsByHolder.put(holder, data);
		}

		// changeNotifier.get supplies any change recorded for this match, which the renderer uses
		// when drawing the row.
		ScoreMatchRenderer.bindScoreItem(getActivity(), holder, data, getCurrentLotteryType(), changeNotifier.get(data.getScheduleId()), menuExpanded);
	}

	@Override
	protected void loadPage(Integer page, Action1<LiveScoreData> callback) {
		if(host.getSchemeAmount() == null || host.getSchemeAmount().get() == null) {
			forceRefresh = true;
		}
		super.loadPage(page, callback);
	}

	/**
	 * 比分时间定时器 触发
	 */
	@Override
	public void updateFlashTime(boolean bIsBegin) {
		super.updateFlashTime(bIsBegin);

		// Any exception from the clock refresh is logged and swallowed, so it never reaches the
		// caller of updateFlashTime.
		try{
			if(getCurrentLotteryType().getSportType().equals(SportType.Football)) {
				if(getList() == null || getList().size() == 0) {
					return;
				}

				// itemsByHolder holds only the football rows that bind has recorded.
				MatchScoreNotifier.refreshTimes(getActivity(), getCurrentLotteryType(), bIsBegin, itemsByHolder);
			}
		}
		catch(Exception ex) {
			Log.e(TAG, "updateFlashTime exception -> " + ex.getMessage());
		}
	}
}
