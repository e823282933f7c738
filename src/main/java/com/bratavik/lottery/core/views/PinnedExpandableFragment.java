/*
 * Shows loaded data as an expandable list whose current group title stays pinned at the top. Each
 * onViewCreated builds a new ExpandableAdapter, with the fragment as data source and group binder.
 * It also wires the click, expand, collapse and header listeners and registers a teardown that
 * onDestroyView runs. onDataLoaded hands the data to the adapter, expands every group and redraws
 * the header. Expand and collapse events are copied into each GROUP's expand flag, which header
 * code reads. The adapter and list exist only after onViewCreated, so methods that use them fail
 * before that.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;
import com.bratavik.lottery.core.widgets.paging.ExpandableAdapter;
import com.bratavik.lottery.core.widgets.paging.TextViewHolder;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 可锁定 Header 的可展开列表
 *
 * @param <D> List 包含的数据的结构
 */
public abstract class PinnedExpandableFragment<GROUP_VIEW_HOLDER extends TextViewHolder<? extends View>, GROUP extends Group, D> extends RefreshableListFragment<D> implements ExpandableAdapter.ExpandableDataSource<GROUP_VIEW_HOLDER, GROUP, D>, ExpandableAdapter.GroupBinder<GROUP_VIEW_HOLDER, GROUP>, PinnedHeaderExpandableListView.HeaderUpdateListener {

    private ExpandableAdapter<GROUP_VIEW_HOLDER, GROUP, D> adapter;
    private PinnedHeaderExpandableListView listView;
    private Subscription viewSubscriptions = Subscriptions.empty();

    /**
     * Needs onViewCreated to have set listView.
     */
    public void refreshHeader(){
        listView.refreshHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.core_expandable_list, container, false);
    }

    @Override
    public void onDestroyView() {
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PinnedHeaderExpandableListView) view.findViewById(R.id.core_list_content);
        CompositeSubscription subscription = new CompositeSubscription();
        viewSubscriptions = subscription;
        adapter = ExpandableAdapter.create(this, this);
        listView.setAdapter(adapter);

        if(isChildClickEnabled()){
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Returns true and consumes the click only when onChildClicked reports it
                    // handled.
                    if (null != adapter&&onChildClicked(adapter.getChild(groupPosition,childPosition),groupPosition,childPosition)) {
                        return true;
                    }
                    return false;
                }
            });
        }
        listView.setOnHeaderUpdateListener(this);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps the GROUP's flag in step with the list, so state read from the model
                // matches what is on screen.
                adapter.getGroup(groupPosition).setExpand(true);
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.getGroup(groupPosition).setExpand(false);
            }
        });
        // At view destruction the list drops the adapter, item click listener and header listener.
        // The cast picks the ExpandableListAdapter overload, because ExpandableListView rejects a
        // plain ListAdapter by throwing.
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                listView.setAdapter((ExpandableListAdapter) null);
                listView.setOnItemClickListener(null);
                listView.setOnHeaderUpdateListener(null);
            }
        }));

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
        this.adapter.clearData();
    }

    @Override
    protected int getItemCount() {
        return this.adapter.getGroupCount();
    }

    public GROUP getGroup(int groupPosition){
        return adapter.getGroup(groupPosition);
    }

    /**
     * Receives the adapter's child at the tapped position and is only called when
     * isChildClickEnabled is true; returning true consumes the click.
     */
    protected boolean onChildClicked(Object data,int groupPosition,int childPosition){
        return false;
    }

    /**
     * Sets the data, then expands groups 0 to getGroupCount()-1 so every child shows. With three
     * groups, three expandGroup calls fire the expand listener and mark each GROUP expanded.
     * refreshHeader then redraws the pinned header for the new content.
     */
    @Override
    protected void onDataLoaded(D data) {
        adapter.setData(data);
        for(int i = 0;i<adapter.getGroupCount();i++){
            listView.expandGroup(i);
        }

        refreshHeader();
    }

    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    protected boolean isChildClickEnabled(){
        return  false;
    }

    protected boolean isLoadOnCreate() {
        return true;
    }

}
