/*
 * Base for score lists that fetch data from the server page by page and can be filtered by match
 * type. loadFirstPage and loadNextPage both go through loadPage, which cancels any page request
 * still running, stores the next page index from each response and passes the data to onDataLoaded
 * or appendPageData. Every response also goes to resultObserver, whose subscriber in onViewCreated
 * keeps the latest match types and pushes a non-null scheme amount to the host. An EmptyBinding
 * event on the bus opens the filter screen built from those types; its result, or an options
 * dialog result, replaces selectedOptions and reloads.
 */
package com.bratavik.lottery.match.views.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.OptionsSlidingPopupDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.binding.EmptyBinding;
import com.bratavik.lottery.match.binding.FlagBinding;
import com.bratavik.lottery.match.contracts.ScoreListSource;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.models.MatchTypeInfo;
import com.bratavik.lottery.match.models.ScoreInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import app.core.events.Event;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 分页从服务器获取数据的比分Fragment
 * 
 * @param <VIEW_HOLDER> 类型参数，表示列表项的ViewHolder类型
 * @param <E> 类型参数，表示具体的比分数据类型
 */
public abstract class BasePagingScoreFragment<VIEW_HOLDER extends ViewHolder<? extends View>, E extends LiveScoreData>
        extends BasePagingScoreFragment2<VIEW_HOLDER, ScoreListSource, ScoreInfo, E> {

    /**
     * Static, so it is computed once and shared by all instances; onActivityResult uses it to
     * recognise the filter screen launched from the EmptyBinding handler.
     */
    private static final int matchTypesRequestCode = BaseFragment.newRequestCode();

    /**
     * handleDialogEvent compares a dialog's tag with this value to decide whether the result is a
     * match-type selection.
     */
    private static final String matchTypesDialogTag = "MATCH_TYPES_OPTIONAL";

    /**
     * Setting a new subscription unsubscribes the previous one, so only the latest page request
     * can deliver data; cancelLoading sets it to empty.
     */
    private final SerialSubscription pageSubscription = new SerialSubscription();

    /**
     * Holds the subscriptions created in onViewCreated until onDestroyView; it starts empty so
     * onDestroyView has something to unsubscribe even if onViewCreated never ran.
     */
    private Subscription eventSubscription = Subscriptions.empty();

    /**
     * 当前请求的下一页号
     */
    private Integer nextPageIndex;

    /**
     * 曾经选中的复选框项
     */
    private ArrayList<OptionInfo> selectedOptions;

    /**
     * 保持最后一次刷新的全部赛事类型数据
     */
    private ItemList<MatchTypeInfo> matchTypes;

    /**
     * 加载比分列表数据
     */
    @Override
    protected void loadFirstPage() {
        // A null page index requests the first page, and its data replaces the view content
        // through onDataLoaded.
        loadPage((Integer) null, new Action1<E>() {

            @Override
            public void call(E data) {
                onDataLoaded(data);
            }
        });
    }

    /**
     * 清空资源
     */
    @Override
    protected void cancelLoading() {
        // Unsubscribes the running page request first, so a late response can no longer overwrite
        // nextPageIndex or call a callback.
        pageSubscription.set(Subscriptions.empty());
        super.cancelLoading();
    }

    /**
     * 清除赛事类型数据及已选择的选项
     */
    protected void clearSelection() {
        // After this, the filter screen shows the "no match type" message until the next response
        // stores types again.
        matchTypes = null;
        selectedOptions = null;
    }

    /**
     * Maps each selected option's key, cast to String, into an array; if ListUtil.select yields
     * null, so does this method.
     */
    protected String[] getSelectedKeys() {
        List<String> keys = ListUtil.select(selectedOptions, new Func1<OptionInfo, String>() {
            @Override
            public String call(OptionInfo option) {
                return (String) option.getKey();
            }
        });
        return keys == null ? null : keys.toArray(new String[keys.size()]);
    }

    /**
     * 续加服务器端下一页数据
     */
    protected void loadNextPage() {
        // Captured before the request, because each response overwrites the field; it is null
        // before any page has loaded and after a response whose getAfterPage was null, and then
        // nothing is requested.
        final Integer pageIndex = nextPageIndex;
        if (pageIndex == null) {
            return;
        }
        loadPage(pageIndex, new Action1<E>() {

            @Override
            public void call(E data) {
                // Unlike the first page, later pages are appended to what is already shown.
                appendPageData(data);
            }
        });
    }

    /**
     * 处理对话窗口事件，将所选的赛事类型刷新
     * 
     * @param fragment 接收到事件的对话窗口
     * @param event 对话窗口事件
     */
    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        String tag = fragment.getTag();
        // Other dialogs go to the superclass; events from this dialog that are not OptionsResult
        // are dropped.
        if (matchTypesDialogTag.equals(tag)) {
            if (OptionsSlidingPopupDialogFragment.OptionsResult.class.isInstance(event)) {
                OptionsSlidingPopupDialogFragment.OptionsResult optionsResult = (OptionsSlidingPopupDialogFragment.OptionsResult) event;
                fragment.dismiss();
                // The dialog's choice replaces the whole selection, and reload() then requests the
                // list again.
                selectedOptions = optionsResult.getOptions().toList();
                reload();
            }
        } else {
            super.handleDialogEvent(fragment, event);
        }
    }

    /**
     * 处理Activity返回数据，将所选的赛事类型刷新
     * 
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data Intent数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == matchTypesRequestCode) {
            // A cancelled screen keeps the previous selection and does not reload.
            if (resultCode == Activity.RESULT_OK) {
                selectedOptions = ScoreOptionIntents.getSelectedOptions(data);
                reload();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the column, result and filter subscriptions before the view is torn down, so none
        // of them touches the destroyed view.
        eventSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * 订阅栏目切换及比分数据，处理赛事类型筛选事件，打开筛选页面
     * 
     * @param view 主根视图
     * @param savedInstanceState 保存实例状态
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<Event> eventBus = getEventBus();

        final CompositeSubscription subscriptions = new CompositeSubscription();
        eventSubscription = subscriptions;

        subscriptions.add(host.getColumnType().subscribe(new Action1<ScoreColumnType>() {

            @Override
            public void call(ScoreColumnType columnType) {
                // Every score fragment receives every column change, so only the fragment for the
                // selected column publishes its flag.
                if (!columnType.equals(getColumnType())) {
                    return;
                }
                // Publishes true while not all matches are finished.
                eventBus.onNext(FlagBinding.of(!isAllFinished()));
            }
        }));

        subscriptions.add(resultObserver.values().subscribe(new Action1<LiveScoreData>() {

            @Override
            public void call(LiveScoreData data) {
                // A response without a scheme amount leaves the host's last value in place.
                if (data.getSchemeAmount() != null) {
                    host.getSchemeAmount().set(data.getSchemeAmount());
                }
                matchTypes = data.getMatchTypes();
            }
        }));

        subscriptions.add(eventBus.ofType(EmptyBinding.class).subscribe(event -> {
            // Events are shared by all column fragments, so only the one showing the current
            // column opens the filter.
            if (!host.getColumnType().get().equals(getColumnType())) {
                return;
            }

            // No types have arrived yet, or the last response had none, so there is nothing to
            // filter on.
            if (matchTypes == null || matchTypes.size() == 0) {
                showMessage(MatchResources.StringRes.match_error_match_type_null);
                return;
            }

            ArrayList<OptionInfo> options = new ArrayList<>();
            for (MatchTypeInfo info : matchTypes) {
                // The type name serves as both key and label, which is why getSelectedKeys returns
                // names.
                options.add(new OptionInfo(info.getName(), info.getName(), info.getAmount()));
            }

            ArrayList<OptionInfo> selected = new ArrayList<>();
            // With no earlier selection, every type starts checked; otherwise the earlier
            // selection is passed back unchanged.
            if (ListUtil.isEmpty(selectedOptions)) {
                for (MatchTypeInfo info : matchTypes) {
                    selected.add(new OptionInfo(info.getName(), info.getName(), info.getAmount()));
                }
            } else {
                Collections.addAll(selected, selectedOptions.toArray(new OptionInfo[selectedOptions.size()]));
            }

            Intent intent = ScoreOptionIntents.newIntent(options, selected);
            startActivityForResult(intent, matchTypesRequestCode);
        }));
    }

    @Override
    protected ScoreListSource resolveHost(Activity activity) {
        return TypeUtil.getInstance(ScoreListSource.class, activity, getParentFragment());
    }

    protected void loadPage(Integer pageIndex, final Action1<E> callback) {
        final CompositeSubscription pageRequest = new CompositeSubscription();
        // The new composite is installed before the request starts, which unsubscribes the
        // previous page request.
        pageSubscription.set(pageRequest);

        // The page index goes into the request; the stateReference operator runs before
        // resultObserver sees each result, and OperatorRetryOnLogin wraps the nested stream.
        final  Subscription subscription = createRequest().setPageIndex(pageIndex).asBodyObservable()
                .lift(stateReference.<E>operator())
                .doOnEach(resultObserver)
                .nest()
                .lift(OperatorRetryOnLogin.create())
                .subscribe(new Action1<E>() {

                    @Override
                    public void call(E data) {

                        // 设置数据已加载
                        hasLoaded = true;
                        // The next load uses this value; null ends paging.
                        nextPageIndex = data.getAfterPage();

                        callback.call(data);
                    }
                }, ErrorHandler.createLoadFailure(getActivity()));

        // Added to the composite held by pageSubscription, so cancelLoading or the next loadPage
        // also ends this request.
        pageRequest.add(subscription);
    }

    /**
     * 用刷新的数据更新视图
     * 
     * @param data 新刷新的数据
     */
    @Override
    protected abstract void onDataLoaded(E data);

    /**
     * 接受下一页数据，并填充到视图上
     * 
     * @param data 下一页数据
     */
    protected abstract void appendPageData(E data);

    /**
     * 创建比分数据的分页请求
     * 
     * @return 比分数据的分页请求
     */
    @Override
    protected abstract BasePagingLotteryRequest<E, ?> createRequest();
}
