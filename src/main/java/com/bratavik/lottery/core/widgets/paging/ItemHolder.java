/*
 * View holder that also records the row's parent, view type, position and item, so code that holds
 * only the holder can tell what the row shows. bindInfo sets the type, position and item together,
 * while setItem and updateItem replace only the item.
 */
package com.bratavik.lottery.core.widgets.paging;

import android.view.View;
import android.view.ViewGroup;

public class ItemHolder<VIEW_TYPE extends View, T> extends ViewHolder<VIEW_TYPE> {
    private final ViewGroup parent;
    private T item;
    /**
     * Boxed, so it is null until bindInfo is first called.
     */
    private Integer viewType;
    private int position;

    public ItemHolder(ViewGroup parent, VIEW_TYPE view) {
        super(view);
        this.parent = parent;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public Integer getViewType() {
        return viewType;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public int getPosition() {
        return position;
    }

    public void bindInfo(Integer viewType, int position, T item) {
        this.viewType = viewType;
        this.position = position;
        this.item = item;
    }


    public void updateItem(T item) {
        this.item = item;
    }
}
