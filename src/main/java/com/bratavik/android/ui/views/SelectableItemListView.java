package com.bratavik.android.ui.views;

import com.bratavik.android.ui.common.PagedResult;
import com.bratavik.android.ui.holder.BindingViewHolder;
import com.bratavik.android.ui.recycler.adapters.GroupBindingAdapter;

/**
 * 可选择的列表数据
 */
public abstract class SelectableItemListView<ITEM, E extends PagedResult<ITEM>> extends BaseGroupItemFragment<BindingViewHolder, ITEM, E, GroupBindingAdapter<ITEM>> {

}
