/*
 * Renders the items converted from each loaded data set as rows of a ListView, and the fragment
 * acts as the adapter's creator and binder. The adapter is created once in onCreate and outlives
 * individual views. Every onViewCreated attaches it to the list and records a teardown that
 * onDestroyView triggers. onDataLoaded passes the data through convertToItems into setItems, which
 * replaces the rows. Any adapter access before onCreate fails because the field is still null.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
 * 简单列表
 *
 * @param T       列表数据结构
 * @param ITEM        列表项数据结构
 * @param VIEW_HOLDER 列表项 {@link android.view.View} 持有者
 */
public abstract class SimpleListFragment<T, ITEM, VIEW_HOLDER extends ViewHolder<? extends View>> extends RefreshableListFragment<T> implements BaseHolderAdapter.Creator<VIEW_HOLDER>, BaseHolderAdapter.Binder<VIEW_HOLDER, ITEM> {

    private SimpleListAdapter<VIEW_HOLDER, ITEM> adapter;
    /**
     * Holds the current view's teardown; the initial empty subscription lets onDestroyView run
     * before any view exists.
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
        return inflater.inflate(R.layout.core_list, container, false);
    }

    @Override
    public void onDestroyView() {
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The core_list layout must hold a ListView with id core_list_content.
        final ListView listView = (ListView) view.findViewById(R.id.core_list_content);
        CompositeSubscription subscription = new CompositeSubscription();
        viewSubscriptions = subscription;
        listView.setAdapter(adapter);
        if (isItemClickEnabled()) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(null==adapter){
                        return;
                    }
                    onItemClicked(adapter.getItem(position), position);
                }
            });
        }
        // Detaches the adapter and the item click listener when the view goes away. The long-lived
        // adapter and the listener, which refers to this fragment, are then not kept by the
        // destroyed ListView.
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                listView.setAdapter(null);
                listView.setOnItemClickListener(null);
            }
        }));

        // Fires on each view creation, including recreation after the view was destroyed;
        // subclasses that load on demand return false from isLoadOnCreate.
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

    protected ITEM getItemAt(int position){
        return adapter.getItem(position);
    }

    /**
     * Hook for row taps, reached only when isItemClickEnabled is true; the default ignores them.
     */
    protected void onItemClicked(ITEM item, int position) {

    }

    public void setItems(List<ITEM> items) {
        adapter.setItems(items);
    }
}
