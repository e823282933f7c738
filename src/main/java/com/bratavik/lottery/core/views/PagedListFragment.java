/*
 * Base class for screens showing one paged list. The adapter is created once in onCreate, outlives
 * view recreation, and follows the fragment's stateReference until onDestroy. Each created view
 * gets a CompositeSubscription that attaches the adapter and click listener, forwards the
 * adapter's load events to loadNextPage or cancelLoading, and on onDestroyView detaches them
 * again. Loaded pages flow back through onDataLoaded, which replaces the items, and onMoreLoaded,
 * which appends. Subclasses build and bind rows by implementing Creator and Binder, and tune
 * behaviour through the divider, click and auto-load hooks.
 */
package com.bratavik.lottery.core.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.PagingListAdapter;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 简单列表
 */
public abstract class PagedListFragment<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM, E extends PagedResults<ITEM>> extends PagingListFragment<ITEM, E> implements BaseHolderAdapter.Creator<VIEW_HOLDER>, BaseHolderAdapter.Binder<VIEW_HOLDER, ITEM> {

    /**
     * Created in onCreate and kept across view recreation, so items survive until the fragment is
     * destroyed; every accessor below depends on onCreate having run.
     */
    private PagingListAdapter<VIEW_HOLDER, ITEM> listAdapter;
    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe safely even if no view was
     * ever created.
     */
    private Subscription listSubscription = Subscriptions.empty();

    protected List<ITEM> getList() {
        return listAdapter.getItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment itself is passed as both the Creator and the Binder for rows.
        listAdapter = PagingListAdapter.create(this, this);
        // The adapter follows the last value replayed from stateReference; the binding is
        // cancelled in onDestroy.
        listAdapter.stateSubject.bind(stateReference.replayLast());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutResources.core_list, container, false);
    }

    @Override
    public void onDestroy() {
        listAdapter.stateSubject.cancel();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Ends this view's composite, which also runs the cleanup that detaches the adapter and
        // click listener from the old ListView.
        listSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ListView listView = (ListView) v.findViewById(ResourceIds.IdResources.core_list_content);

        CompositeSubscription cs = new CompositeSubscription();
        // Stored in the field before anything is added, so every later subscription in this method
        // ends with the view.
        listSubscription = cs;
        listView.setAdapter(listAdapter);

        if (isItemClickEnabled()) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Resolves the clicked row through the adapter position and hands it to
                    // onItemClicked.
                    if (listAdapter == null) {
                        return;
                    }
                    onItemClicked(listAdapter.getItem(position), position);
                }
            });
        }

        if (getListDivider() != null) {
            listView.setDivider(getListDivider());
        }

        // Detaches the adapter and listener when cs is unsubscribed, so the destroyed ListView
        // drops its references to them.
        cs.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                listView.setAdapter(null);
                listView.setOnItemClickListener(null);
            }
        }));

        // The adapter decides when another page is needed or loading should stop; the fragment
        // runs the matching load call. Other event values are ignored.
        cs.add(listAdapter.getLoadEvents().subscribe(new Action1<PagingListAdapter.LoadEvent>() {
            @Override
            public void call(PagingListAdapter.LoadEvent loadEvent) {
                switch (loadEvent) {
                    case LOAD_NEXT:
                        loadNextPage();
                        break;
                    case CANCEL_LOADING:
                        cancelLoading();
                        break;
                }
            }
        }));

        if (isAutoLoadEnabled()) {
            // With auto-load on, each newly created view starts a reload, including after view
            // recreation.
            reload();
        }
    }


    @Override
    protected void refreshList() {
        listAdapter.refresh();
    }

    @Override
    protected void clearItems() {
        listAdapter.clearItems();
    }

    @Override
    protected int getItemCount() {
        return listAdapter.itemCount();
    }

    protected ITEM getItemAt(int position) {
        return listAdapter.getItem(position);
    }

    @Override
    protected void onDataLoaded(E results) {
        // hasNext tells the adapter whether further pages may be requested. onDataLoaded replaces
        // the items, onMoreLoaded appends.
        listAdapter.replaceItems(results.getRecords(), results.isHasNext());
    }

    @Override
    protected void onMoreLoaded(E results) {
        listAdapter.appendItems(results.getRecords(), results.isHasNext());
    }

    protected Drawable getListDivider() {
        return null;
    }

    protected boolean isItemClickEnabled() {
        return false;
    }

    protected boolean isAutoLoadEnabled() {
        return true;
    }

    /**
     * 列表Item点击事件
     *
     * @param item
     * @param position
     */
    protected void onItemClicked(ITEM item, int position) {

    }
}
