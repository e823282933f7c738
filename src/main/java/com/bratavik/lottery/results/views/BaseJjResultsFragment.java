/*
 * Shows a paged list of competitive-sport results for the lottery type a subclass returns, with a
 * drop-down of match dates that narrows each request. The first data loaded while no date is
 * chosen fills the date list and selects its first entry. The selected date then sets the header
 * text and visibility, and createRequest reads it on every reload. Choosing another date in the
 * popup, or a ViewParams event on the event bus, triggers reload, and the view carried by that
 * event has its animation cleared once data loads or an error arrives.
 */
package com.bratavik.lottery.results.views;

import android.graphics.drawable.ColorDrawable;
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

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.params.ViewParams;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.binders.JjResultItemBinder;
import com.bratavik.lottery.results.models.JjResultInfo;
import com.bratavik.lottery.results.models.JjResultsData;
import com.bratavik.lottery.results.requests.JjBettingSportResultsRequest;

import app.core.events.Event;
import app.core.rx.ValueHolder;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 竞技体育类结果
 */
public abstract class BaseJjResultsFragment extends PagedListFragment<JjResultItemBinder.ViewHolder, JjResultInfo, JjResultsData> {

    /**
     * Date options taken from the first data received while no date was selected; until then it is
     * null, and the header click opens no popup while it is null or empty.
     */
    private ItemList<CodeNamePair> matchDates;

    /**
     * A new popup is built on each header click; it is kept here so item clicks, backdrop clicks
     * and onDestroyView can dismiss it.
     */
    private PopupWindow dropDownPopup;

    /**
     * View from the latest ViewParams event; its animation is cleared when a load finishes or
     * fails.
     */
    private View pendingView;

    /**
     * Replaced after unsubscribing in onDestroyView, because an unsubscribed RxJava
     * CompositeSubscription immediately unsubscribes anything added later, so a recreated view
     * needs a fresh one.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Currently chosen match date; null means none yet, which lets the next result fill matchDates
     * and makes its subscriber hide the header and result lines.
     */
    private final ValueHolder<CodeNamePair> selectedMatchDate = ValueHolder.create();

    /**
     * 由子类返回对应彩种.
     *
     * @return 对应子类彩种
     */
    protected abstract LotteryType getLotteryType();

    /**
     * 构建下拉框列表.
     *
     * @return View
     */
    private View buildDropDownList() {
        // Stacks one clickable label per match date above a filler view that takes the rest of the
        // height.
        LinearLayout listLayout = new LinearLayout(getActivity());
        listLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < matchDates.size(); i++) {
            final CodeNamePair item = matchDates.get(i);
            TextView label = new TextView(getActivity());
            // The selected date's label gets the highlight colour. This reads the selection
            // without a null check, relying on the header click opening the popup only when
            // matchDates is non-empty, which is also when a first date has been selected.
            if (item.getCode() == selectedMatchDate.get().getCode()) {
                label.setTextColor(getActivity().getResources().getColor(ResultsResources.Color.core_text_remarkable));
            } else {
                label.setTextColor(getActivity().getResources().getColor(ResultsResources.Color.core_text_primary));
            }
            label.setText(item.getName());
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().
                    getDimension(ResultsResources.Dimen.core_text_medium));
            label.setBackgroundResource(ResultsResources.Drawable.result_drop_down_item_bg);
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the date that is already selected returns early, so there is no
                    // reload and the popup stays open.
                    if (selectedMatchDate.get().getCode() == item.getCode()) {
                        return;
                    }
                    // The date is set before reload so that createRequest reads the new code; the
                    // header title follows through the selectedMatchDate subscriber.
                    selectedMatchDate.set(item);
                    reload();
                    if (dropDownPopup != null && dropDownPopup.isShowing()) {
                        dropDownPopup.dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getResources()
                    .getDimensionPixelSize(ResultsResources.Dimen.results_drop_down_item_height));
            // Each label after the first gets a top margin of -1 pixel, so it overlaps the label
            // above it by one pixel.
            if (i > 0) {
                labelParams.setMargins(0, -1, 0, 0);
            }
            listLayout.addView(label, labelParams);

        }

        // Weight 1 with a base height of 0 lets this view take whatever height the layout has left
        // after the labels; tapping it dismisses the popup.
        View backGroundView = new View(getActivity());
        backGroundView.setBackgroundDrawable(new ColorDrawable(0x6A000000));
        LinearLayout.LayoutParams backGroundParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        backGroundParams.weight = 1.0f;
        listLayout.addView(backGroundView, backGroundParams);
        backGroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropDownPopup != null && dropDownPopup.isShowing()) {
                    dropDownPopup.dismiss();
                }
            }
        });
        return listLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResultsResources.Layout.results_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View dropDownHeader = view.findViewById(ResultsResources.Id.result_drop_down_header_container);
        final View selectorHeader = view.findViewById(ResultsResources.Id.result_drop_down_header);
        final TextView headerTitle = (TextView) view.findViewById(ResultsResources.Id.result_drop_down_header_option);
        final View resultLine1 = view.findViewById(ResultsResources.Id.result_line1);
        final View resultLine2 = view.findViewById(ResultsResources.Id.result_line2);

        // Replaces the inherited error handler: a failed load empties the list and stops the
        // pending view's animation, just as onDataLoaded does on success.
        errorHandler = new Action1() {
            @Override
            public void call(Object o) {
                clearItems();
                if (pendingView != null) {
                    pendingView.clearAnimation();
                }
            }
        };

        selectorHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemList.isNullOrEmpty(matchDates)) {
                    return;

                }
                // The arrow points up while the popup is open; the dismiss listener set below
                // turns it back.
                headerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResultsResources.Drawable.core_rotate_arrow_up, 0);
                // The popup is as wide as the tapped header's measured width, and the fourth
                // argument makes it focusable.
                dropDownPopup = new PopupWindow(buildDropDownList(), v.getMeasuredWidth(),
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);
                dropDownPopup.setTouchable(true);
                dropDownPopup.setOutsideTouchable(true);
                // A background drawable is set together with outside-touchable, which PopupWindow
                // on older Android versions needs before outside touches dismiss it.
                dropDownPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                PopupHelper.showPopup(dropDownPopup, v);
                dropDownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        headerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResultsResources.Drawable.core_rotate_arrow, 0);
                    }
                });
            }
        });

        // 尚未选择比赛日期时，用返回的数据初始化日期列表
        subscriptions.add(resultObserver.values().subscribe(new Action1<JjResultsData>() {
            @Override
            public void call(JjResultsData data) {
                // Only results that arrive while nothing is selected replace the list. For
                // example, if dates [A, B] arrive, A is selected; picking B reloads, and that
                // response leaves the list as it was.
                if (selectedMatchDate.get() == null) {
                    matchDates = data.getMatchDates();
                    if (matchDates != null && matchDates.size() > 0) {
                        selectedMatchDate.set(matchDates.get(0));
                    } else {
                        // With no dates the selection stays null, so the next result is again used
                        // to fill the list.
                        selectedMatchDate.set(null);
                    }
                }
            }
        }));

        subscriptions.add(selectedMatchDate.subscribe(new Action1<CodeNamePair>() {
            @Override
            public void call(CodeNamePair item) {
                // A null selection hides the drop-down header and both result lines; a date shows
                // them and puts its name in the header.
                if (item == null) {
                    dropDownHeader.setVisibility(View.GONE);
                    resultLine1.setVisibility(View.GONE);
                    resultLine2.setVisibility(View.GONE);
                } else {
                    headerTitle.setText(item.getName());
                    dropDownHeader.setVisibility(View.VISIBLE);
                    resultLine1.setVisibility(View.VISIBLE);
                    resultLine2.setVisibility(View.VISIBLE);
                }
            }
        }));
        subscriptions.add(getEventBus().ofType(ViewParams.class).subscribe(new Action1<ViewParams>() {

            @Override
            public void call(ViewParams param) {
                // The event's view is stored before reloading so that onDataLoaded or the error
                // handler can stop its animation.
                pendingView = param.getView();
                reload();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
        // Dismisses an open popup so it does not outlive the view it is anchored to.
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    protected void clearItems() {
        super.clearItems();
    }


    @Override
    protected BasePagingLotteryRequest<JjResultsData, ?> createRequest() {
        // No date code is sent until a date is selected, as on the first load; after that, each
        // request carries the selected date's code.
        Integer matchDate = null;
        if (selectedMatchDate.get() != null) {
            matchDate = selectedMatchDate.get().getCode();
        }
        return JjBettingSportResultsRequest.create()
                .setLotteryType(getLotteryType().getId()).setMatchDateCode(matchDate);
    }

    @Override
    public void bind(JjResultItemBinder.ViewHolder holder, JjResultInfo item, int position) {
        JjResultItemBinder.bind(getActivity(), holder, item, getEventBus());
    }

    @Override
    public JjResultItemBinder.ViewHolder create(ViewGroup parent) {
        // Holders are built for this fragment's lottery type and are not attached to parent here.
        return JjResultItemBinder.createHolder(getActivity(), getLotteryType());
    }


    @Override
    protected void onDataLoaded(JjResultsData data) {
        super.onDataLoaded(data);
        View view = pendingView;
        if (view != null) {
            // Stops the animation on the view from the last ViewParams event; pendingView keeps
            // its value, so later loads clear it again.
            view.clearAnimation();
        }
    }

    @Override
    protected CharSequence getEmptyTips() {
        return null;
    }

    /**
     * Event that carries one LotteryType, fixed at construction and created through of().
     */
    public static class LotteryTypeHolder implements Event {

        private final LotteryType lotteryType;

        public LotteryTypeHolder(LotteryType type) {
            lotteryType = type;
        }

        public static LotteryTypeHolder of(LotteryType type) {
            return new LotteryTypeHolder(type);
        }

        public LotteryType getType() {
            return lotteryType;
        }
    }
}
