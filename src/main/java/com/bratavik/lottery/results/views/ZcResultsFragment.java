/*
 * Shared detail screen for one issue of a football-pool lottery, extended here by the Goal4,
 * Toto6, Toto9 and Toto14 detail fragments. createRequest builds a ZcBettingSportResultsRequest
 * from the subclass's lottery type and the ISSUE_ID argument; SimpleListFragment runs it, and each
 * value published on resultObserver fills the bonus table and the sales columns, while subclasses
 * turn the data into match rows. A ViewParams event on the event bus records a view and reloads;
 * that view's animation is stopped when data arrives or loading fails. Subscriptions made in
 * onViewCreated are dropped in onDestroyView.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.core.events.Event;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.params.ViewParams;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.SimpleListFragment;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.helpers.MatchViews;
import com.bratavik.lottery.results.models.ZcResultsData;
import com.bratavik.lottery.results.requests.ZcBettingSportResultsRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class ZcResultsFragment extends
		SimpleListFragment<ZcResultsData, ZcResultsData.Matchs, MatchViews.MatchViewHolder> {

	/**
	 * Argument key for the issue id; the Page classes set it and createRequest reads it.
	 */
	public static final String ARG_ISSUE_ID = "ISSUE_ID";
	/**
	 * View from the last ViewParams event, whose animation is cleared once a load ends.
	 */
	private View animationTarget;

	/**
	 * Reassigned for every bonus row inflated, so after drawing they point at the last row's
	 * views.
	 */
	protected TextView awardText;
	protected TextView moneyText;
	protected TextView countText;

	protected TextView saleNameText;
	protected TextView saleValueText;

	/**
	 * Holds the result and event subscriptions; onDestroyView unsubscribes and replaces it.
	 */
	protected CompositeSubscription subscriptions = new CompositeSubscription();

	public ZcResultsFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout must contain every id looked up in onViewCreated, including core_list_content
		// for the ListView.
		return inflater.inflate(ResultsResources.Layout.results_zc_content,
				container, false);
	}

	@Override
	public void onDestroyView() {
		// An unsubscribed CompositeSubscription unsubscribes anything added later, so a fresh one
		// is needed for the next onViewCreated.
		subscriptions.unsubscribe();
		subscriptions = new CompositeSubscription();
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// resultSalesHeader and detailsGroup look up the same id, as do resultSalesDetailHeader
		// and saleGroup, so the visibility calls below show the containers that receive the rows.
		final View resultHeader = view
				.findViewById(ResultsResources.Id.results_detail_header);
		final View resultSalesHeader = view
				.findViewById(ResultsResources.Id.results_details_group);
		final View resultSalesDetailHeader = view
				.findViewById(ResultsResources.Id.results_sale_group);
		final View lineView1 = view
				.findViewById(ResultsResources.Id.result_line1);
		final View lineView2 = view
				.findViewById(ResultsResources.Id.result_line2);

		final ViewGroup detailsGroup = (ViewGroup) view
				.findViewById(ResultsResources.Id.results_details_group);
		final ViewGroup saleGroup = (ViewGroup) view
				.findViewById(ResultsResources.Id.results_sale_group);
		final ViewGroup headerGroup = (ViewGroup) view
				.findViewById(ResultsResources.Id.result_header);

		// The subclass header is added into result_header each time the view is created.
		headerGroup.addView(createHeaderView());

		// On a failed load the list is emptied and the animation of the view from the last
		// ViewParams event is stopped.
		errorHandler = new Action1<Throwable>() {
			@Override
			public void call(Throwable ooooo) {
				clearItems();
				if (animationTarget != null) {
					animationTarget.clearAnimation();
				}
			}
		};
		final Subscription resultSubscription = resultObserver.values()
				.subscribe(new Action1<ZcResultsData>() {
					@Override
					public void call(ZcResultsData zcResultsData) {

						// Each ZcResultsData value rebuilds the bonus and sales areas; a null or
						// empty array leaves that area as it was.
						ZcResultsData.BonusDetails[] bonusDetails = zcResultsData
								.getBonusDetails();
						int length;
						int theT;

						// 奖金详情
						if (bonusDetails != null && bonusDetails.length > 0) {
							detailsGroup.removeAllViews();
							// Every entry, including the last, gets the same three-column row; a
							// null entry still adds an empty row.
							length = bonusDetails.length;
							// 一二三等奖
							for (theT = 0; theT < length; theT++) {
								View resultsItem = View
										.inflate(
												getActivity(),
												ResultsResources.Layout.results_zc_details_item,
												null);
								awardText = (TextView) resultsItem
										.findViewById(ResultsResources.Id.result_award);
								moneyText = (TextView) resultsItem
										.findViewById(ResultsResources.Id.result_money);
								countText = (TextView) resultsItem
										.findViewById(ResultsResources.Id.result_count);

								ZcResultsData.BonusDetails bonus = bonusDetails[theT];

								if (bonus != null) {
									awardText.setText(bonus.getName());
									moneyText.setText(bonus.getBonusText());
									countText.setText(bonus.getUnitsText());

								}
								detailsGroup.addView(resultsItem);
							}

						}
						// 等分
						// 产品总销量 派奖总额
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								0, ViewGroup.LayoutParams.WRAP_CONTENT);
						// Width 0 with weight 1 shares the sale group's width equally: with two
						// sale entries each column gets half of the space the separator leaves;
						// all columns share this one params object.
						lp.weight = 1;
						ZcResultsData.SaleDetails[] saleDetails = zcResultsData
								.getSaleDetails();

						if (saleDetails != null && saleDetails.length > 0) {
							saleGroup.removeAllViews();
							length = saleDetails.length;
							for (theT = 0; theT < length; theT++) {
								View resultsSaleItem = View
										.inflate(
												getActivity(),
												ResultsResources.Layout.results_zc_sale_detail_item,
												null);
								saleNameText = (TextView) resultsSaleItem
										.findViewById(ResultsResources.Id.results_sale_name);
								saleValueText = (TextView) resultsSaleItem
										.findViewById(ResultsResources.Id.results_sale_value);

								ZcResultsData.SaleDetails sale = saleDetails[theT];
								if (sale != null) {
									saleNameText.setText(sale.getName());
									saleValueText.setText(sale.getValue());

								}
								resultsSaleItem.setLayoutParams(lp);
								saleGroup.addView(resultsSaleItem);

							}
							// A 1-pixel, full-height separator is appended after the last sale
							// column.
							View sepratorView = new View(getActivity());
							sepratorView.setBackgroundColor(getActivity()
									.getResources().getColor(
											ResultsResources.Color.core_separator));
							LinearLayout.LayoutParams lpSeperator = new LinearLayout.LayoutParams(
									1, ViewGroup.LayoutParams.MATCH_PARENT);
							saleGroup.addView(sepratorView, lpSeperator);

						}

					}
				});
		subscriptions.add(resultSubscription);

		resultHeader.setVisibility(View.VISIBLE);
		resultSalesHeader.setVisibility(View.VISIBLE);
		resultSalesDetailHeader.setVisibility(View.VISIBLE);
		headerGroup.setVisibility(View.VISIBLE);

		lineView1.setVisibility(View.VISIBLE);
		lineView2.setVisibility(View.VISIBLE);

		// Each ViewParams posted on the event bus stores its view as the animation target and
		// reloads this issue.
		final Subscription eventSubscription = getEventBus().ofType(
				ViewParams.class).subscribe(new Action1<ViewParams>() {
			@Override
			public void call(ViewParams viewParams) {
				animationTarget = viewParams.getView();
				reload();
			}
		});

		subscriptions.add(eventSubscription);
		// isLoadOnCreate is true here, so the first load starts as soon as the view is built.
		if (isLoadOnCreate()) {
			reload();
		}
		errorHandler = new Action1<Throwable>() {
			@Override
			public void call(Throwable ooooo) {
				clearItems();
				if (animationTarget != null) {
					animationTarget.clearAnimation();
				}
			}
		};
		ListView listView = (ListView) view
				.findViewById(ResultsResources.Id.core_list_content);
		// Rows are drawn without list dividers.
		listView.setDivider(null);

	}

	@Override
	protected void clearItems() {

		super.clearItems();
	}

	@Override
	protected LotteryRequest<ZcResultsData> createRequest() {
		// Needs arguments set before loading; a missing ISSUE_ID key reads as 0 under
		// Bundle.getInt.
		return ZcBettingSportResultsRequest.create()
				.setLotteryType(getLotteryType().getId())
				.setIssueId(getArguments().getInt(ARG_ISSUE_ID));
	}

	@Override
	protected void onDataLoaded(ZcResultsData data) {
		super.onDataLoaded(data);
		// Stops any animation on the view from the last ViewParams event once data arrives.
		if (animationTarget != null) {
			animationTarget.clearAnimation();
		}
	}

	@Override
	protected boolean canPullToRefresh() {
		// Pull-to-refresh is off; loads come from the initial load and ViewParams events.
		return false;
	}

	@Override
	protected boolean isLoadOnCreate() {
		return true;
	}

	/**
	 * Subclasses supply the header placed in result_header and the lottery type sent with the
	 * request.
	 */
	protected abstract View createHeaderView();
	protected abstract LotteryType getLotteryType();

	@Override
	protected CharSequence getEmptyTips() {
		return null;
	}

	/**
	 * Event carrying a LotteryType; of() is shorthand for the constructor.
	 */
	public static class ZcResultsRoute implements Event {

		private final LotteryType lotteryType;

		public ZcResultsRoute(LotteryType lotteryType) {
			this.lotteryType = lotteryType;
		}

		public LotteryType getLotteryType() {
			return lotteryType;
		}

		public static ZcResultsRoute of(LotteryType lotteryType) {
			return new ZcResultsRoute(lotteryType);
		}
	}

}
