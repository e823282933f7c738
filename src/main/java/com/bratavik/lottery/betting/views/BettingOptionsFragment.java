/*
 * Base options page for choosing what to bet on in one lottery. It swaps the options area for a
 * suspended-sales notice when the sales data says to hide sales, and only otherwise hands the
 * category to the subclass through onCategoryChanged. bindCategory works on the options and notice
 * views found in onViewCreated, so it changes visibility only once a view exists. saveCategory
 * stores the chosen category id per lottery, and the result button opens the results screen for
 * getCategory(). The nested event types carry either a single view, or a lottery with an optional
 * category, as bus payloads.
 */
package com.bratavik.lottery.betting.views;

import com.jakewharton.rxbinding.view.RxView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import app.core.ServiceLocator;
import app.core.events.Event;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.BettingHabits;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;


import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 投注选项页面
 */
public abstract class BettingOptionsFragment<T extends IBettingCategory> extends BaseFragment {

    private static final String MORE_FUNCTION_TAG = "BETTING_MORE_FUNCTION";

    /**
     * Found in onViewCreated and used to switch visibility in bindCategory; they are null before a
     * view exists or when the layout lacks them, and bindCategory checks for that.
     */
    View optionsContainer;
    View suspendedView;

    private Subscription subscription = Subscriptions.empty();

    /**
     * A null category stores null for the lottery instead of an id.
     */
    protected void saveCategory(LotteryType type, IBettingCategory category) {
        BettingHabits.getInstance().setCategory(type, category == null ? null : category.getId());
    }

    /**
     * Visibility is set from isSalesHidden() on every call. A category bound while sales are
     * hidden shows the notice and never reaches onCategoryChanged.
     */
    protected void bindCategory(LotteryType type, T category) {
        boolean isSalesHidden = isSalesHidden();

        if (suspendedView != null) {
            suspendedView.setVisibility(isSalesHidden ? View.VISIBLE : View.GONE);
        }

        if (optionsContainer != null) {
            optionsContainer.setVisibility(isSalesHidden ? View.GONE : View.VISIBLE);
        }

        if (isSalesHidden) {
            return;
        }

        onCategoryChanged(type, category);
    }

    protected abstract void onCategoryChanged(LotteryType type, T category);

    /**
     * Missing basic data, a missing sales list, or no matching entry all count as not hidden.
     * Entries are matched against getCategory(): traditional sports use 1003 and every other
     * lottery uses its own id, so all traditional sports lotteries share one entry.
     */
    protected boolean isSalesHidden() {
        if (BaseDataManager.getInstance().getBasicData() == null) {
            return false;
        }

        ItemList<BasicData.LotterySalesInfo> lotterySalesInfos = BaseDataManager.getInstance().getBasicData().getLotterySalesInfos();

        if (lotterySalesInfos == null) {
            return false;
        }

        BasicData.LotterySalesInfo salesInfo = lotterySalesInfos.find(new Func1<BasicData.LotterySalesInfo, Boolean>() {
            @Override
            public Boolean call(BasicData.LotterySalesInfo lotterySalesInfo) {
                // 传统足彩按统一的彩种编号 1003 查找
                int salesType = getCategory().isTraditionSports() ? 1003 : getCategory().getId();
                return lotterySalesInfo.getLotteryType() == salesType;
            }
        });

        return salesInfo != null && salesInfo.isHideSalesData();
    }

    protected abstract LotteryType getCategory();

    /**
     * The lottery of these options, under the name most callers use.
     */
    protected LotteryType getLotteryType() {
        return getCategory();
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Each call replaces subscription with a new composite holding the result-button click, which
     * onDestroyView later unsubscribes.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 投注选项区域与暂停销售提示区域
        optionsContainer = view.findViewById(R.id.betting_options_container);
        suspendedView = view.findViewById(R.id.betting_suspended_sales);

        View resultView = view.findViewById(R.id.betting_options_result);

        ImageView confirmIcon = (ImageView) view.findViewById(R.id.betting_options_confirm_icon);

        final CompositeSubscription subscriptions = new CompositeSubscription();

        subscription = subscriptions;

        // Partner builds swap the confirm icon image; other builds keep the image from the layout.
        if (confirmIcon != null && AppRuntime.isPartnerApp()) {
            confirmIcon.setImageResource(R.mipmap.betting_options_count);
        }

        if (resultView != null) {
            subscriptions.add(RxView.clicks(resultView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // getCategory() is read at click time, and a null lottery makes the click do
                    // nothing.
                    if (getCategory() != null) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newLotteryResultIntent(getCategory().getId()));
                    }
                }
            }));
        }
    }

    /**
     * The constructor is private, so instances come only from create().
     */
    public static class OptionsViewEvent implements Event {

        private final View view;

        private OptionsViewEvent(View view) {
            this.view = view;
        }

        public static OptionsViewEvent create(View view) {
            return new OptionsViewEvent(view);
        }

        public View getView() {
            return view;
        }
    }


    public static class SelectionViewEvent implements Event {

        private View view;

        private SelectionViewEvent(View view) {
            this.view = view;
        }

        public static SelectionViewEvent create(View view) {
            return new SelectionViewEvent(view);
        }

        public View getView() {
            return this.view;
        }
    }


    public static class ConfirmViewEvent implements Event {

        private View view;

        private ConfirmViewEvent(View view) {
            this.view = view;
        }

        public static ConfirmViewEvent create(View view) {
            return new ConfirmViewEvent(view);
        }

        public View getView() {
            return view;
        }
    }


    /**
     * Pairs a lottery with a category that may be null; both are fixed at construction.
     */
    public static class LotteryCategoryEvent implements Event {

        private final LotteryType type;

        private final IBettingCategory category;

        private LotteryCategoryEvent(LotteryType type, IBettingCategory category) {
            this.type = type;
            this.category = category;
        }

        public static LotteryCategoryEvent create(LotteryType type, IBettingCategory category) {
            return new LotteryCategoryEvent(type, category);
        }

        public LotteryType getType() {
            return type;
        }

        public IBettingCategory getCategory() {
            return category;
        }
    }

    /**
     * Unlike the other events, its constructor is public, so it can be built directly or through
     * create().
     */
    public static class LotteryTypeEvent implements Event {

        private final LotteryType type;

        public LotteryTypeEvent(LotteryType type) {
            this.type = type;
        }

        public static LotteryTypeEvent create(LotteryType type) {
            return new LotteryTypeEvent(type);
        }

        public LotteryType getType() {
            return type;
        }
    }
}
