/*
 * Extends the paged list with a row of filters shown by a child QueryFilterFragment. queryParams
 * comes from the basic data defaults for getQueryFilterKey on first creation and from saved state
 * afterwards, and is saved again in onSaveInstanceState. When the child reports new params, the
 * list reloads, and createRequest applies the current params to every request the subclass builds.
 * queryFilterRetain, set by subclasses, is read back by the child to limit which options each
 * filter offers.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.QueryFilterRetain;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;

/**
 * 支持筛选条件过滤的分页列表
 */
public abstract class PagedQueryListFragment<VIEW_HOLDER extends BaseHolderAdapter.SimpleHolder<? extends View>, ITEM, E extends PagedResults<ITEM>> extends PagedListFragment<VIEW_HOLDER, ITEM, E> implements QueryFilterFragment.QueryParamsListener {
    private static final String QUERY_PARAMS_KEY = "QUERY_PARAMS";
    /**
     * Stays null when basic data or its query filter is missing on first creation.
     */
    private BasicData.QueryParams queryParams;
    private ItemList<QueryFilterRetain> queryFilterRetain;

    /**
     * 筛选参数更新
     */
    @Override
    public void onQueryParamsChanged(BasicData.QueryParams queryParams) {
        // Stored before reload so the new request built through createRequest carries these
        // params.
        this.queryParams = queryParams;
        reload();
    }

    /**
     * 返回 QueryFilterRetain
     */
    @Override
    public ItemList<QueryFilterRetain> getQueryFilterRetain() {
        return queryFilterRetain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutResources.core_list_query, container, false);
    }

    @Override
    protected void onParseArguments(Bundle savedState, Bundle arguments) {
        super.onParseArguments(savedState, arguments);
        // Defaults are used only on first creation; after recreation the saved params win, even
        // when the saved value is null.
        if (savedState == null) {
            BasicData basicData = BaseDataManager.getInstance().getBasicData();
            if (basicData != null && basicData.getQueryFilter() != null) {
                queryParams = basicData.getQueryFilter().getDefaultQueryParams(getQueryFilterKey());
            }
        } else {
            queryParams = savedState.getParcelable(QUERY_PARAMS_KEY);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(QUERY_PARAMS_KEY, queryParams);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The child filter fragment is added only on first creation; after recreation the child
        // FragmentManager restores it along with its own state.
        if (savedInstanceState == null) {
            //添加查看筛选项
            QueryFilterFragment fragment = QueryFilterFragment.newInstance(getQueryFilterKey(), queryParams);
            getChildFragmentManager().beginTransaction().replace(ResourceIds.IdResources.core_ist_query_params_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected final BasePagingLotteryRequest<E, ?> createRequest() {
        // Final so that every subclass request passes through here and gets the current filter
        // params.
        return createQueryRequest().setQueryParams(this.queryParams);
    }

    /**
     * 创建请求对象
     */
    abstract protected BasePagingQueryLotteryRequest<E, ?> createQueryRequest();

    /**
     * BasicData.QueryFilter.Key
     */
    abstract protected BasicData.QueryFilter.Key getQueryFilterKey();

    /**
     * The child reads this through getQueryFilterRetain each time a filter is opened, so a later
     * change applies to the next popup.
     */
    protected void setQueryFilterRetain(ItemList<QueryFilterRetain> queryFilterRetain) {
        this.queryFilterRetain = queryFilterRetain;
    }
}
