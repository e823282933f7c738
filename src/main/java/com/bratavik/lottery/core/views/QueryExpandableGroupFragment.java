/*
 * Adds a query filter to the grouped expandable list. The current query parameters are kept in the
 * fragment and attached to every request that createRequest builds. When the child
 * QueryFilterFragment reports a change, they are replaced and reload runs. On first creation the
 * parameters come from defaults for getFilterKey, and after that from saved state; the filter
 * fragment receives them when it is created.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.QueryFilterRetain;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.core.widgets.paging.ExpandableHolderAdapter;

/**
 * 可查询的分组可扩展列表
 *
 * @param <ITEM>   列表项数据结构
 * @param <E>      分页数据类型
 */
public abstract class QueryExpandableGroupFragment<GROUP_VIEW_HOLDER extends ExpandableGroupFragment.GroupViewHolder<? extends View>, CHILD_VIEW_HOLDER extends ExpandableHolderAdapter.SimpleExpandableHolder<? extends View>, ITEM, E extends PagedResults<ITEM>> extends ExpandableGroupFragment<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER, ITEM, E> implements QueryFilterFragment.QueryParamsListener {

    private static final String QUERY_PARAMS_KEY = "QUERY_PARAMS";
    private BasicData.QueryParams queryParams;
    /**
     * The filter fragment reads this through getQueryFilterRetain; it stays null unless a subclass
     * calls setQueryFilterHolder.
     */
    private ItemList<QueryFilterRetain> queryFilterHolder;

    @Override
    public void onQueryParamsChanged(BasicData.QueryParams params) {
        queryParams = params;
        reload();
    }

    @Override
    public ItemList<QueryFilterRetain> getQueryFilterRetain() {
        return queryFilterHolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.core_expandable_list_query, container, false);
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // On first creation the defaults come from the shared basic data. If the basic data or its
        // query filter is missing, queryParams stays null and createRequest passes null on.
        if (null == savedInstanceState) {
            BasicData basicData = BaseDataManager.getInstance().getBasicData();
            if (null != basicData && null != basicData.getQueryFilter()) {
                queryParams = basicData.getQueryFilter().getDefaultQueryParams(getFilterKey());
            }
        } else {
            queryParams = savedInstanceState.getParcelable(QUERY_PARAMS_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(QUERY_PARAMS_KEY, queryParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Added only on first creation, because the child FragmentManager restores the filter
        // fragment itself after recreation.
        if (null == savedInstanceState) {
            QueryFilterFragment fragment = QueryFilterFragment.newInstance(getFilterKey(), queryParams);
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the cost of leaving this transaction out of that saved state.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.core_expandable_list_query_params_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Final so every request carries the current parameters; subclasses build the request in
     * createQueryRequest.
     */
    @Override
    protected final BasePagingLotteryRequest<E, ?> createRequest() {
        return createQueryRequest().setQueryParams(queryParams);
    }

    protected void setQueryFilterHolder(ItemList<QueryFilterRetain> queryFilterHolder) {
        this.queryFilterHolder = queryFilterHolder;
    }

    protected abstract BasePagingQueryLotteryRequest<E, ?> createQueryRequest();

    protected abstract BasicData.QueryFilter.Key getFilterKey();


}
