package com.bratavik.android.ui.views;

import android.support.v7.widget.RecyclerView;

import com.bratavik.android.ui.common.PagedResult;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;

/**
 * Recycler 列表 Fragment 的基类
 *
 * @param <VH>      ViewHolder
 * @param <ITEM>    item 元素
 * @param <E>       item 分页数据的类型
 * @param <ADAPTER> 展示 item 元素的 Adapter
 */
public abstract class BaseItemFragment<VH extends RecyclerView.ViewHolder, ITEM, E extends PagedResult<ITEM>, ADAPTER extends ListBackedAdapter<VH, ITEM>>
        extends PagedRecyclerFragment<VH, ITEM, E, ADAPTER> {
}
