/*
 * Lists the followed matches of the current lottery type as expandable groups and keeps them in
 * step with the followed-id set held by AttentionManager. A column-type stream reloads the list
 * when this column is shown and the followed ids differ from what is displayed. A change stream
 * then reloads on new follows or prunes rows in place on removals. Each group header carries a
 * delete button whose confirmation dialog carries the group position back to handleDialogEvent,
 * which cancels every match in that group and drops the group. After each load, followed ids with
 * no returned record are removed from the manager.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.views.ExpandableGroupFragment;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.requests.AttentionMatchScoreRequest;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class AttentionScoreFragment extends ScoreListFragment {

    /**
     * Bundle key under which the group position travels from the delete button to
     * handleDialogEvent.
     */
    private static final String ARGUMENTS_KEY = "DIALOG_ARGUMENTS";

    /**
     * Fragment tag that marks the delete confirmation, so handleDialogEvent ignores other dialogs.
     */
    private static final String DELETE_TAG = "DELETE_ATTENTION";

    /**
     * Set on the first reload, so the column-type stream always loads once even when the followed
     * ids already match the list.
     */
    private boolean hasLoaded = false;

    private static final int ARROW_ID = MatchResources.IdRes.match_expandable_list_arrow;

    private static final int DELETE_ID = MatchResources.IdRes.match_expandable_list_delete;

    public static AttentionScoreFragment create() {
        return new AttentionScoreFragment();
    }

    @Override
    protected ScoreColumnType getColumnType() {
        return ScoreColumnType.Attention;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Reacts only to button events from the delete dialog; the position comes from the
        // arguments written when the dialog was built.
        if (DELETE_TAG.equals(dialog.getTag()) && BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
            BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;
            final int position = dialog.getArguments().getInt(ARGUMENTS_KEY);
            // Only the button whose id equals Integer.MAX_VALUE cancels; any other button leaves
            // the follows alone.
            if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                dialog.dismiss();
                int count = adapter.getChildrenCount(position);
                List<Integer> cancelScheduleIds = new ArrayList<Integer>();
                // Collects the schedule id of every child in the chosen group; a group with no
                // children sends no cancel call.
                for (int i = count - 1; i >= 0; i--) {
                    cancelScheduleIds.add(adapter.getChild(position, i).getScheduleId());
                }
                if (!cancelScheduleIds.isEmpty()) {
                    AttentionManager
                            .getInstance()
                            .cancelAttention(getActivity(), host.getLotteryType().get(),
                                    cancelScheduleIds.toArray(new Integer[cancelScheduleIds.size()]), new Action0() {
                                @Override
                                public void call() {
                                    // The group is dropped only in the callback, after the manager
                                    // has handled the cancel.
                                    adapter.removeGroup(position);
                                }
                            });
                }
            }
        }
    }

    @Override
    public View getHeaderView() {
        // Inflated without a parent, so the AbsListView layout params are set by hand: full width,
        // height wrapping the content.
        View convertView = LayoutInflater.from(getActivity()).inflate(MatchResources.LayoutRes.match_expandable_list_group, null);
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.getColumnType().replayLast().compose(this.<ScoreColumnType>bindUntilDestroyView()).subscribe(new Action1<ScoreColumnType>() {
            @Override
            public void call(ScoreColumnType columnType) {
                int size = AttentionManager.getInstance().getAttentionIds(host.getLotteryType().get()).size();
                // Loads only while this column is selected, and then only when nothing was loaded
                // yet, no ids are followed, or the shown schedule ids differ from the followed
                // ones. Example: shown [5, 7] and followed [5, 7] skips; followed [5] reloads.
                if (columnType.equals(getColumnType()) && (!hasLoaded || size <= 0 || !ListUtil.isEquals(getScheduleIds(), AttentionManager.getInstance().getAttentionIds(host.getLotteryType().get())))) {
                    if (size == 0) {
                        clearItems();
                        notifyAdapterChanged();
                        // No request runs, so the state view is drawn as empty at once.
                        ((SimpleStateView) getView().findViewById(MatchResources.IdRes.core_loading_state)).reset();
                    } else {
                        hasLoaded = true;
                        reload();
                    }
                }
            }
        });
        AttentionManager.getInstance().getAttentionSubject().compose(this.<AttentionManager.AttentionChange>bindUntilDestroyView()).subscribe(new Action1<AttentionManager.AttentionChange>() {
            @Override
            public void call(AttentionManager.AttentionChange attentionChange) {
                // Ignores changes while another column is shown or when they belong to another
                // lottery type.
                if (host.getColumnType().get().equals(getColumnType()) && attentionChange.getType().equals(host.getLotteryType().get())) {
                    if (attentionChange.isAttention()) {
                        // A new follow needs data the list does not hold yet, so the whole list is
                        // fetched again.
                        reload();
                    } else {
                        // A removal with no ids changes no rows; the adapter is only refreshed.
                        if (attentionChange.getIds() == null || attentionChange.getIds().length == 0) {
                            notifyAdapterChanged();
                            return;
                        }
                        List<ExpandableData<Group, ScoreInfo>> listGroup = new ArrayList<>();
                        boolean hasCancel = false;
                        // For each group, the first cancelled id found among its items is removed;
                        // after a match the inner loop ends and the scan moves to the next group.
                        // Groups left with no items are gathered for removal.
                        for (ExpandableData<Group, ScoreInfo> data : getList()) {
                            for (final Integer id : attentionChange.getIds()) {
                                ScoreInfo item = ListUtil.first(data.getItems(), new Func1<ScoreInfo, Boolean>() {
                                    @Override
                                    public Boolean call(ScoreInfo scoreInfo) {
                                        return scoreInfo.getScheduleId() == id;
                                    }
                                });
                                if (item != null) {
                                    data.getItems().remove(item);
                                    if (data.getItems().size() == 0) {
                                        listGroup.add(data);
                                    }
                                    hasCancel = true;
                                    break;
                                }
                            }
                        }
                        if (listGroup.size() > 0) {
                            // Empty groups are removed after the scan, not during it, because
                            // getList() is the collection being iterated above.
                            getList().removeAll(listGroup);
                        }
                        if (getList().size() == 0) {
                            clearItems();
                        }
                        // The adapter is notified only when at least one row was actually removed.
                        if (hasCancel) {
                            notifyAdapterChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected AttentionMatchScoreRequest createRequest() {
        // Requests scores for exactly the followed ids. The scheme-amount flag is sent only when
        // the column shows it and a user is logged in, and the company key is the reference key
        // chosen in the base class.
        return AttentionMatchScoreRequest.create()
                .setLotteryType(host.getLotteryType().get().getId())
                .setScheduleIds(AttentionManager.getInstance().getAttentionIds(host.getLotteryType().get()))
                .setHasSchemeAmount(showSchemeAmount && UserSession.getInstance().isLoggedIn())
                .setCompanyKey(getCompanyKey());
    }

    @Override
    public void bindGroup(ExpandableGroupFragment.GroupViewHolder<View> holder, final Group group, final int position, boolean expanded) {
        TextView title = holder.getTextView();
        title.setText(group.getTitle());
        // The arrow and delete views are read from tags that createGroup stored on the title view.
        final ImageView arrow = (ImageView) title.getTag(ARROW_ID);
        final ImageView delete = (ImageView) title.getTag(DELETE_ID);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message quotes the title up to its last space. Example: "Premier 3" gives
                // "Premier".
                DialogFragment dialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                        .setMessage("将删除" + group.getTitle().substring(0, group.getTitle().lastIndexOf(" ") > 0 ? group.getTitle().lastIndexOf(" ") : group.getTitle().length() - 1) + "的关注赛事?")
                        .addOkButton()
                        .addCancelButton()
                        .build();
                Bundle arguments = dialogFragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                // The group position goes into the dialog arguments so handleDialogEvent knows
                // which group to cancel.
                arguments.putInt(ARGUMENTS_KEY, position);
                dialogFragment.setArguments(arguments);
                dialogFragment.setTargetFragment(AttentionScoreFragment.this, 0);
                // With no fragment manager the fragment is not attached, so no dialog is shown.
                if (getFragmentManager() != null) {
                    dialogFragment.show(getFragmentManager(), DELETE_TAG);
                }
            }
        });
        // The arrow image follows the expanded state the adapter passes in.
        if (expanded) {
            arrow.setImageResource(MatchResources.DrawableRes.core_rotate_arrow_up);
        } else {
            arrow.setImageResource(MatchResources.DrawableRes.core_rotate_arrow);
        }
    }

    @Override
    protected void onDataLoaded(LiveScoreData data) {
        // Drop attention ids that are no longer present in the loaded records
        List<Integer> ids = AttentionManager.getInstance().getAttentionIds(host.getLotteryType().get());
        int count = ids.size();
        List<Integer> cancelScheduleIds = new ArrayList<Integer>();
        // Each followed id is looked up in the loaded records by schedule id. Example: followed
        // [3, 8] with records holding only 3 removes 8.
        for (int i = count - 1; i >= 0; i--) {
            boolean exist = false;
            int listCount = data.getRecords().size();
            for (int j = 0; j < listCount; j++) {
                if (ids.get(i) == data.getRecords().get(j).getScheduleId()) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                cancelScheduleIds.add(ids.get(i));
            }
        }
        if (!cancelScheduleIds.isEmpty()) {
            AttentionManager
                    .getInstance()
                    .removeAttention(host.getLotteryType().get(),
                            cancelScheduleIds.toArray(new Integer[cancelScheduleIds.size()]));
        }
        // The pruning runs before the superclass handles the data.
        super.onDataLoaded(data);
    }

    @Override
    public void onHeaderUpdated(View header, final int position) {
        // A position with no group leaves the header untouched.
        final Group group = getGroup(position);
        if (group == null) {
            return;
        }
        // The header comes from getHeaderView, not createGroup, so no tags are set and the views
        // are found by id.
        TextView title = (TextView) header.findViewById(MatchResources.IdRes.match_expandable_list_group_title);
        title.setText(group.getTitle());
        final ImageView arrow = (ImageView) header.findViewById(MatchResources.IdRes.match_expandable_list_arrow);
        final ImageView delete = (ImageView) header.findViewById(MatchResources.IdRes.match_expandable_list_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                        .setMessage("将删除" + group.getTitle().substring(0, group.getTitle().lastIndexOf(" ") > 0 ? group.getTitle().lastIndexOf(" ") : group.getTitle().length() - 1) + "的关注赛事?")
                        .addOkButton()
                        .addCancelButton()
                        .build();
                Bundle arguments = dialogFragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                arguments.putInt(ARGUMENTS_KEY, position);
                dialogFragment.setArguments(arguments);
                dialogFragment.setTargetFragment(AttentionScoreFragment.this, 0);
                if (getFragmentManager() != null) {
                    dialogFragment.show(getFragmentManager(), DELETE_TAG);
                }
            }
        });

        // Unlike bindGroup, the arrow here follows the group's own expand flag.
        if (group.isExpand()) {
            arrow.setImageResource(MatchResources.DrawableRes.core_rotate_arrow_up);
        } else {
            arrow.setImageResource(MatchResources.DrawableRes.core_rotate_arrow);
        }
    }

    @Override
    public ExpandableGroupFragment.GroupViewHolder<View> createGroup(ViewGroup parent) {
        // Inflated against the parent without attaching, so the list places the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(MatchResources.LayoutRes.match_expandable_list_group, parent, false);
        View arrow = convertView.findViewById(MatchResources.IdRes.match_expandable_list_arrow);
        View delete = convertView.findViewById(MatchResources.IdRes.match_expandable_list_delete);
        TextView title = (TextView) convertView.findViewById(MatchResources.IdRes.match_expandable_list_group_title);
        // The arrow and delete views are stored on the title under their own resource ids, so
        // bindGroup can reach them from the holder's text view.
        title.setTag(ARROW_ID, arrow);
        title.setTag(DELETE_ID, delete);
        return ExpandableGroupFragment.GroupViewHolder.create(convertView, title);
    }
}
