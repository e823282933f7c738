/*
 * Base class for fragments that show paged quick results for the lottery type given by
 * getLotteryType, with a drop-down for picking a date. Each loaded result replaces the date list
 * and keeps the chosen date if its code is still present; otherwise it falls back to the first
 * date. The selection shows or hides two lines and posts the date's name as a LotteryNameEvent.
 * createRequest reads the selection, so a date tap that changes it calls reload. Event-bus events
 * trigger reloads and open the drop-down, and every subscription is cleared in onDestroyView.
 */
package com.bratavik.lottery.results.views;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.events.Event;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.params.ViewParams;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.events.LotteryNameEvent;
import com.bratavik.lottery.results.events.PopupAnchorEvent;
import com.bratavik.lottery.results.helpers.QuickResultItemHelper;
import com.bratavik.lottery.results.models.QuickResultInfo;
import com.bratavik.lottery.results.models.QuickResultsData;
import com.bratavik.lottery.results.requests.QuickLottoResultsRequest;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class QuickResultsBaseFragment extends PagedListFragment<QuickResultItemHelper.ResultViewHolder, QuickResultInfo, QuickResultsData> {

    /**
     * Gathers every subscription made in onViewCreated so onDestroyView can drop them together;
     * clear keeps it usable when the view is created again.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Its position in the window sets the popup's vertical offset.
     */
    private View contentView;
    private View anchorView;
    /**
     * Set by a ViewParams event; its animation is cleared when loading ends, either with data or
     * with an error.
     */
    private View animatedView;
    private PopupWindow dropDownPopup;
    /**
     * Shared by the request, the drop-down and the line-visibility subscriber; it is null when the
     * last result had no dates.
     */
    private final ValueHolder<CodeNamePair> selectedDate = ValueHolder.create();
    /**
     * Replaced by each result and may be null or empty, in which case the drop-down is not opened.
     */
    private ItemList<CodeNamePair> dates;

    /**
     * Builds one row per date and highlights the row whose code equals the selected code. Tapping
     * a different date stores it, reloads and closes the popup. Tapping the already selected date
     * does nothing, and the popup stays open.
     */
    private View buildDropDownView() {
        LinearLayout dropDownView = new LinearLayout(getActivity());
        dropDownView.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < dates.size(); i++) {
            CodeNamePair codeNamePair = dates.get(i);
            TextView view = new TextView(getActivity());
            // Padding of 15dp left and right and 5dp top and bottom, converted to pixels for this
            // screen.
            view.setPadding(DensityUtil.dip2px(getActivity(), 15F), DensityUtil.dip2px(getActivity(), 5F),
                    DensityUtil.dip2px(getActivity(), 15F), DensityUtil.dip2px(getActivity(), 5F));
            view.setText(codeNamePair.getName());
            // getDimension already returns pixels, which is why the pixel unit is used.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                    .getDimension(ResultsResources.Dimen.core_text_medium));
            if (codeNamePair.getCode() == selectedDate.get().getCode()) {
                view.setTextColor(getActivity().getResources().getColor(
                        ResultsResources.Color.core_text_remarkable));
            } else {
                view.setTextColor(getActivity().getResources().getColor(
                        ResultsResources.Color.core_text_primary));
            }
            view.setBackgroundResource(ResultsResources.Drawable.result_drop_down_item_bg);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedDate.get().getCode() != codeNamePair.getCode()) {
                        selectedDate.set(codeNamePair);
                        reload();
                        if (dropDownPopup != null && dropDownPopup.isShowing()) {
                            dropDownPopup.dismiss();
                        }
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(
                                    ResultsResources.Dimen.results_drop_down_item_height));
            // overlap the borders of adjacent items
            if (i > 0) {
                params.setMargins(0, -1, 0, 0);
            }
            dropDownView.addView(view, params);
        }
        return dropDownView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Kept so that the popup can be placed relative to it.
        contentView = inflater.inflate(ResultsResources.Layout.results_content, container, false);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are dropped before the base destroys the view, because the subscribers
        // reference the lines, the popup and the content view.
        subscriptions.clear();
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View line1 = view.findViewById(ResultsResources.Id.result_line1);
        final View line2 = view.findViewById(ResultsResources.Id.result_line2);
        // On a load error, the list is emptied and any running animation stops.
        errorHandler = new Action1() {

            @Override
            public void call(Object error) {
                clearItems();
                if (animatedView != null) {
                    animatedView.clearAnimation();
                }
            }
        };
        // Matches the stored selection against the new dates by code and stores the new object.
        // For example, stored code 5 with new codes [7, 5] picks the second entry, while [7, 8]
        // falls back to code 7. A null or empty list sets the selection to null.
        subscriptions.add(resultObserver.values().subscribe(new Action1<QuickResultsData>() {

            @Override
            public void call(QuickResultsData data) {
                dates = data.getDates();
                if (dates != null && dates.size() > 0) {
                    CodeNamePair curDate = null;
                    if (selectedDate != null && selectedDate.get() != null) {
                        for (int i = 0; i < dates.size(); i++) {
                            if (dates.get(i).getCode() == selectedDate.get().getCode()) {
                                curDate = dates.get(i);
                                selectedDate.set(curDate);
                                break;
                            }
                        }
                    }
                    if (curDate == null) {
                        selectedDate.set(dates.get(0));
                    }
                } else {
                    selectedDate.set(null);
                }
            }
        }));
        // Hides both lines when there is no date; otherwise it shows them and posts the date's
        // name on the event bus.
        subscriptions.add(selectedDate.subscribe(new Action1<CodeNamePair>() {

            @Override
            public void call(CodeNamePair date) {
                if (date == null) {
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                } else {
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    getEventBus().onNext(LotteryNameEvent.of(date.getName()));
                }
            }
        }));
        // A ViewParams event records which view is animating and starts a reload.
        subscriptions.add(getEventBus().ofType(ViewParams.class).subscribe(
                new Action1<ViewParams>() {

                    @Override
                    public void call(ViewParams params) {
                        animatedView = params.getView();
                        reload();
                    }
                }));
        subscriptions.add(getEventBus().ofType(PopupAnchorEvent.class).subscribe(
                new Action1<PopupAnchorEvent>() {

                    @Override
                    public void call(PopupAnchorEvent event) {
                        if (ItemList.isNullOrEmpty(dates)) {
                            return;
                        }
                        anchorView = event.getAnchor();
                        // A new popup is built for each event, so its rows reflect the current
                        // selection; the last argument makes it focusable.
                        dropDownPopup =
                                new PopupWindow(buildDropDownView(),
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        dropDownPopup.setTouchable(true);
                        dropDownPopup.setOutsideTouchable(true);
                        dropDownPopup.setBackgroundDrawable(new BitmapDrawable());
                        int[] location = new int[2];
                        contentView.getLocationInWindow(location);
                        // Anchored at the top right and shifted down by the content view's window
                        // y, so the popup starts at the top of the content.
                        dropDownPopup.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, 0,
                                location[1]);
                    }
                }));
    }

    /**
     * Fixes the lottery type used for both requests and item binding.
     */
    protected abstract LotteryType getLotteryType();

    @Override
    protected void clearItems() {
        super.clearItems();
    }

    @Override
    protected BasePagingLotteryRequest<QuickResultsData, ?> createRequest() {
        // A null selection, before the first result or when there are no dates, sends a null date
        // code.
        Integer dateCode = selectedDate.get() == null ? null : selectedDate.get().getCode();
        return QuickLottoResultsRequest.create().setLotteryType(getLotteryType().getId())
                .setDateCode(dateCode);
    }

    @Override
    public void bind(QuickResultItemHelper.ResultViewHolder holder, QuickResultInfo model, int position) {
        // The helper binds each item and also receives the event bus.
        QuickResultItemHelper.bindQuickResultItem(getActivity(), getLotteryType(), holder, model,
                getEventBus());
    }

    @Override
    public QuickResultItemHelper.ResultViewHolder create(ViewGroup parent) {
        return QuickResultItemHelper.newViewHolder(getActivity());
    }

    @Override
    protected void onDataLoaded(QuickResultsData result) {
        super.onDataLoaded(result);
        // Stops the animation that was set up for a reload once the data arrives.
        if (animatedView != null) {
            animatedView.clearAnimation();
        }
    }

    @Override
    protected CharSequence getEmptyTips() {
        return null;
    }

    /**
     * Event-bus event that carries a single lottery type.
     */
    public static class LotteryTypeHolder implements Event {
        private final LotteryType lotteryType;

        public LotteryTypeHolder(LotteryType lotteryType) {
            this.lotteryType = lotteryType;
        }

        public static LotteryTypeHolder of(LotteryType lotteryType) {
            return new LotteryTypeHolder(lotteryType);
        }

        public LotteryType getLotteryType() {
            return lotteryType;
        }
    }

}
