/*
 * Paged list fragment that shows its records as expandable groups in a
 * PinnedHeaderExpandableListView. The subclass supplies group and child holder creation, binding
 * and item grouping by passing itself to PagingExpandableAdapter.create. The adapter is created in
 * onCreate and lives across view recreation: its stateSubject follows the fragment's
 * stateReference until onDestroy. Per-view listeners and the adapter's load-event subscription are
 * collected in viewSubscription and torn down in onDestroyView. A first page replaces all groups
 * and expands every one; a later page merges records and expands the groups whose titles the
 * adapter reports.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;
import com.bratavik.lottery.core.widgets.paging.ExpandableHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.PagingExpandableAdapter;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class GroupedListFragment<GROUP_VIEW_HOLDER extends ExpandableGroupFragment.GroupViewHolder<? extends View>, GROUP extends Group, CHILD_VIEW_HOLDER extends ExpandableHolderAdapter.SimpleExpandableHolder<? extends View>, ITEM, E extends PagedResults<ITEM>> extends PagingListFragment<ITEM, E> implements ExpandableHolderAdapter.ExpandableCreator<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER>, ExpandableHolderAdapter.ExpandableBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM>, PagingExpandableAdapter.ItemHelper<GROUP, ITEM>, PinnedHeaderExpandableListView.HeaderUpdateListener {
    /**
     * Created once per fragment instance, so it must not hold views from an earlier onViewCreated.
     */
    private PagingExpandableAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> adapter;
    private PinnedHeaderExpandableListView expandableList;

    /**
     * Empty until onViewCreated, so onDestroyView can always unsubscribe it.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    public GroupedListFragment() {
    }

    /**
     * Only valid after onViewCreated, since expandableList is assigned there.
     */
    public void updatePinnedHeader() {
        expandableList.refreshHeader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = PagingExpandableAdapter.create(this, this, this);
        // Binds the adapter's state to the latest loading state replayed from stateReference, so
        // it matches the fragment's load progress.
        adapter.stateSubject.bind(this.stateReference.replayLast());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutResources.core_expandable_list, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancelled here and not in onDestroyView because the adapter outlives individual views.
        adapter.stateSubject.cancel();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // The layout must contain a PinnedHeaderExpandableListView with this ID, or the cast
        // fails.
        expandableList = (PinnedHeaderExpandableListView) view.findViewById(ResourceIds.IdResources.core_list_content);

        final CompositeSubscription subscription = new CompositeSubscription();
        this.viewSubscription = subscription;
        expandableList.setAdapter(adapter);

        // The child click listener is installed only when a subclass opts in through
        // isChildClickable.
        if (isChildClickable()) {
            expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    if (adapter != null) {
                        // Returning true consumes the click; returning false leaves the list's
                        // default child-click handling in place.
                        if (onChildClicked(adapter.getChild(groupPosition, childPosition), groupPosition, childPosition)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        expandableList.setOnHeaderUpdateListener(this);
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Mirrors the list's expand state into the Group model; the collapse listener
                // below clears it.
                adapter.getGroup(groupPosition).setExpand(true);
            }
        });
        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.getGroup(groupPosition).setExpand(false);
            }
        });
        // Runs when viewSubscription is unsubscribed and detaches the adapter and header listener
        // from the old list, because the adapter outlives it.
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                expandableList.setAdapter((ExpandableListAdapter) null);
                expandableList.setOnItemClickListener(null);
                expandableList.setOnHeaderUpdateListener(null);
            }
        }));
        // The adapter requests paging through load events: LOAD_NEXT fetches the next page, which
        // does nothing when no next cursor is known, and CANCEL_LOADING stops loading. Other
        // events are ignored.
        subscription.add(adapter.getLoadEvents().subscribe(new Action1<PagingExpandableAdapter.LoadEvent>() {
            @Override
            public void call(PagingExpandableAdapter.LoadEvent loadEvent) {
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

        // By default a fresh view clears the groups and loads from the first page.
        if (shouldLoadOnCreate()) {
            reload();
        }
    }

    @Override
    protected void refreshList() {
        adapter.refresh();
    }

    @Override
    protected void clearItems() {
        adapter.clearGroups();
    }

    @Override
    protected int getItemCount() {
        // Counts groups, not children; the base class allows pull-to-refresh only when this is
        // above zero.
        return adapter.groupSize();
    }

    protected boolean isChildClickable() {
        return false;
    }

    protected boolean shouldLoadOnCreate() {
        return true;
    }

    protected boolean onChildClicked(ITEM item, int groupPosition, int childPosition) {
        return false;
    }

    public int getFlatPosition(int groupPosition) {
        // Returns the adapter's itemCountInGroup for the group; no position arithmetic happens
        // here.
        return adapter.itemCountInGroup(groupPosition);
    }

    public GROUP getGroupAt(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    protected void onMoreLoaded(E result) {
        // setItemsAndGetTitles merges the page's records and returns the titles of the groups they
        // affected. Each title is mapped back to an index, and a null index is skipped. For
        // example, records landing in the group at index 3 lead to expandGroup(3).
        for (String title : adapter.setItemsAndGetTitles(result.getRecords(), result.isHasNext())) {
            final Integer position = adapter.indexOfGroupTitle(title);
            if (position != null) {
                expandableList.expandGroup(position);
            }
        }
    }

    @Override
    protected void onDataLoaded(E result) {
        // Replaces all groups, expands each index from 0 to getGroupCount() minus 1, then
        // refreshes the pinned header so it shows the new top group.
        adapter.replaceItems(result.getRecords(), result.isHasNext());
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }
        updatePinnedHeader();
    }
}
