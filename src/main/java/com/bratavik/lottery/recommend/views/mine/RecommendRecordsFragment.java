/*
 * Shows a paged list of lottery recommendations and handles viewing and buying them. The list's
 * type, user, match, sort, pay types and lottery type come from the arguments or saved state;
 * createDataSource turns them into one RecommendRequest, and a filter screen can narrow it
 * further. Payment flows run through RecommendDialogHelper in betSubscription, and each flow
 * brackets its work by posting BooleanTextParams true and then false on the event bus, which a
 * subscriber turns into a modal progress dialog. Bus events can also reload the list, refresh one
 * item's paid state, or open the filter screen, and each first page that loads posts header data
 * back to the bus.
 */
package com.bratavik.lottery.recommend.views.mine;

import app.core.events.Event;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.interfaces.Readiness;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.models.RecommendFilter;
import com.bratavik.lottery.recommend.models.RecommendRecords;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.params.CountParams;
import com.bratavik.lottery.recommend.params.MatchParams;
import com.bratavik.lottery.recommend.params.RecommendHeaderParams;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.lottery.recommend.requests.RecommendRequest;
import com.bratavik.lottery.recommend.viewmodels.RecommendItemViewModel;
import com.bratavik.lottery.recommend.views.RecommendFilterFragment2;
import com.bratavik.lottery.recommend.views.RecommendListFragment2;

import java.util.ArrayList;

import app.core.rx.EventBus;
import rx.Observable;
import rx.functions.Action2;
import rx.functions.Action6;
import rx.subscriptions.SerialSubscription;

public class RecommendRecordsFragment extends
        ItemListView<RecommendRecordsItem, RecommendRecords> {
    /**
     * Holds at most one running pay or verify flow; setting a new one on a SerialSubscription
     * unsubscribes the one before it.
     */
    private SerialSubscription betSubscription = new SerialSubscription();
    /**
     * Holds at most one single-item refresh, so a newer MatchParams event cancels an older request
     * that is still running.
     */
    private SerialSubscription recommendSubscription = new SerialSubscription();
    /**
     * Taken from the parent fragment in onAttach and null when the parent does not provide it;
     * when null or not ready, onViewCreated asks for a refresh on first layout.
     */
    private Readiness settingsProvider;
    private Availability userProvider;
    /**
     * Non-null only while a dialog opened by a true BooleanTextParams is showing; a false event
     * dismisses it and clears the field.
     */
    private Dialog loadingDialog;
    /**
     * Built in onViewCreated and handed to RecommendDialogHelper.handleDialogResult, so dialog
     * results can start a payment with these six values.
     */
    private Action6<Integer, String, Integer, Integer, Integer, String> betAction;

    // 彩种
    private RecommendLotteryType lotteryType;
    // 目标
    int targetId;
    // 分类
    private Integer mineMainType;
    // 用户Id
    private Integer userId;
    // 比赛Id
    private Integer matchId;
    // 排序类型
    private Integer sortType;
    // 筛选对象
    private RecommendFilter filter;

    private static final int FILTER_REQUEST_CODE = newRequestCode();
    private static final String RECOMMEND_LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    private static final String ID_KEY = "KEY_ID";
    public static final String SELECTED_PAY_KEY = "SELECTED_PAY";
    private static final String SORT_TYPE_KEY = "KEY_SORT_TYPE";
    private static final String MATCH_ID_KEY = "MATCH_ID";
    /**
     * Match names from the last first page; null until a first page has loaded, and the filter is
     * refused while it is null or empty.
     */
    private ItemList<String> matchNames;
    private ItemList<Integer> selectedPayTypes;

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(),
                RecommendResources.Drawable2.core_list_wide_separator);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(),
                RecommendResources.Drawable2.core_list_separator);
    }

    /**
     * Paging is allowed when no Availability provider exists, and otherwise only while the
     * provider reports available.
     */
    @Override
    protected boolean canPullUp() {
        return userProvider == null || userProvider.isAvailable();
    }

    /**
     * The filter's own pay type is cleared on every call, so the list's selectedPayTypes is the
     * only pay type sent. An empty list is sent as null, so an empty selection does not narrow the
     * results.
     */
    @Override
    protected PagedDataSource<RecommendRecords> createDataSource() {
        if (filter != null) {
            filter.setPayType(null);
        }
        return RecommendRequest.create(lotteryType).setType(mineMainType)
                .setSortType(sortType).setMatchId(matchId).setUserId(userId)
                .setFilterPayType(ItemList.isNullOrEmpty(selectedPayTypes) ? null : selectedPayTypes.toList())
                .setFilter(filter);
    }

    public int getDataCount() {
        return adapter.getItemCount();
    }

    public void reloadList() {
        loadFirstPage();
    }

    /**
     * Lets the helper act on pay-related dialog results with betAction, and falls back to the base
     * handling through the callback.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialog,
            BaseDialogFragment.DialogEvent event) {
        RecommendDialogHelper.handleDialogResult(this, dialog, event,
                betAction, () -> RecommendRecordsFragment.super.handleDialogEvent(dialog, event));
    }

    /**
     * Only a successful filter result that carries data replaces the filter and refreshes; a
     * cancelled filter keeps the old one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILTER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                filter = RecommendFilterFragment2.getFilterFromIntent(data);
                refresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both lookups go through the parent fragment and can be null; onDetach clears them again.
        userProvider = TypeUtil.getInstance(Availability.class, getParentFragment());
        settingsProvider = TypeUtil
                .getInstance(Readiness.class, getParentFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments here, unlike onParseArguments. Keys that are missing
        // leave the field null rather than 0.
        Bundle bundle = savedInstanceState == null ? getArguments()
                : savedInstanceState;
        if (bundle != null) {
            if (bundle.containsKey("TYPE")) {
                mineMainType = bundle.getInt("TYPE");
            }
            if (bundle.containsKey("USER_ID")) {
                userId = bundle.getInt("USER_ID");
            }
            if (bundle.containsKey(MATCH_ID_KEY)) {
                matchId = bundle.getInt(MATCH_ID_KEY);
            }
        }
        // A list without a main type cannot build its request, so the screen shows an error
        // message and finishes.
        if (this.mineMainType == null) {
            showMessage("参数错误");
            finish();
        }
    }

    @Override
    public void onDestroyView() {
        if (this.getEventBus() != null) {
            // Sent before super.onDestroyView, while the view-bound subscriber from onViewCreated
            // is still attached, so any open loading dialog is dismissed.
            this.getEventBus().onNext(BooleanTextParams.of(false));
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        userProvider = null;
        settingsProvider = null;
        super.onDetach();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Arguments win over saved state here. The sort type and pay types stay null when their
        // keys are absent, and those nulls later mean no sort or pay filter in the request.
        Bundle bundle = arguments == null ? savedInstanceState
                : arguments;
        if (bundle != null) {
            this.targetId = bundle.getInt(ID_KEY);
            this.lotteryType = bundle.getParcelable(RECOMMEND_LOTTERY_TYPE_KEY);
            this.sortType = bundle.containsKey(SORT_TYPE_KEY) ? bundle.getInt(SORT_TYPE_KEY) : null;
            ArrayList<Integer> selectedPays = bundle.containsKey(SELECTED_PAY_KEY) ? bundle.getIntegerArrayList(SELECTED_PAY_KEY) : null;
            if (selectedPays != null) {
                selectedPayTypes = ItemList.of(selectedPays.toArray(new Integer[selectedPays.size()]));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys as buildArguments, so onCreate and onParseArguments can read either
        // bundle. Optional values that are null or empty are left out.
        super.onSaveInstanceState(outState);
        outState.putInt(ID_KEY, this.targetId);
        if (this.lotteryType != null) {
            outState.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, this.lotteryType);
        }
        outState.putInt("TYPE", this.mineMainType);
        if (userId != null) {
            outState.putInt("USER_ID", userId);
        }
        if (matchId != null) {
            outState.putInt(MATCH_ID_KEY, matchId);
        }
        if (this.sortType != null) {
            outState.putInt(SORT_TYPE_KEY, this.sortType);
        }
        if (!ItemList.isNullOrEmpty(selectedPayTypes)) {
            outState.putIntegerArrayList(SELECTED_PAY_KEY, selectedPayTypes.toList());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both serial subscriptions are unsubscribed when the view is destroyed, so a recreated
        // view gets new ones.
        this.betSubscription = new SerialSubscription();
        this.recommendSubscription = new SerialSubscription();
        this.bindUntilDestroyView(this.betSubscription, this.recommendSubscription);

        // 推荐赛事刷新
        Observable<Event> eventBus = this.getEventBus();
        // Called from dialog results: it shows the loading dialog, then pays with the given
        // values, and the completion callback hides the dialog again.
        betAction = (recommendId, detailUrl, payMoney, userType, discountPayMoney, viewText) -> {
            getEventBus().onNext(BooleanTextParams.of(true));
            betSubscription.set(RecommendDialogHelper.payRecommend(getActivity(),
                    recommendId, viewText, discountPayMoney, detailUrl, payMoney, userType,
                    () -> getEventBus().onNext(BooleanTextParams.of(false))));
        };
        eventBus.ofType(BooleanTextParams.class)
                .compose(this.bindUntilDestroyView())
                .subscribe(o -> {
                    if (o.getFlag()) {
                        // The progress dialog cannot be cancelled, so it stays up until the
                        // matching false event arrives.
                        this.loadingDialog = ProgressDialogs
                                .showProgressDialog(
                                        this.getActivity(), "正在获取数据");
                        this.loadingDialog.setCancelable(false);
                    } else {
                        if (this.loadingDialog != null
                                && this.loadingDialog.isShowing()) {
                            // A failing dismiss is ignored, and the field is still cleared below
                            // so the next true event starts fresh.
                            try {
                                this.loadingDialog.dismiss();
                            } catch (Exception e) {
                                // Ignore this.
                            }
                        }
                        this.loadingDialog = null;
                    }
                });
        // Reloads on first layout when there is no settings provider or it is not ready yet.
        if (settingsProvider == null || !settingsProvider.isReady()) {
            refreshOnFirstLayout();
        }
        // On the publish tab a MatchParams with isOnTop set reloads from the first page. Otherwise one
        // item is refreshed only if the position falls within the loaded items and the recommend
        // content is non-empty.
        EventBus.getDefault().observe(MatchParams.class).compose(this.bindUntilDestroyView()).subscribe((params) -> {
            if (mineMainType == MineMainType.PUBLISH.getId() && params.getIsOnTop() != null && params.getIsOnTop()) {
                loadFirstPage();
            } else if (params.getRecommendId() != null && params.getPosition() != null && adapter.getItemCount() > params.getPosition() && !TextUtils.isEmpty(params.getRecommendContent())) {
                refreshItemPaidState(params.getPosition(), params.getRecommendId());
            }
        });
        this.getEventBus()
                .ofType(CountParams.class)
                .compose(this.bindUntilDestroyView()).subscribe(dt -> {
            // The id field is matched against targetId, so only the fragment with that id opens
            // the filter; it needs matchNames from the last load.
            if (targetId != dt.getId()) {
                return;
            }
            if (ItemList.isNullOrEmpty(matchNames)) {
                showMessage("没有任何赛事");
                return;
            }
            // Opens the filter with the match names and the current filter; the result comes back
            // in onActivityResult under FILTER_REQUEST_CODE.
            startActivityForResult(SingleFragmentActivity
                            .newIntent("筛选",
                                    RecommendFilterFragment2.class, RecommendFilterFragment2
                                            .createArguments(
                                                    matchNames,
                                                    RecommendRecordsFragment.this.filter)),
                    FILTER_REQUEST_CODE);
        });
    }

    @Override
    protected ItemBindingAdapter<RecommendRecordsItem> createAdapter() {
        // A positive pay price goes through verifyRecommendAndPay, which is also given this
        // fragment and the detail url. A null or zero price calls payRecommend directly. Both
        // paths pass value through and hide the loading dialog in their completion callback.
        Action2<RecommendRecordsItem, Integer> payAction = (item, value) -> {
            // 查看和购买
            if (item.getPayMoney() != null && item.getPayMoney() > 0) {
                getEventBus().onNext(BooleanTextParams.of(true));
                betSubscription.set(RecommendDialogHelper
                        .verifyRecommendAndPay(getActivity(), RecommendRecordsFragment.this,
                                item.getRecommendInfo().getId(), value,
                                () -> getEventBus().onNext(BooleanTextParams.of(false)),
                                item.getRecommendInfo().getDetailUrl()));
            } else {
                getEventBus().onNext(BooleanTextParams.of(true));
                betSubscription.set(RecommendDialogHelper.payRecommend(getActivity(),
                        item.getRecommendInfo().getId(), item.getRecommendInfo().getDetailUrl(), value,
                        () -> getEventBus().onNext(BooleanTextParams.of(false))));
            }
        };
        // Runs top-recommend verification in the same betSubscription, so it cancels any pay flow
        // that is still running.
        Action2<Integer, Integer> topRecommendAction = (value, type) -> {
            getEventBus().onNext(BooleanTextParams.of(true));
            betSubscription.set(RecommendDialogHelper
                    .verifyTopRecommend(getActivity(), RecommendRecordsFragment.this, value, type,
                            () -> getEventBus().onNext(BooleanTextParams.of(false))));
        };
        // Each row's view model gets both this list's lottery type and the lottery type the binder
        // supplies for that item, along with the two actions.
        return RecommendListFragment2.RecommendItemBinder.create(
                RecommendResources.layout.recommend_app_recycler_item, BR.viewModel,
                (itemViewModel, lotteryType) -> new RecommendItemViewModel(
                        RecommendRecordsFragment.this,
                        RecommendRecordsFragment.this.lotteryType, itemViewModel,
                        lotteryType, payAction, topRecommendAction));
    }

    /**
     * Builds a list for a user or a match; targetId is 0 and no sort or pay types are set.
     */
    public static RecommendRecordsFragment newInstance(
            RecommendLotteryType lotteryType, int type, Integer userId, Integer matchId) {
        RecommendRecordsFragment fragment = new RecommendRecordsFragment();
        fragment.setArguments(buildArgs(lotteryType, type, userId, matchId));
        return fragment;
    }

    /**
     * Builds a list tied to targetId with sort and pay types; no user or match id is set.
     */
    public static RecommendRecordsFragment newInstance(int targetId,
            RecommendLotteryType lotteryType, int type, Integer sortType,
            ItemList<Integer> selectedPayTypes) {
        RecommendRecordsFragment fragment = new RecommendRecordsFragment();
        fragment.setArguments(buildArguments(targetId, lotteryType, type, null, null, sortType,
                selectedPayTypes));
        return fragment;
    }

    /**
     * A null lottery type, user id, match id or sort type, and an empty pay list, are left out of
     * the bundle, so the readers see those keys as absent.
     */
    protected static Bundle buildArguments(int targetId,
            RecommendLotteryType lotteryType, int type, Integer userId, Integer matchId, Integer sortType,
            ItemList<Integer> selectedPayTypes) {
        Bundle args = new Bundle();
        args.putInt(ID_KEY, targetId);
        if (lotteryType != null) {
            args.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        }
        args.putInt("TYPE", type);
        if (userId != null) {
            args.putInt("USER_ID", userId);
        }
        if (matchId != null) {
            args.putInt(MATCH_ID_KEY, matchId);
        }
        if (sortType != null) {
            args.putInt(SORT_TYPE_KEY, sortType);
        }
        if (!ItemList.isNullOrEmpty(selectedPayTypes)) {
            args.putIntegerArrayList(SELECTED_PAY_KEY, selectedPayTypes.toList());
        }
        return args;
    }

    protected static Bundle buildArgs(RecommendLotteryType lotteryType, int type, Integer userId, Integer matchId) {
        return buildArguments(0, lotteryType, type, userId, matchId, null, null);
    }

    /**
     * Fetches just this one recommendation, using the list's current type, sort, match and user.
     * It copies its text, view text and paid flag onto the item at position.
     */
    private void refreshItemPaidState(int position, int recommendId) {
        // Requests only recommendId through toIdArray with the list's current query, and keeps the
        // result only if it is successful with at least one record.
        recommendSubscription.set(RecommendRequest
                .create(lotteryType).setType(mineMainType).setSortType(this.sortType)
                .setMatchId(matchId).setUserId(userId).setTuiJianIds(this.toIdArray(recommendId)).asSimpleObservable()
                .subscribe((result) -> {
            PagedResults body = result.getBody();
            if (result.isSuccess() && body != null && !ItemList.isNullOrEmpty(body.getRecords())) {
                RecommendRecordsItem item = (RecommendRecordsItem) body.getRecords().get(0);
                // The list may have reloaded while the request ran, so the position must still be
                // in range and hold the same recommendation id. For example, with 5 items and
                // position 7 the result is dropped.
                if (item != null && item.getRecommendInfo() != null && position < adapter.getItemCount() && adapter.getItem
                        (position).getRecommendInfo().getId() == item.getRecommendInfo().getId()) {
                    adapter.getItem(position).setRecommendText(item.getRecommendText());
                    adapter.getItem(position).setViewText(item.getViewText());
                    adapter.getItem(position).setPaid(item.getIsPaid());
                    adapter.notifyItemChanged(position);
                }
            }
        }, ErrorHandler.create(getActivity())));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onFirstPageLoaded(RecommendRecords data) {
        super.onFirstPageLoaded(data);
        // Kept for the filter screen; every first-page load replaces it.
        this.matchNames = data.getMatchNames();
        if (this.getEventBus() != null) {
            // Posts the header sections from each first page on the event bus.
            this.getEventBus().onNext(
                    RecommendHeaderParams.of(data.getAds(),
                            data.getEntrances(),
                            data.getBettingStations(),
                            data.getFocus(),
                            data.getRecommendArea()));
        }
    }

    /**
     * A null id gives a null array, so the request is sent without id restriction.
     */
    private Integer[] toIdArray(Integer recommendId) {
        if (recommendId == null) {
            return null;
        }
        return new Integer[]{recommendId};
    }
}
