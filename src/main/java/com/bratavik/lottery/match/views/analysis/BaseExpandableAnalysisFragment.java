/*
 * Base for the expandable analysis tabs, each of which loads its data only when its own tab is
 * selected. The host activity, as AnalysisMatchSource, publishes the selected tab id. Subclasses
 * give their id through getTabId and build requests from matchSource and hasMatchInfo.
 * onViewCreated subscribes twice. A NoParams event on the bus forces a reload with hasMatchInfo
 * set. The replayed selected-tab value starts the first load, or a reload when the list is empty.
 * Group rows and the pinned header both show the group title with an arrow that reflects the
 * expanded state.
 */
package com.bratavik.lottery.match.views.analysis;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.params.NoParams;
import com.bratavik.lottery.core.views.PinnedExpandableFragment;
import com.bratavik.lottery.core.widgets.paging.TextViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.contracts.AnalysisMatchSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * D is the loaded data type and T is the key type of each group.
 */
public abstract class BaseExpandableAnalysisFragment<D, T> extends PinnedExpandableFragment<BaseExpandableAnalysisFragment.GroupViewHolder, GroupWithKey<T>, D> {
    /**
     * Set in onAttach and cleared in onDetach. Subclasses read sport type, schedule id and
     * selection from it.
     */
    protected AnalysisMatchSource matchSource;
    /**
     * Becomes true on the first matching NoParams event, and nothing here sets it back to false.
     * Subclasses pass it into their requests.
     */
    protected boolean hasMatchInfo = false;
    /**
     * Shared list backing getGroups. Subclasses clear and refill it when data arrives or groups
     * are asked for.
     */
    protected List<GroupWithKey<T>> groups = new ArrayList<>();
    private Subscription subscription = Subscriptions.empty();
    /**
     * Marks that the tab-selection path has already triggered a load at least once.
     */
    private boolean loaded = false;

    @Override
    protected void loadFirstPage() {
        super.loadFirstPage();
    }

    @Override
    public View getHeaderView() {
        // Inflated with a null parent, which drops the root's layout params. The next lines give
        // it list params instead: full width, height wrapping its content.
        View view = LayoutInflater.from(getActivity()).inflate(MatchResources.LayoutRes.match_analysis_expandable_list_pinner_group, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        matchSource = TypeUtil.getInstance(AnalysisMatchSource.class, activity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(MatchResources.LayoutRes.match_analysis_expandable, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        matchSource = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Observable eventBus = getEventBus();
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;
        // Bus events reload this tab only if it is the one currently selected. They also set
        // hasMatchInfo first, so the next request carries it.
        compositeSubscription.add(eventBus.ofType(NoParams.class)
                .subscribe((param) -> {
                    if (matchSource.getIntegerSource().get() != null && matchSource.getIntegerSource().get().equals(getTabId())) {
                        hasMatchInfo = true;
                        reload();
                    }
                }));
        // replayLast delivers the current selection right away, as well as later changes. For
        // example, a football tab with id 1 loads when 1 arrives the first time. Later values of 2
        // are ignored. A later 1 reloads only if the list has no items.
        compositeSubscription.add(matchSource.getIntegerSource().replayLast().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer != null &&
                        integer.equals(getTabId())) {
                    // Since isLoadOnCreate returns false, this is where the first load happens. An
                    // empty list is retried each time the tab is selected again.
                    if (!loaded || getItemCount() <= 0) {
                        loaded = true;
                        reload();
                    }
                }
            }
        }));
    }

    @Override
    public List<GroupWithKey<T>> getGroups() {
        return groups;
    }

    @Override
    public GroupViewHolder createGroupHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(MatchResources.LayoutRes.match_analysis_expandable_list_group, parent, false);
        return GroupViewHolder.of(view, (TextView) view.findViewById(MatchResources.IdRes.match_analysis_expandable_list_group_title));
    }

    @Override
    public void bindGroup(GroupViewHolder holder, GroupWithKey<T> group, int groupPosition, boolean isExpanded) {
        holder.getTextView().setText(group.getTitle());
        // An expanded group shows core_rotate_arrow at the right, a collapsed one
        // core_rotate_arrow_up. onHeaderUpdated uses the same mapping.
        if (isExpanded) {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, MatchResources.DrawableRes.core_rotate_arrow, 0);
        } else {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, MatchResources.DrawableRes.core_rotate_arrow_up, 0);
        }
    }

    @Override
    public void onHeaderUpdated(View view, int position) {
        Group group = getGroup(position);
        // No group at this position, so the header is left as it is.
        if (group == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(MatchResources.IdRes.match_analysis_expandable_list_group_title);
        textView.setText(group.getTitle());
        if (group.isExpand()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, MatchResources.DrawableRes.core_rotate_arrow, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, MatchResources.DrawableRes.core_rotate_arrow_up, 0);
        }
    }

    @Override
    protected boolean isLoadOnCreate() {
        // Loading is driven by tab selection in onViewCreated instead of at creation.
        return false;
    }

    protected abstract Integer getTabId();

    @Override
    public View bindChild(D parent, int groupPosition, int childPosition, boolean isLastChild) {
        return null;
    }

    @Override
    public Integer getChildTypeCount() {
        return null;
    }

    @Override
    protected CharSequence getEmptyTips() {
        // Empty-state text shown when the list has no items.
        return "暂无数据";
    }

    /**
     * Holds a group row together with its title TextView, so bindGroup needs no view lookup.
     */
    public static class GroupViewHolder extends TextViewHolder<View> {
        public GroupViewHolder(View view, TextView textView) {
            super(view, textView);
        }

        public static GroupViewHolder of(View view, TextView textView) {
            return new GroupViewHolder(view, textView);
        }
    }
}
