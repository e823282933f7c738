/*
 * Shows the details of one digit-lottery draw. The view is inflated from a shared layout, and a
 * subclass supplies the header and the lottery type. The request built from the ISSUE_ID_KEY
 * argument feeds resultSubject, whose values fill the bonus rows and the sale row. A ViewParams
 * event on the event bus stores its view as animatedView and triggers a reload; that view's
 * animation is cleared when data is shown or when errorAction runs. Both subscriptions live in one
 * CompositeSubscription, which is dropped and replaced whenever the view is destroyed.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.events.Event;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.params.ViewParams;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.models.DigitResultsData;
import com.bratavik.lottery.results.requests.BettingDigitResultsRequest;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses supply getLotteryType for the request and createHeaderView, whose result is added to
 * the header group once per created view.
 */
public abstract class BaseDigitResultFragment extends AbstractRequestFragment<DigitResultsData> {
    /**
     * View taken from the latest ViewParams event; it stays null until one arrives, so both places
     * that clear its animation check it first.
     */
    private View animatedView;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private TextView saleNameText;
    private TextView saleValueText;
    /**
     * awardText, moneyText and countText end up pointing at the views of the last bonus row built
     * by addBonusDetails, since each loop pass overwrites them.
     */
    protected TextView awardText;
    protected TextView moneyText;
    protected TextView countText;

    public static final String ISSUE_ID_KEY = "ISSUE_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResultsResources.Layout.results_digit_content, container, false);
    }

    /**
     * Returning false lets a subclass skip the first reload in onViewCreated, so loading then
     * waits for a ViewParams event.
     */
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    @Override
    protected CharSequence getEmptyTips() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // A CompositeSubscription that has been unsubscribed also unsubscribes anything added to
        // it later, so a fresh one is needed before the next onViewCreated registers its
        // listeners.
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DensityUtil.dip2px(getActivity(), 20);
        DensityUtil.dip2px(getActivity(), 20);

        final View loadingStateView = view.findViewById(ResultsResources.Id.core_loading_state);

        final ViewGroup group = (ViewGroup) view.findViewById(ResultsResources.Id.result_header);

        final View zcGroup = view.findViewById(ResultsResources.Id.results_details_group);
        final View saleGroup = view.findViewById(ResultsResources.Id.results_sale_group);
        View line1 = view.findViewById(ResultsResources.Id.result_line1);
        view.findViewById(ResultsResources.Id.result_line2);
        final ViewGroup hideViewPanel = (ViewGroup) view.findViewById(ResultsResources.Id.results_details_group);
        final ViewGroup saleItem = (ViewGroup) view.findViewById(ResultsResources.Id.results_sale_group);

        group.addView(createHeaderView());
        // On error the prepareRequest hook runs and the view from the last ViewParams event, if
        // any, stops animating.
        errorAction = new Action1() {
            @Override
            public void call(Object o) {
                prepareRequest();
                if (animatedView != null) {
                    animatedView.clearAnimation();
                }
            }
        };

        // Runs for each loaded result. Rows are rebuilt only when the matching array is non-empty;
        // otherwise the rows from the previous result stay.
        subscriptions.add(this.resultSubject.values().subscribe(new Action1<DigitResultsData>() {
            @Override
            public void call(DigitResultsData digitResultsData) {
                DigitResultsData.BonusDetails[] bonusDetails = digitResultsData.getBonusDetails();

                addBonusDetails(hideViewPanel, bonusDetails);
                DigitResultsData.SaleDetails[] saleDetails = digitResultsData.getSaleDetails();
                // One params object, width 0 with weight 1, is shared by all sale cells so they
                // split the row evenly: with three sale details, each cell gets a third of the
                // width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                if (saleDetails != null && saleDetails.length > 0) {
                    saleItem.removeAllViews();
                    int length = saleDetails.length;
                    for (int i = 0; i < length; i++) {
                        View saleView = View.inflate(getActivity(), ResultsResources.Layout.results_zc_sale_detail_item, null);
                        saleNameText = (TextView) saleView.findViewById(ResultsResources.Id.results_sale_name);
                        saleValueText = (TextView) saleView.findViewById(ResultsResources.Id.results_sale_value);

                        DigitResultsData.SaleDetails saleDetail = saleDetails[i];
                        // A null entry still adds a cell, left with the layout's own text.
                        if (saleDetail != null) {
                            saleNameText.setText(saleDetail.getName());
                            saleValueText.setText(saleDetail.getValue());
                        }
                        saleView.setLayoutParams(layoutParams);
                        saleItem.addView(saleView);
                    }
                    // After the cells, a divider 1 px wide and spanning the row height is
                    // appended.
                    View dividerView = new View(getActivity());
                    dividerView.setBackgroundColor(getActivity().getResources().getColor(ResultsResources.Color.core_separator));
                    LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    saleItem.addView(dividerView, divideParams);
                }
            }
        }));

        // The groups are shown and the loading view hidden at once, before any data arrives.
        zcGroup.setVisibility(View.VISIBLE);
        saleGroup.setVisibility(View.VISIBLE);
        group.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.GONE);
        line1.setVisibility(View.VISIBLE);

        // Remember the view passed through the event bus and load again
        subscriptions.add(getEventBus().ofType(ViewParams.class).subscribe(new Action1<ViewParams>() {
            @Override
            public void call(ViewParams viewParams) {
                animatedView = viewParams.getView();
                reload();
            }
        }));
        if(shouldLoadOnCreate()){
            reload();
        }
    }

    @Override
    protected LotteryRequest<DigitResultsData> createRequest() {
        // The issue id is read from the arguments, so they must be set before loading; an absent
        // key yields 0 from Bundle.getInt.
        return BettingDigitResultsRequest.create().setLotteryType(getLotteryType().getId()).setIssueId(getArguments().getInt(ISSUE_ID_KEY));
    }

    @Override
    protected void prepareRequest() {

    }

    /**
     * Protected so a subclass can lay out bonus rows differently. A non-empty array replaces the
     * panel's rows with one inflated item per entry, in array order; a null entry still adds an
     * item with the layout's own text.
     */
    protected void addBonusDetails(ViewGroup hideViewPanel, DigitResultsData.BonusDetails[] bonusDetails) {
        if (bonusDetails != null && bonusDetails.length > 0) {
            hideViewPanel.removeAllViews();
            int length = bonusDetails.length;
            for (int i = 0; i < length; i++) {
                View detailsView = View.inflate(getActivity(), ResultsResources.Layout.results_zc_details_item, null);
                //详情数据
                awardText = (TextView) detailsView.findViewById(ResultsResources.Id.result_award);
                moneyText = (TextView) detailsView.findViewById(ResultsResources.Id.result_money);
                countText = (TextView) detailsView.findViewById(ResultsResources.Id.result_count);

                DigitResultsData.BonusDetails bonusDetail = bonusDetails[i];
                if (bonusDetail != null) {
                    awardText.setText(bonusDetail.getName());
                    moneyText.setText(bonusDetail.getBonusText());
                    countText.setText(bonusDetail.getUnitsText());
                }
                hideViewPanel.addView(detailsView);
            }
        }
    }

    protected abstract LotteryType getLotteryType();

    protected abstract View createHeaderView();

    /**
     * Immutable event carrying a lottery type; of is a shorthand for the constructor.
     */
    public static class LotteryTypeEvent implements Event {

        private final LotteryType lotteryType;

        public LotteryTypeEvent(LotteryType lotteryType) {
            this.lotteryType = lotteryType;
        }

        public static LotteryTypeEvent of(LotteryType lotteryType) {
            return new LotteryTypeEvent(lotteryType);
        }

        public LotteryType getLotteryType() {
            return lotteryType;
        }
    }

    /**
     * Rows are filled in the resultSubject subscription; here only the animation on the view from
     * a ViewParams event is stopped.
     */
    @Override
    protected void showData(DigitResultsData data) {
        if (animatedView != null) {
            animatedView.clearAnimation();
        }
    }
}
