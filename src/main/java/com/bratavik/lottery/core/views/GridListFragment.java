/*
 * Shows the items derived from each loaded data set in a grid, and the fragment acts as the
 * adapter's holder creator and binder. The adapter is built once in onCreate and survives view
 * recreation. Each onViewCreated binds it to the GridView and registers a teardown that
 * onDestroyView runs. onDataLoaded turns the loaded data into items with convertToItems and
 * replaces the adapter's items. Methods that touch the adapter need onCreate to have run first.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.SimpleListAdapter;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 表格列表
 *
 * @param T       表格数据结构
 * @param ITEM        表格项数据结构
 * @param VIEW_HOLDER 表格项 {@link android.view.View} 持有者
 */
public abstract class GridListFragment<T, ITEM, VIEW_HOLDER extends ViewHolder<? extends View>> extends RefreshableListFragment<T> implements BaseHolderAdapter.Creator<VIEW_HOLDER>, BaseHolderAdapter.Binder<VIEW_HOLDER, ITEM> {

    private SimpleListAdapter<VIEW_HOLDER, ITEM> adapter;
    /**
     * Starts empty so onDestroyView can unsubscribe even if no view was created; every
     * onViewCreated replaces it with a fresh composite.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();

    protected abstract List<ITEM> convertToItems(T data);

    @Override
    protected void onDataLoaded(T data) {
        setItems(convertToItems(data));
    }

    protected List<ITEM> getList() {
        return adapter.getItemsView();
    }

    protected boolean isItemClickEnabled() {
        return false;
    }

    protected boolean isLoadOnCreate() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = SimpleListAdapter.create(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.core_grid, container, false);
    }

    @Override
    public void onDestroyView() {
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The core_grid layout must contain a GridView with id core_list_content.
        final GridView gridView = (GridView) view.findViewById(R.id.core_list_content);
        CompositeSubscription subscription = new CompositeSubscription();
        viewSubscriptions = subscription;
        gridView.setAdapter(adapter);
        if (isItemClickEnabled()) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (null == adapter) {
                        return;
                    }
                    onItemClicked(adapter.getItem(position), position);
                }
            });
        }
        // When the view is destroyed the grid drops the adapter and the click listener. The
        // adapter lives on across views and the listener refers to this fragment, so the dead grid
        // no longer holds either.
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                gridView.setAdapter(null);
                gridView.setOnItemClickListener(null);
            }
        }));

        // Runs on every view creation, so coming back to the fragment reloads data unless a
        // subclass returns false.
        if (isLoadOnCreate()) {
            reload();
        }
    }

    @Override
    protected void refreshList() {
        adapter.refresh();
    }

    @Override
    protected void clearItems() {
        adapter.clearItems();
    }

    @Override
    protected int getItemCount() {
        return adapter.itemCount();
    }

    protected ITEM getItemAt(int position) {
        return adapter.getItem(position);
    }

    /**
     * Called only when isItemClickEnabled returns true; does nothing by default.
     */
    protected void onItemClicked(ITEM item, int position) {

    }

    public void setItems(List<ITEM> items) {
        adapter.setItems(items);
    }
}
