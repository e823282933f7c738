/*
 * ListView adapter that splits row handling between a Creator, which builds a holder for each new
 * row, and a Binder, which fills a holder with an item. Subclasses supply getItem and getCount.
 */
package com.bratavik.lottery.core.widgets.paging;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseHolderAdapter<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> extends BaseAdapter {
    private final Creator<VIEW_HOLDER> creator;
    private final Binder<VIEW_HOLDER, ITEM> binder;

    public BaseHolderAdapter(final Creator<VIEW_HOLDER> creator, final Binder<VIEW_HOLDER, ITEM> binder) {
        this.creator = creator;
        this.binder = binder;
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final VIEW_HOLDER holder;
        if (convertView == null) {
            // The ViewHolder constructor stores each new holder as its view's tag, which is how
            // the else branch gets a holder back from a recycled convertView.
            holder = this.creator.create(parent);
        } else {
            holder = ViewHolder.getHolder(convertView);
        }
        // Runs for new and recycled rows alike, so the binder must set every field it uses.
        binder.bind(holder, getItem(position), position);

        return holder.view;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when items shift.
        return position;
    }

    @Override
    public abstract ITEM getItem(int position);

    public static class SimpleHolder<VIEW_TYPE extends View> extends ViewHolder<VIEW_TYPE> {

        public SimpleHolder(VIEW_TYPE view) {
            super(view);
        }
    }

    public interface Creator<VIEW_HOLDER extends ViewHolder<? extends View>> {
        VIEW_HOLDER create(ViewGroup parent);
    }

    public interface Binder<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> {
        void bind(VIEW_HOLDER holder, ITEM item, int position);
    }

}
