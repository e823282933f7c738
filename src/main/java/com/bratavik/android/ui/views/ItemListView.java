package com.bratavik.android.ui.views;

import com.bratavik.android.ui.common.PagedResult;
import com.bratavik.android.ui.holder.BindingViewHolder;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;

/**
 * 单个列表数据
 */
public abstract class ItemListView<ITEM, E extends PagedResult<ITEM>> extends BaseItemFragment<BindingViewHolder, ITEM, E, ItemBindingAdapter<ITEM>> {

}
