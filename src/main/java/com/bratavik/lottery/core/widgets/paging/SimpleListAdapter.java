package com.bratavik.lottery.core.widgets.paging;

import android.view.View;

import java.util.List;

/**
 * 简单的列表项适配器
 * @param <VIEW_HOLDER> 用来绑定操作的 ViewHolder
 * @param <ITEM> 列表项的子类类型
 */
public class SimpleListAdapter<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> extends BaseHolderAdapter<VIEW_HOLDER, ITEM> {

    /**
     * Holds the caller's list itself, and may be null. clearItems and removeItem change that list
     * in place.
     */
    private List<ITEM> items;

    /**
     * 初始化适配器
     * @param creator 用来创建列表项的回调接口
     * @param binder 用来绑定列表项的回调接口
     * @param items 列表项
     */
    protected SimpleListAdapter(final Creator<VIEW_HOLDER> creator, final Binder<VIEW_HOLDER, ITEM> binder, final List<ITEM> items) {
        super(creator, binder);
        this.items = items;
    }

    /**
     * 设置列表项并刷新
     * @param items 列表项
     */
    public void setItems(List<ITEM> items) {
        this.items = items;
        refresh();
    }

    /**
     * 清除所有列表项目
     */
    public void clearItems() {
        if (items != null && items.size() > 0) {
            // Clears the list that was passed in, not a copy.
            items.clear();
            refresh();
        }
    }

    /**
     * 取得项目列表
     * @return 项目列表
     */
    public List<ITEM> getItems() {
        return items;
    }

    /**
     * Returns the same live list as getItems.
     */
    public List<ITEM> getItemsView() {
        return items;
    }

    /**
     * 取得列表项总数
     * @return 列表项总数
     */
    public int itemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public ITEM getItem(int position) {
        // Null only when no list is set. Positions outside the list are not guarded here.
        return items != null ? items.get(position) : null;
    }

    public boolean removeItem(ITEM item) {
        if (item == null || items == null) {
            return false;
        }
        // Removes the first element equal to item, and refreshes only if something was removed.
        boolean result = items.remove(item);
        if (result) {
            notifyDataSetChanged();
        }
        return result;
    }

    /**
     * 根据已有的回调接口创建适配器
     * @param creator    创建器的回调接口
     * @param binder     绑定器的回调接口
     * @return 适配器
     */
    public static <VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> SimpleListAdapter<VIEW_HOLDER, ITEM> create(final Creator<VIEW_HOLDER> creator, final Binder<VIEW_HOLDER, ITEM> binder) {
        // With null items the adapter shows nothing until setItems is called.
        return create(creator, binder, /*items*/null);
    }

    /**
     * 根据已有的回调接口创建适配器
     * @param creator    创建器的回调接口
     * @param binder     绑定器的回调接口
     * @param items 列表项
     * @return 适配器
     */
    public static <VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> SimpleListAdapter<VIEW_HOLDER, ITEM> create(final Creator<VIEW_HOLDER> creator, final Binder<VIEW_HOLDER, ITEM> binder, final List<ITEM> items) {
        return new SimpleListAdapter<VIEW_HOLDER, ITEM>(creator, binder, items);
    }
}
