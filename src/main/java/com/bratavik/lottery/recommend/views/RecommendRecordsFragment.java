/*
 * Shows a paged list of recommendation records for one lottery type, with a back button and a sort
 * menu in the title bar. The sort menu stores a sort value that createDataSource puts into each
 * request it builds, along with a fixed type of 6. Each row's view model receives pay and verify
 * actions; these post BooleanTextParams true on the event bus, start a RecommendDialogHelper
 * request held in one SerialSubscription, and post false from the helper callback. Dialog events
 * are passed to RecommendDialogHelper together with requestAction, which is set up in
 * onViewCreated.
 */
package com.bratavik.lottery.recommend.views;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.holder.BindingViewHolder;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.RecommendRecords;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.lottery.recommend.requests.RecommendRequest;
import com.bratavik.lottery.recommend.viewmodels.RecommendRecordViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;
import rx.functions.Action6;
import rx.functions.Func2;
import rx.subscriptions.SerialSubscription;

public class RecommendRecordsFragment extends ItemListView<RecommendRecordsItem, RecommendRecords> implements TitleBarButtons {

    private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";

    private RecommendLotteryType lotteryType;

    private PopupWindow sortPopup;

    /**
     * Null until a sort option is picked, and the request is then built with a null sort type.
     */
    private Integer sortType;

    /**
     * Setting a SerialSubscription unsubscribes the subscription it held before, so starting a new
     * pay or verify request drops any request still in flight.
     */
    private SerialSubscription requestSubscription = new SerialSubscription();

    /**
     * Passed to RecommendDialogHelper.handleDialogResult, so that a dialog result can start a
     * payment with the recommend id, password, pay type, amount, type and reference id it
     * collected.
     */
    private Action6<Integer, String, Integer, Integer, Integer, String> requestAction;

    public static RecommendRecordsFragment newInstance(RecommendLotteryType lotteryType) {
        RecommendRecordsFragment f = new RecommendRecordsFragment();
        f.setArguments(RecommendRecordsFragment.createArguments(lotteryType));
        return f;
    }

    /**
     * Each constant pairs the sort value sent with requests with the label shown in the sort menu;
     * MatchStarted sends 5 and MatchPublish sends 1.
     */
    private static enum SortType2 {

        /**
         * 按开赛时间排序
         */
        MatchStarted(5, "按开赛时间"),

        /**
         * 按发布时间排序
         */
        MatchPublish(1, "按发布时间");

        private final int sortValue;

        private final String sortLabel;

        SortType2(int sortValue, String sortLabel) {
            this.sortValue = sortValue;
            this.sortLabel = sortLabel;
        }

        /**
         * Each option's key is the enum constant itself and its value is the label, so the menu
         * listener can cast the key back to SortType2.
         */
        public static ItemList<KeyValueInfo> getSortOptions() {
            List<KeyValueInfo> list = new ArrayList<>();
            for (SortType2 type : SortType2.values()) {
                list.add(new KeyValueInfo(type, type.getLabel()));
            }
            return ItemList.of(list.toArray(new KeyValueInfo[list.size()]));
        }

        public int getValue() {
            return sortValue;
        }

        public String getLabel() {
            return sortLabel;
        }

    }

    public static Bundle createArguments(RecommendLotteryType lotteryType) {
        Bundle args = new Bundle();
        args.putParcelable(RecommendRecordsFragment.LOTTERY_TYPE_KEY, lotteryType);
        return args;
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), RecommendResources.Drawable2.core_list_separator);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), RecommendResources.Drawable2.core_list_wide_separator);
    }

    @Override
    protected PagedDataSource<RecommendRecords> createDataSource() {
        // The request uses a fixed type of 6 and the current sortType, and leaves match, user,
        // tag, pay type, achievement, level, content type and match name filters null.
        return RecommendRequest.create(lotteryType)
                .setType(6)
                .setSortType(sortType)
                .setMatchId(null)
                .setUserId(null)
                .setTagType(null)
                .setFilterPayType(null)
                .setAchievement(null)
                .setLevels(null)
                .setContentType(null)
                .setMatchNames(null);
    }

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, () -> finish());
    }

    @Override
    public View createRightButton(Context context) {
        // The right button is a title-style text view with medium padding on both sides and medium
        // text size, read from dimension resources.
        TextView sortButton = (TextView)HeaderViews.createTitle(context, true);
        sortButton.setText("排序");
        sortButton.setPadding(context.getResources().getDimensionPixelOffset(RecommendResources.Dimen.core_spa_medium), 0, context.getResources().getDimensionPixelOffset(RecommendResources.Dimen.core_spa_medium), 0);
        sortButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(RecommendResources.Dimen.core_text_medium));

        sortButton.setOnClickListener(view ->{
            // A new popup is created on each tap; picking an option dismisses it, stores that
            // option's sort value and refreshes, so picking the start-time option sets sortType to
            // 5.
            sortPopup = new PopupWindow(HeaderViews.createMenuPopup(getActivity(), SortType2.getSortOptions(), info -> {
                if (null != sortPopup && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                }
                SortType2 sortType2 = (SortType2) info.getKey();
                sortType = sortType2.getValue();
                this.refresh();
            }), getResources().getDimensionPixelSize(RecommendResources.Dimen.core_drop_down_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            // The popup is given a background and made touchable outside, which lets a touch
            // outside close it.
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
            sortPopup.showAsDropDown(view);
        });
        return sortButton;
    }

    @Override
    public void handleDialogEvent(
            DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // The helper receives requestAction to continue a payment, and a fallback that passes the
        // event to the superclass handler.
        RecommendDialogHelper
                .handleDialogResult(
                        this, dialog, event, requestAction, () -> super.handleDialogEvent(dialog, event));
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Arguments come first, and the saved state is read only when no arguments were set; here
        // a missing type does not finish the fragment.
        Bundle args = arguments;
        if (args == null) args = savedInstanceState;

        if (args != null) {
            lotteryType = args.getParcelable(RecommendRecordsFragment.LOTTERY_TYPE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RecommendRecordsFragment.LOTTERY_TYPE_KEY, lotteryType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A SerialSubscription cannot be used again once unsubscribed, so a new one is created for
        // each view and bound to its lifetime.
        requestSubscription = new SerialSubscription();
        bindUntilDestroyView(requestSubscription);
        requestAction = (recommendId, payPassword, payType, payMoney, type, refId) -> {
            getEventBus().onNext(BooleanTextParams.of(true));
            // The helper gets the arguments in a different order from the action: id, refId, type,
            // password, pay type and amount.
            requestSubscription.set((RecommendDialogHelper
                    .payRecommend(
                            getActivity(),
                            recommendId,
                            refId,
                            type,
                            payPassword,
                            payType,
                            payMoney,
                            () -> {
                                getEventBus().onNext(BooleanTextParams.of(false));
                            }
                    )));
        };
        refreshOnFirstLayout();
    }

    /**
     * Binds each item to one layout by setting a single data binding variable to the value that
     * itemFunc builds from the item and its position.
     */
    private static class BindingItemAdapter<ITEM, VIEW_MODEL> extends ItemBindingAdapter<ITEM> {

        private final int layoutId;

        private final int variableId;

        @NonNull
        private final Func2<ITEM, Integer, VIEW_MODEL> itemFunc;

        protected BindingItemAdapter(int layoutId, int variableId,
                                     @NonNull Func2<ITEM, Integer, VIEW_MODEL> itemFunc) {
            this.layoutId = layoutId;
            this.variableId = variableId;
            this.itemFunc = itemFunc;
        }

        /**
         * The factory returns a RecommendListFragment2.RecommendItemBinder built from the same
         * layout, variable id and item function.
         */
        public static <ITEM, VIEW_MODEL> RecommendListFragment2.RecommendItemBinder<ITEM, VIEW_MODEL> create(
                int layoutId, int variableId,
                @NonNull Func2<ITEM, Integer, VIEW_MODEL> itemFunc) {
            return new RecommendListFragment2.RecommendItemBinder<>(
                    layoutId, variableId, itemFunc);
        }

        @Override
        protected int getItemLayout(int position) {
            return layoutId;
        }

        @Override
        protected void bindItem(ViewDataBinding binding, int position) {
            ITEM item = getItem(position);
            // A new value is built from the item and position each time a row is bound, and it
            // replaces the value the binding held before.
            binding.setVariable(
                    variableId, itemFunc.call(item, position));
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemLayout ignores its argument, so every view type inflates the same layout.
            return new BindingViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(getItemLayout(viewType), parent, false));
        }


    }

    @Override
    protected ItemBindingAdapter<RecommendRecordsItem> createAdapter() {
        // Rows with a positive pay amount go through verifyRecommendAndPay, which also receives
        // this fragment, and all other rows, including a null amount, go straight to payRecommend.
        Action2<RecommendRecordsItem, Integer> payAction = (item, position) -> {
            if (item.getPayMoney() != null && item.getPayMoney().intValue() > 0) {

                getEventBus().onNext(BooleanTextParams.of(true));
                // The id, detail URL and position come from the tapped row, and the second event
                // bus message is posted from the callback given to the helper.
                requestSubscription.set((RecommendDialogHelper
                        .verifyRecommendAndPay(
                                getActivity(),
                                this,
                                item.getRecommendInfo().getId(),
                                position,
                                () -> {
                                    getEventBus().onNext(BooleanTextParams.of(false));
                                },
                                item.getRecommendInfo().getDetailUrl()
                        )));

            } else {

                getEventBus().onNext(BooleanTextParams.of(true));
                requestSubscription.set((RecommendDialogHelper
                        .payRecommend(
                                getActivity(),
                                item.getRecommendInfo().getId(),
                                item.getRecommendInfo().getDetailUrl(),
                                position,
                                () -> {
                                    getEventBus().onNext(BooleanTextParams.of(false));
                                }
                        )));
            }
        };
        // The boxed recommend id is unboxed to an int for verifyTopRecommend, and this request
        // also replaces any request held in requestSubscription.
        Action2<Integer, Integer> verifyAction = (recommendId, position) -> {
            getEventBus().onNext(BooleanTextParams.of(true));
            requestSubscription.set((RecommendDialogHelper
                    .verifyTopRecommend(
                            getActivity(),
                            this,
                            (int)recommendId,
                            position,
                            () -> {
                                getEventBus().onNext(BooleanTextParams.of(false));
                            })));
        };

        // Each row inflates recommend_recycler_item and gets a RecommendRecordViewModel with this
        // fragment, null as its second argument, the item, its position and the two actions.
        return RecommendRecordsFragment.BindingItemAdapter
                .create(
                        RecommendResources.layout.recommend_recycler_item,
                        BR.viewModel,
                        (
                                item,
                                position) ->
                                new RecommendRecordViewModel(
                                        this,
                                        null,
                                        item,
                                        position,
                                        payAction,
                                        verifyAction)
                );
    }

}
