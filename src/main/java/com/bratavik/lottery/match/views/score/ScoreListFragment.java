/*
 * Shows live scores as an expandable list with pinned headers, grouping matches by group title.
 * The superclass drives paging: the first page arrives in onDataLoaded and later pages in
 * appendPageData. Both post FlagBinding on the event bus to start or stop the host activity's
 * refresh timer, depending on whether any match in the data is unfinished. onViewCreated
 * subscribes to the host's football and basketball change subjects, applies each batch to the
 * groups, and refreshes the adapter when the batch changed something. The adapter is created in
 * onCreate and lives until onDestroy, while the view-bound subscriptions created in onViewCreated
 * are released in onDestroyView.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.views.ExpandableGroupFragment;
import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.core.widgets.paging.ExpandableHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.PagingExpandableAdapter;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.binding.FlagBinding;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.score.MatchScoreNotifier;
import com.bratavik.lottery.match.score.ScoreMatchRenderer;
import com.bratavik.lottery.match.score.ScoreUpdater;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 直播列表
 */
public abstract class ScoreListFragment extends BasePagingScoreFragment<ScoreMatchRenderer.ScoreMatchViewHolder, LiveScoreData>
        implements ExpandableHolderAdapter.ExpandableCreator<ExpandableGroupFragment.GroupViewHolder<View>, ScoreMatchRenderer.ScoreMatchViewHolder>,
        ExpandableHolderAdapter.ExpandableBinder<ExpandableGroupFragment.GroupViewHolder<View>, Group, ScoreMatchRenderer.ScoreMatchViewHolder, ScoreInfo>,
        PagingExpandableAdapter.ItemHelper<Group, ScoreInfo>, PinnedHeaderExpandableListView.HeaderUpdateListener{

    private static final String TAG = ScoreListFragment.class.getSimpleName();
    private PinnedHeaderExpandableListView listView;
    private SimpleStateView stateView;

    protected PagingExpandableAdapter<ExpandableGroupFragment.GroupViewHolder<View>, Group, ScoreMatchRenderer.ScoreMatchViewHolder, ScoreInfo> adapter;
    private Subscription subscription = Subscriptions.empty();

    private boolean firstLoad;

    /**
     * Posting FlagBinding false first stops the host's refresh timer while the list reloads;
     * onDataLoaded decides afterwards whether to start it again.
     */
    @Override protected void loadFirstPage() {
        firstLoad = true;//首次重新加载列表
        if(getEventBus()!=null)getEventBus().onNext(FlagBinding.of(false));
        super.loadFirstPage();
    }

    @Override
    protected boolean isAllFinished() {
        // A null or empty list counts as finished, so the timer need not run. The loops stop at
        // the first match that is not completed.
        if(getList() == null || getList().size()== 0) return true;
        for(ExpandableData<Group,ScoreInfo> data: getList()){
            for(ScoreInfo info : data.getItems()){
                if(!ScoreMatchRenderer.isCompleted(info.getState(),getCurrentLotteryType())){
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected List<ScoreInfo> getDataList() {
        // Flattens every group's items into a new list in group order; with no groups it returns
        // an empty list rather than null.
        List<ScoreInfo> items = new ArrayList<>();

        if(getList()==null) return items;
        for(ExpandableData<Group,ScoreInfo> data: getList()){
            items.addAll(data.getItems());
        }
        return  items;
    }

    @Override
    protected void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects schedule ids group by group in display order, one entry per match, so an id that
     * appears twice in the groups appears twice here.
     */
    protected List<Integer> getScheduleIds(){
        List<Integer> ids = new ArrayList<>();
        for(ExpandableData<Group,ScoreInfo> data: getList()){
            for(ScoreInfo info : data.getItems()){
                ids.add(info.getScheduleId());
            }
        }
        return ids;
    }


    public void collapseList() {
        listView.refreshHeader();
    }

    public List<ExpandableData<Group, ScoreInfo>> getList(){
        return adapter.getGroups();
    }

    @Override
    public View getHeaderView() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, which means the layout's own layout_ attributes are dropped;
        // that is why full-width, wrap-height params are set explicitly.
        View headerView = layoutInflater.inflate(ResourceIds.LayoutResources.core_expandable_list_pinner_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment itself acts as the creator, the binder and the item helper, so the
        // overrides below define how groups and children are built, bound and grouped.
        adapter = PagingExpandableAdapter.create(this, this, this);
        adapter.stateSubject.bind(stateReference.replayLast());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.LayoutRes.core_expandable_list, container, false);
    }

    @Override public void onDestroy() {
        // Cancels the state binding made in onCreate, since the adapter lives as long as the
        // fragment and not only as long as its view.
        adapter.stateSubject.cancel();
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PinnedHeaderExpandableListView) view.findViewById(MatchResources.IdRes.core_list_content);
        stateView = (SimpleStateView) view.findViewById(MatchResources.IdRes.core_loading_state);
        //设置图标
        stateView.setStateIcon(State.READY, MatchResources.DrawableRes.match_icon_football);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        listView.setAdapter(adapter);
        listView.setOnHeaderUpdateListener(this);
        // The expand and collapse listeners mirror the list's state into Group.setExpand;
        // onHeaderUpdated reads that flag to choose the pinned header's arrow.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                adapter.getGroup(groupPosition).setExpand(true);
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.getGroup(groupPosition).setExpand(false);
            }
        });

        // When onDestroyView unsubscribes, this detaches the adapter and listeners, so the
        // destroyed list view no longer holds the adapter, which survives until onDestroy.
        compositeSubscription.add(Subscriptions.create(new Action0() {
            @Override public void call() {
                listView.setAdapter((ExpandableListAdapter) null);
                listView.setOnItemClickListener(null);
                listView.setOnHeaderUpdateListener(null);
            }
        }));
        compositeSubscription.add(adapter.getLoadEvents()
                .subscribe(new Action1<PagingExpandableAdapter.LoadEvent>() {
                               @Override public void call(PagingExpandableAdapter.LoadEvent loadEvent) {
                                   // Only LOAD_NEXT and CANCEL_LOADING are handled; any other
                                   // event is ignored.
                                   switch (loadEvent) {
                                       case LOAD_NEXT:
                                           loadNextPage();
                                           break;
                                       case CANCEL_LOADING:
                                           cancelLoading();
                                           break;
                                   }
                               }
                           }
                ));
        //比赛变化事件(足球、篮球)
        compositeSubscription.add(host.getFootballChanges().values()
                .subscribe(new Action1<List<FootballMatchChange>>() {
                    @Override
                    public void call(List<FootballMatchChange> footballMatchChanges) {
                        // The && chain short-circuits, so changes are applied only when the host's
                        // selected column is this fragment's column and the current sport is
                        // Football. refreshList runs only when applying the changes reports a
                        // change; for example, while a basketball lottery is shown, football
                        // changes leave the list untouched.
                        if (host.getColumnType().get().equals(getColumnType())  && getCurrentLotteryType().getSportType().equals(SportType.Football) &&
                                MatchScoreNotifier.applyChangesToGroups(getActivity(), host.getLotteryType().get(), footballMatchChanges, getList(), changeNotifier))
                            refreshList();
                    }
                }));

        compositeSubscription.add(host.getBasketballChanges().values()
                .subscribe(new Action1<List<BasketballMatchChange>>() {
                    @Override
                    public void call(List<BasketballMatchChange> basketballMatchChanges) {
                        // Follows the same rule for Basketball, except that the changes go through
                        // ScoreUpdater instead of MatchScoreNotifier.
                        if (host.getColumnType().get().equals(getColumnType()) && getCurrentLotteryType().getSportType().equals(SportType.Basketball) &&
                                ScoreUpdater.updateExpandableScores(getActivity(), host.getLotteryType().get(), basketballMatchChanges, getList(),changeNotifier))
                            refreshList();
                    }
                }));

    }


    @Override protected void refreshList() {
        adapter.refresh();
    }

    @Override protected void clearItems() {
        adapter.clearGroups();
    }

    @Override protected int getItemCount() {
        return adapter.groupSize();
    }

    @Override public ScoreMatchRenderer.ScoreMatchViewHolder createChild(ViewGroup parent) {
        // The child layout follows the host's lottery type, not getCurrentLotteryType, so both
        // must agree for rows to match the data.
        return ScoreMatchRenderer.createViewHolder(parent, host.getLotteryType().get());
    }

    @Override protected void onDataLoaded(LiveScoreData result) {
        // Only the fragment of the selected column drives the timer. If every record is completed,
        // isListFinished returns true and FlagBinding false stops the timer; if one match is still
        // running, FlagBinding true starts it.
        if(host.getColumnType().get().equals(getColumnType()) && getEventBus()!=null)
            getEventBus().onNext(FlagBinding.of(!isListFinished(result.getRecords().toList())));
        adapter.replaceItems(result.getRecords(), result.isHasNext());

        // Every group of the new data is expanded, and then the pinned header is refreshed to show
        // the first group.
        for (int i = 0 ; i < adapter.getGroupCount() ; i++) {
            listView.expandGroup(i);
        }

        collapseList();
        // Company reference data is taken only while no company key is chosen, so later loads keep
        // the user's selection.
        if (getCompanyKey() == null) {
            setReferenceData(result.getCompanies());
            setSelectedReferenceKey(result.getDefaultCompanyKey());
        }
    }

    @Override
    public void updateFlashTime(boolean isBeginning) {
        super.updateFlashTime(isBeginning);
        // Only football rows have live times refreshed, using the holders recorded in bindChild.
        // Any exception is logged and swallowed, so a failed refresh does not stop the caller.
        try {
            if(this.getCurrentLotteryType().getSportType().equals(SportType.Football)){
                if(getList() == null || getList().size() == 0) return;
                MatchScoreNotifier.refreshTimes(getActivity(),getCurrentLotteryType(),isBeginning,itemsByHolder);
            }

        } catch (Exception e) {
            Log.e(TAG, "updateFlashTime exception -> " + e.getMessage());
        }
    }

    /**
     * Adds the item to the group that matches its title, appending a new group at the end when
     * none exists yet. It returns true only when a group was created; for example, titles A, A, B
     * give true, false, true, with groups in order of first appearance.
     */
    @Override public boolean containsItem(List<ExpandableData<Group, ScoreInfo>> result, ScoreInfo data) {
        boolean firstItemInGroup = false;
        String groupTitle = getTitle(data);
        ExpandableData<Group, ScoreInfo> group = findGroup(result, groupTitle);
        if (group == null) {
            firstItemInGroup = true;
            group = new ExpandableData<>(new Group(groupTitle));
            result.add(group);
        }

        group.addItem(data);
        return firstItemInGroup;
    }

    @Override public ExpandableGroupFragment.GroupViewHolder<View> createGroup(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutResources.core_expandable_list_group, parent, false);
        return ExpandableGroupFragment.GroupViewHolder.create(itemView, (TextView) itemView.findViewById(ResourceIds.IdResources.core_expandable_list_group_title));
    }

    @Override public String getTitle(ScoreInfo value) {
        return value.getGroupTitle();
    }

    /**
     * Linear scan that returns the first group whose title matches, or null when none does.
     * TextUtils.equals also treats two null titles as equal.
     */
    protected ExpandableData findGroup(List<ExpandableData<Group, ScoreInfo>> result, String groupTitle) {
        ExpandableData<Group, ScoreInfo> group = null;
        for (ExpandableData<Group, ScoreInfo> target : result) {
            if (TextUtils.equals(target.getGroup().getTitle(), groupTitle)) {
                group = target;
                break;
            }
        }
        return group;
    }

    public Group getGroup(int groupPosition){
        return adapter.getGroup(groupPosition);
    }

    @Override
    protected void loadPage(Integer page, Action1<LiveScoreData> onDataLoad) {
        if (getSelectedKeys() == null) {
            // With no selected keys the load is treated as a first load, the same as
            // loadFirstPage.
            firstLoad = true;//首次重新加载列表
        }
        super.loadPage(page, onDataLoad);
    }

    @Override
    protected void appendPageData(LiveScoreData result) {
        // A later page can only start the timer, and only when it holds an unfinished match; a
        // fully finished page never posts false, so the timer stays as it was.
        if (host.getColumnType().get().equals(getColumnType())&& getEventBus()!=null && !isListFinished(result.getRecords().toList())) getEventBus().onNext(FlagBinding.of(true));
        List<String> updatedGroupTitles = adapter.setItemsAndGetTitles(result.getRecords(), result.isHasNext());
        // Expands each group the page added to or created. A title whose index is not found is
        // skipped.
        for (String updatedGroupTitle : updatedGroupTitles) {
            Integer index = adapter.indexOfGroupTitle(updatedGroupTitle);
            if (index != null) {
                listView.expandGroup(index);
            }
        }
    }

    /**
     * 判断是否对局完成
     */
    protected boolean isListFinished(List<ScoreInfo> scoreInfos){
        // Null or empty input counts as finished. For example, two matches with one still running
        // give false, which the callers turn into FlagBinding true.
        if(scoreInfos == null || scoreInfos.size() == 0) return true;
        for(ScoreInfo info : scoreInfos){
            if(!ScoreMatchRenderer.isCompleted(info.getState(),getCurrentLotteryType())){
                return false;
            }
        }
        return true;
    }

    @Override public void bindGroup(ExpandableGroupFragment.GroupViewHolder<View> holder, Group group, int position, boolean isExpanded) {
        holder.getTextView().setText(group.getTitle());
        //标题为空时隐藏标题
        holder.getTextView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            TextUtils.isEmpty(group.getTitle()) ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT));

        // The arrow drawable follows the expansion state passed in, not the Group flag.
        if (isExpanded) {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.DrawableIds.core_rotate_arrow_up, 0);
        } else {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.DrawableIds.core_rotate_arrow, 0);
        }
    }

    @Override
    public void onHeaderUpdated(View header, int position) {
        Group group = getGroup(position);

        // Returns early when there is no group at the header position, for example while the list
        // is empty.
        if (group == null)
            return;

        TextView title = (TextView) header.findViewById(ResourceIds.IdResources.core_expandable_list_group_title);
        title.setText(group.getTitle());

        // The arrow comes from the Group flag kept by the expand and collapse listeners, because
        // the pinned header is not a list row.
        if (group.isExpand()) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.DrawableIds.core_rotate_arrow_up, 0);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.DrawableIds.core_rotate_arrow, 0);
        }
    }

    @Override
    public void bindChild(ScoreMatchRenderer.ScoreMatchViewHolder holder, ScoreInfo data, int groupPosition, int childPosition, boolean isLastChild) {
        // Football rows are recorded in itemsByHolder so that updateFlashTime can redraw their
        // running times without rebinding the whole list.
        if(getCurrentLotteryType().getSportType().equals(SportType.Football)){//只处理足球的时间刷新
            itemsByHolder.put(holder,data);
        }
        // The change entry looked up by schedule id is passed in along with the data, so the row
        // can show the latest change the notifiers recorded for that match.
        ScoreMatchRenderer.bindScoreItem(getActivity(), holder,
                data, getCurrentLotteryType(),changeNotifier.get(data.getScheduleId()), menuExpanded);
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无赛事";
    }
}
