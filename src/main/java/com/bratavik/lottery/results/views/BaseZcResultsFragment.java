/*
 * Shows a paged list of sport results for one issue, where tapping a row expands or collapses a
 * child detail fragment inside that row's container. expandedPositions records which rows are open
 * and starts with the first row. bind restores each recycled row from it, either attaching or
 * adding the detail fragment tagged by position, or detaching the fragment named in the row view's
 * tag. Collapsing animates the container height down to zero, and the fragment is detached and the
 * position forgotten only when that animation ends.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.view.HeightAnimation;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.helpers.ResultListItemViews;
import com.bratavik.lottery.results.models.ResultListInfo;
import com.bratavik.lottery.results.models.ZcSportResultsListData;
import com.bratavik.lottery.results.requests.SportResultsListRequest;

import java.util.ArrayList;

public abstract class BaseZcResultsFragment extends PagedListFragment<ResultListItemViews.ResultListItemHolder, ResultListInfo, ZcSportResultsListData> {

    /**
     * Issue whose results are requested; createRequest sends it as it is, including null when no
     * arguments or saved state supplied it.
     */
    private Integer issueId;

    /**
     * Adapter positions whose details are open, held as Integer objects and matched by value.
     */
    private ArrayList<Integer> expandedPositions = new ArrayList<Integer>();

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        super.handleDialogEvent(dialog, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 默认展开第一项的详情
        expandedPositions.add(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);
        // Arguments take precedence, and saved state is read only when there are none;
        // Bundle.getInt returns 0 for a missing key, so issueId then becomes 0 rather than null.
        if (args == null) {
            args = savedInstanceState;
        }
        if (args != null) {
            issueId = args.getInt("ISSUE_ID");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set, since a null Integer cannot be unboxed for putInt.
        if (issueId != null) {
            outState.putInt("ISSUE_ID", issueId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected SportResultsListRequest createRequest() {
        return SportResultsListRequest.create()
                .setLotteryType(getLotteryType().getId()).setIssueId(issueId);
    }

    @Override
    protected void onDataLoaded(ZcSportResultsListData data) {
        super.onDataLoaded(data);
    }

    @Override
    public ResultListItemViews.ResultListItemHolder create(ViewGroup parent) {
        return ResultListItemViews.createHolder(getActivity());
    }

    @Override
    public void bind(final ResultListItemViews.ResultListItemHolder holder, final ResultListInfo info, final int position) {
        // Fills in the row's content first, then brings the detail fragment in line with
        // expandedPositions.
        ResultListItemViews.bind(getActivity(), getLotteryType(), holder, info, position);

        // The tag is keyed by position, for example PRE_DETAIL_TAG3 for row 3, so each position
        // reuses its own detail fragment.
        final String detailTag = "PRE_DETAIL_TAG" + position;
        FragmentTransaction detailTransaction = getChildFragmentManager()
                .beginTransaction();
        // 详情容器的 id 为 1000000 加上位置
        if (expandedPositions.contains(position)) {
            // A reused row view may carry a container that a collapse animated down to 0.
            View detailsContainer = holder.getItemView().findViewById(ResultListItemViews.DETAIL_CONTAINER_ID_BASE + position);
            ViewGroup.LayoutParams containerParams = detailsContainer.getLayoutParams();
            containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            detailsContainer.setLayoutParams(containerParams);
            // An existing fragment for this position is reattached; otherwise a new one for the
            // row's issue replaces whatever the container holds.
            if (getChildFragmentManager().findFragmentByTag(detailTag) != null) {
                detailTransaction.attach(getChildFragmentManager().findFragmentByTag(detailTag))
                        .commitAllowingStateLoss();
            } else {
                detailTransaction.replace(ResultListItemViews.DETAIL_CONTAINER_ID_BASE + position,
                        createDetailFragment(info.getIssueId()), detailTag).commitAllowingStateLoss();
            }
            // The row view remembers its tag so that a later bind as a collapsed row can detach
            // the fragment it showed.
            holder.getItemView().setTag(detailTag);
            holder.getArrowView().setImageResource(ResultsResources.Drawable.core_rotate_arrow_up);
        } else {
            // For a collapsed position, this detaches the fragment named in the row view's tag,
            // which may belong to the position the recycled view showed before.
            if (holder.getItemView().getTag() != null) {
                String tag = holder.getItemView().getTag().toString();
                if (getChildFragmentManager().findFragmentByTag(tag) != null) {
                    detailTransaction.detach(getChildFragmentManager().findFragmentByTag(tag))
                            .commitAllowingStateLoss();
                }
            }
            holder.getArrowView().setImageResource(ResultsResources.Drawable.core_rotate_arrow);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click builds its own transaction, and the custom animations apply only when
                // it is used to expand; collapsing detaches through a separate transaction once
                // the height animation ends.
                final String detailTag = "PRE_DETAIL_TAG" + position;
                final FragmentTransaction detailTransaction = getChildFragmentManager()
                        .beginTransaction();
                detailTransaction.setCustomAnimations(ResultsResources.Anim.fragment_anim_down, ResultsResources.Anim.fragment_anim_up);
                if (expandedPositions.contains(position)) {
                    final View detailsFragmentContainer = holder.getItemView().findViewById(
                            position + ResultListItemViews.DETAIL_CONTAINER_ID_BASE);
                    HeightAnimation ha = HeightAnimation.create(detailsFragmentContainer);
                    // Shrinks the container from its current measured height to 0 while the
                    // fragment stays attached.
                    ha.setHeightRange(detailsFragmentContainer.getMeasuredHeight(), 0);
                    ha.setDuration(getActivity().getResources().getInteger(
                            android.R.integer.config_mediumAnimTime));
                    ha.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The detach and the removal of the position wait for the animation to
                            // end, so the details stay visible while the row shrinks.
                            getChildFragmentManager().beginTransaction()
                                    .detach(getChildFragmentManager().findFragmentByTag(detailTag))
                                    .commitAllowingStateLoss();
                            // The cast makes ArrayList.remove drop the value rather than the
                            // element at that index; with [0, 3], collapsing row 3 leaves [0].
                            expandedPositions.remove((Integer) position);
                        }
                    });
                    detailsFragmentContainer.startAnimation(ha);
                    holder.getArrowView().setImageResource(ResultsResources.Drawable.core_rotate_arrow);
                } else {
                    // The position is recorded and the container height reset to WRAP_CONTENT,
                    // undoing the zero height left by an earlier collapse.
                    expandedPositions.add(position);
                    View detailsFragmentContainer = holder.getItemView().findViewById(
                            position + ResultListItemViews.DETAIL_CONTAINER_ID_BASE);
                    ViewGroup.LayoutParams params = detailsFragmentContainer.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // A new detail fragment is added the first time this row expands; after that,
                    // the one detached on collapse is reattached.
                    if (getChildFragmentManager().findFragmentByTag(detailTag) == null) {
                        detailTransaction.replace(position + ResultListItemViews.DETAIL_CONTAINER_ID_BASE,
                                createDetailFragment(info.getIssueId()), detailTag).commitAllowingStateLoss();
                    } else {
                        detailTransaction.attach(getChildFragmentManager().findFragmentByTag(detailTag))
                                .commitAllowingStateLoss();
                    }
                    holder.getItemView().setTag(detailTag);
                    holder.getArrowView().setImageResource(ResultsResources.Drawable.core_rotate_arrow_up);
                }
            }
        });
    }

    /**
     * Subclasses supply the detail fragment shown for an issue id.
     */
    protected abstract Fragment createDetailFragment(int issueId);

    protected abstract LotteryType getLotteryType();

    @Override
    protected CharSequence getEmptyTips() {
        return "";
    }
}
