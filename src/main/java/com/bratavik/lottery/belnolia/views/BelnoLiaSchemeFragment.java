/*
 * Holds the scheme query state and connects it to the order bar, the two dialogs and the content
 * fragment. paramsHolder holds the current BelnoLiaQueryParams, and every change is passed on to
 * the fragment tagged "BelnoLiaQueryContentFragment_TAG", which is created on first use. Order-bar
 * clicks change the order type and reverse flag directly, or open BelnoLiaFilterFragment. A
 * BelnoLiaRefreshEvent on the event bus opens BelnoLiaCategoryDialog. handleDialogEvent takes the
 * params that either dialog sends back, stores them in the holder and dismisses the dialog.
 */
package com.bratavik.lottery.belnolia.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.belnolia.config.BelnoLiaLotteryCategory;
import com.bratavik.lottery.belnolia.models.BelnoLiaQueryParams;
import com.bratavik.lottery.belnolia.widgets.RadioButton3State;

import app.core.events.Event;
import app.core.rx.ValueHolder;
import app.belnolia.ResourceIds;
import app.belnolia.ui.BelnoLiaViews;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class BelnoLiaSchemeFragment extends BaseFragment {

    private final static String PREFIX = "BelnoLiaSchemeFragment_";

    // 合买过滤参数
    private final static String KEY_SHARE_BUY_PARAMS = PREFIX + "KEY_SHARE_BUY_PARAMS";

    /**
     * Empty until onViewCreated builds the composite, so onDestroyView can always unsubscribe.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Created only in onParseArguments. onSaveInstanceState, onViewCreated and the click handlers
     * all read it without checking.
     */
    private ValueHolder<BelnoLiaQueryParams> paramsHolder;

    // 控制dialog不重复创建
    private boolean filterDialogShowing = false;

    /**
     * Dialogs are told apart by the tag they were shown with. Events from any other dialog go to
     * the base class.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {

        if (BelnoLiaCategoryDialog.TAG.equals(dialog.getTag())) {

            if (BelnoLiaParamsDialogEvent.class.isInstance(event)) {

                final BelnoLiaParamsDialogEvent paramsEvent = (BelnoLiaParamsDialogEvent) event;

                // Only the category path also posts BelnoLiaParamsChangedEvent on the event bus.
                getEventBus().onNext(BelnoLiaParamsChangedEvent.of(paramsEvent.getParams()));

                paramsHolder.set(paramsEvent.getParams());

                dialog.dismiss();
            }

        } else if (BelnoLiaFilterFragment.TAG.equals(dialog.getTag())) {

            if (BelnoLiaParamsDialogEvent.class.isInstance(event)) {

                final BelnoLiaParamsDialogEvent paramsEvent = (BelnoLiaParamsDialogEvent) event;

                paramsHolder.set(paramsEvent.getParams());

                dialog.dismiss();
            }

            // Posted for every event from the filter dialog, whether or not it carried params. The
            // order type code is sent as the index, and the subscriber below uses it as a child
            // position in the order bar.
            getEventBus().onNext(OrderTypeChangedEvent.of(
                    paramsHolder.get().getOrderType()));

        } else {
            super.handleDialogEvent(dialog, event);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(ResourceIds.LayoutIds.belnolia_scheme_fragment, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        // 退订事件
        subscription.unsubscribe();

        super.onDestroyView();
    }

    /**
     * Falls back to the saved state when there are no arguments. If both bundles are null,
     * paramsHolder is never created.
     */
    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {

        super.onParseArguments(args, savedInstanceState);

        if (args == null) {
            args = savedInstanceState;
        }

        if (args != null) {

            final BelnoLiaQueryParams params = (BelnoLiaQueryParams) args.getParcelable(KEY_SHARE_BUY_PARAMS);
            this.paramsHolder = ValueHolder.create(params == null ? BelnoLiaQueryParams.getDefaultBelnoLiaQueryParams() : params);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key as the arguments, so onParseArguments reads either bundle the
        // same way.
        outState.putParcelable(KEY_SHARE_BUY_PARAMS, paramsHolder.get());

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayout orderAndFilterContainer =
                (LinearLayout) view.findViewById(ResourceIds.IdIds.belnolia_order_and_filter_container);

        // 事件

        final Observable<Event> eventBus = getEventBus();

        // 创建事件管理
        final CompositeSubscription subscription = new CompositeSubscription();

        this.subscription = subscription;

        // The same BelnoLiaConfig the filter dialog reads; its order types define the bar buttons.
        final BasicData.BelnoLiaConfig config = BaseDataManager.getInstance().getBasicData().getBelnoLiaConfig();

        // Single handler for every button in the order bar created below.
        final Action1<View> onOrderTypeClick = new Action1<View>() {
            @Override
            public void call(View view) {

                RadioButton clickedButton = (RadioButton) view;

                // The filter button is recognised by its text matching the belnolia_filter string;
                // every other button is treated as an order-type button.
                if (clickedButton.getText().equals(getActivity().getResources().getString(ResourceIds.StringIds.belnolia_filter))) {

                    if (!filterDialogShowing) {

                        filterDialogShowing = true;

                        // The dialog receives the current params, and setTargetFragment lets its
                        // events come back to handleDialogEvent.
                        final DialogFragment dialog =
                                BelnoLiaFilterFragment.BelnoLiaFilterFragmentBuilder.create(DirectionType.Right, paramsHolder.get()).addCancelButton().addOkButton().build();

                        dialog.setTargetFragment(BelnoLiaSchemeFragment.this, 0);

                        if (getFragmentManager() != null) {
                            dialog.show(getFragmentManager(), BelnoLiaFilterFragment.TAG);
                        }

                    }

                } else {

                    // Order-type buttons must be RadioButton3State, because the cast happens
                    // before any name check.
                    RadioButton3State clickedButton3State = (RadioButton3State) view;

                    filterDialogShowing = false;

                    for (int i = 0; i < config.getOrderTypes().size(); i++) {

                        // The button is matched to an order type by its display name; every
                        // matching entry replaces the params in turn.
                        if (clickedButton.getText().equals(config.getOrderTypes().get(i).getName())) {

                            BelnoLiaQueryParams newParams = paramsHolder.get();

                            Integer orderType =
                                    config.getOrderTypes().get(i).getCode();

                            // reserve的设置
                            Boolean reverse;

                            // State 1 means not reversed and state 2 means reversed; any other
                            // state keeps the current reverse flag.
                            int redioButtonState = clickedButton3State.getCurCheckedState();
                            if (redioButtonState == 1) {
                                reverse = false;
                            } else if (redioButtonState == 2) {
                                reverse = true;
                            } else {
                                reverse = newParams.isReverse();
                            }


                            // Only order type and reverse change; recommend, lottery, play type
                            // and filters are carried over.
                            newParams = new BelnoLiaQueryParams(
                                    newParams.isRecommend(), newParams.getLotteryType(), newParams.getPlayType(), orderType, reverse, newParams.getFilterValues());

                            // Setting the holder is enough to push the new params to the content
                            // fragment through the replayLast subscription.
                            paramsHolder.set(newParams);
                        }

                    }

                }


            }
        };

        // 布局排序相关控件
        orderAndFilterContainer.addView(BelnoLiaViews.createOrderTypeBar(
                getActivity(), config, onOrderTypeClick));


        // Every BelnoLiaLotteryCategory value is offered in the category dialog.
        final ItemList<BelnoLiaLotteryCategory> categories = ItemList.of(BelnoLiaLotteryCategory.values());

        // Every refresh event opens a fresh category dialog that slides from the top, with the
        // current params and a cancel button.
        subscription.add(
                eventBus.ofType(BelnoLiaMainActivity.BelnoLiaRefreshEvent.class)
                        .subscribe(new Action1<BelnoLiaMainActivity.BelnoLiaRefreshEvent>() {
                            @Override
                            public void call(BelnoLiaMainActivity.BelnoLiaRefreshEvent belnoLiaRefreshEvent) {

                                // 彩种
                                final DialogFragment dialog =
                                        BelnoLiaCategoryDialog.BelnoLiaCategoryDialogBuilder.create(
                                                DirectionType.Top, categories, paramsHolder.get()).addCancelButton().build();

                                // The target fragment lets the dialog's BelnoLiaParamsDialogEvent
                                // reach handleDialogEvent here.
                                dialog.setTargetFragment(BelnoLiaSchemeFragment.this, 0);

                                // No dialog is shown when the fragment has no manager, for example
                                // when it is not attached.
                                if (getFragmentManager() != null) {
                                    dialog.show(getFragmentManager(), BelnoLiaCategoryDialog.TAG);
                                }

                            }
                        }));

        // paramsHolder进行事件分发
        subscription.add(
                paramsHolder.replayLast()
                        .subscribe(new Action1<BelnoLiaQueryParams>() {
                            @Override
                            public void call(BelnoLiaQueryParams belnoLiaQueryParams) {

                                // Each value emitted by the holder goes to the content fragment
                                // found by this fixed tag.
                                final BelnoLiaSchemeListFragment belnoLiaSchemeListFragment =
                                        (BelnoLiaQueryContentFragment) getActivity()
                                                .getSupportFragmentManager().findFragmentByTag("BelnoLiaQueryContentFragment_TAG");

                                // An existing fragment just gets the new params; otherwise a new
                                // one is created with them.
                                if (belnoLiaSchemeListFragment != null) {

                                    belnoLiaSchemeListFragment.setRequestParams(belnoLiaQueryParams);

                                } else {

                                    // 自动新增fragment
                                    BelnoLiaQueryContentFragment belnoLiaQueryContentFragment =
                                            BelnoLiaQueryContentFragment.newInstance(belnoLiaQueryParams);

                                    // With no content fragment yet, one is created with these
                                    // params into belnolia_content_container.
                                    getActivity()
                                            .getSupportFragmentManager().
                                            beginTransaction().replace(ResourceIds.IdIds.belnolia_content_container,
                                            belnoLiaQueryContentFragment,
                                            "BelnoLiaQueryContentFragment_TAG").commit();

                                }
                            }
                        })
        );

        // 切换排序对应item的check
        subscription.add(
                eventBus.ofType(OrderTypeChangedEvent.class)
                        .subscribe(new Action1<OrderTypeChangedEvent>() {
                            @Override
                            public void call(OrderTypeChangedEvent orderTypeChangedEvent) {

                                // Child 0 of the container is the order bar added above. The
                                // event's index picks the radio button to check.
                                final ViewGroup orderTypeContailer = (RadioGroup) orderAndFilterContainer.getChildAt(0);

                                final RadioButton3State orderTypeRadio = (RadioButton3State)
                                        orderTypeContailer.getChildAt(orderTypeChangedEvent.getIndex());

                                orderTypeRadio.setChecked(true);

                                // Receiving this event also re-enables the filter dialog after
                                // handleDialogEvent posts it.
                                filterDialogShowing = false;

                            }
                        })

        );

    }

    /**
     * The params go into the arguments that onParseArguments reads.
     */
    public static BelnoLiaSchemeFragment newInstance(BelnoLiaQueryParams params) {

        BelnoLiaSchemeFragment fragment = new BelnoLiaSchemeFragment();

        Bundle args = new Bundle();

        args.putParcelable(KEY_SHARE_BUY_PARAMS, params);

        fragment.setArguments(args);

        return fragment;
    }


    /* ----------------- events  ----------------*/

    public static class BelnoLiaParamsDialogEvent implements BaseDialogFragment.DialogEvent {

        /**
         * Params chosen in a dialog and carried back to the target fragment.
         */
        private final BelnoLiaQueryParams params;

        private BelnoLiaParamsDialogEvent(BelnoLiaQueryParams params) {
            this.params = params;
        }

        public static BelnoLiaParamsDialogEvent of(BelnoLiaQueryParams params) {
            return new BelnoLiaParamsDialogEvent(params);
        }

        public BelnoLiaQueryParams getParams() {
            return params;
        }

    }

    public static class BelnoLiaParamsChangedEvent implements Event {

        /**
         * Posted on the event bus only when params come from the category dialog.
         */
        private final BelnoLiaQueryParams params;

        private BelnoLiaParamsChangedEvent(BelnoLiaQueryParams params) {
            this.params = params;
        }

        public static BelnoLiaParamsChangedEvent of(BelnoLiaQueryParams params) {
            return new BelnoLiaParamsChangedEvent(params);
        }

        public BelnoLiaQueryParams getParams() {
            return params;
        }
    }

    public static class OrderTypeChangedEvent implements Event {

        /**
         * Child position in the order-bar RadioGroup that the subscriber checks.
         */
        private final int index;

        private OrderTypeChangedEvent(int index) {


            this.index = index;
        }

        public static OrderTypeChangedEvent of(int index) {
            return new OrderTypeChangedEvent(index);
        }

        public int getIndex() {
            return index;
        }

    }
}
