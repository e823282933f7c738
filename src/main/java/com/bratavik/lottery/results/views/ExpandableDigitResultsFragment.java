/*
 * A paged list of draws in which each row can expand to show a child detail fragment for its
 * issue, built by the subclass through createDetailFragment. expandedPositions records which
 * adapter positions are open, and it starts with 0 so the first row opens on first display. Each
 * detail fragment is tagged "PRE_DETAIL_TAG" plus the position and placed in the row's container,
 * whose id is DETAIL_CONTAINER_ID_BASE plus the position. That lets bind and the click handler
 * find the same fragment again and attach or detach it instead of creating a new one. The issue id
 * from arguments or saved state is passed to the list request.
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
import com.bratavik.lottery.results.models.DigitResultsListData;
import com.bratavik.lottery.results.models.ResultListInfo;
import com.bratavik.lottery.results.requests.DigitResultsListRequest;

import java.util.ArrayList;

public abstract class ExpandableDigitResultsFragment extends PagedListFragment<ResultListItemViews.ResultListItemHolder, ResultListInfo, DigitResultsListData> {
    /**
     * Boxed so onSaveInstanceState can tell whether an id was ever read.
     */
    private Integer issueId;
    /**
     * Holds row positions, not issue ids, so an entry refers to a row by where it sits in the
     * list.
     */
    private ArrayList<Integer> expandedPositions = new ArrayList<>();

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent dialogEvent) {
        super.handleDialogEvent(dialogFragment, dialogEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expandedPositions.add(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedState, Bundle arguments) {
        super.onParseArguments(savedState, arguments);
        Bundle data = savedState == null ? arguments : savedState;
        if (data != null) {
            // Bundle.getInt yields 0 when the key is absent.
            this.issueId = data.getInt("ISSUE_ID");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.issueId != null) {
            outState.putInt("ISSUE_ID", this.issueId.intValue());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected DigitResultsListRequest createRequest() {
        return DigitResultsListRequest.create().setLotteryType(getLotteryType().getId()).setIssueId(issueId);
    }

    @Override
    protected void onDataLoaded(DigitResultsListData data) {
        super.onDataLoaded(data);
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "";
    }

    @Override
    public ResultListItemViews.ResultListItemHolder create(ViewGroup parent) {
        return ResultListItemViews.create(getActivity());
    }

    @Override
    public void bind(final ResultListItemViews.ResultListItemHolder holder, final ResultListInfo data, final int position) {
        ResultListItemViews.bind(getActivity(), getLotteryType(), holder, data, position);
        // For example, position 3 uses tag "PRE_DETAIL_TAG3" and container id
        // DETAIL_CONTAINER_ID_BASE + 3.
        final String detailTag = "PRE_DETAIL_TAG" + position;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (expandedPositions.contains(position)) {
            // A reused row may carry a container that a collapse animated down to 0.
            holder.getHeaderView().findViewById(position + ResultListItemViews.DETAIL_CONTAINER_ID_BASE).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The first display creates the fragment; later binds reattach the one the child
            // manager already holds.
            if (getChildFragmentManager().findFragmentByTag(detailTag) == null) {
                ft.replace(ResultListItemViews.DETAIL_CONTAINER_ID_BASE + position, createDetailFragment(data.getIssueId()), detailTag).commitAllowingStateLoss();
            } else {
                ft.attach(getChildFragmentManager().findFragmentByTag(detailTag)).commitAllowingStateLoss();
            }
            // The tag lets a later bind of this holder at a collapsed position find and detach the
            // fragment it was showing.
            holder.getHeaderView().setTag(detailTag);
            holder.getArrowView().setImageResource(ResultsResources.Drawable.core_rotate_arrow_up);
        } else {
            // A recycled holder may still show the detail fragment from the position it held
            // before; detaching that fragment keeps it out of this row.
            if (holder.getHeaderView().getTag() != null) {
                String shownDetailTag = holder.getHeaderView().getTag().toString();
                if (getChildFragmentManager().findFragmentByTag(shownDetailTag) != null) {
                    ft.detach(getChildFragmentManager().findFragmentByTag(shownDetailTag)).commitAllowingStateLoss();
                }
            }
            holder.getArrowView().setImageResource(ResultsResources.Drawable.core_rotate_arrow);
        }

        holder.getHeaderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String tag = "PRE_DETAIL_TAG" + position;
                final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Only the expand branch commits this transaction, so the slide-down animation
                // applies to expanding alone.
                transaction.setCustomAnimations(ResultsResources.Anim.fragment_anim_down, 0);
                if (expandedPositions.contains(position)) {
                    // Collapse shrinks the container from its measured height to 0 over the medium
                    // animation time. Only when the animation ends is the fragment detached and
                    // the position forgotten; the arrow flips right away.
                    View animatedView = holder.getHeaderView().findViewById(position + ResultListItemViews.DETAIL_CONTAINER_ID_BASE);
                    HeightAnimation animation = HeightAnimation.create(animatedView);
                    animation.setHeightRange(animatedView.getMeasuredHeight(), 0);
                    animation.setDuration(getActivity().getResources().getInteger(android.R.integer.config_mediumAnimTime));
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            getChildFragmentManager().beginTransaction().detach(getChildFragmentManager().findFragmentByTag(tag)).commitAllowingStateLoss();
                            // Integer.valueOf makes this remove the value rather than the element
                            // at index position.
                            expandedPositions.remove(Integer.valueOf(position));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animatedView.startAnimation(animation);
                    holder.getArrowView().setImageResource(ResultsResources.Drawable.core_rotate_arrow);
                } else {
                    // Expanding records the position first and resets the container height that an
                    // earlier collapse left at 0. It then attaches the existing fragment or
                    // creates a new one.
                    expandedPositions.add(position);
                    holder.getHeaderView().findViewById(position + ResultListItemViews.DETAIL_CONTAINER_ID_BASE).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (getChildFragmentManager().findFragmentByTag(tag) == null) {
                        transaction.replace(position + ResultListItemViews.DETAIL_CONTAINER_ID_BASE, createDetailFragment(data.getIssueId()), tag).commitAllowingStateLoss();
                    } else {
                        transaction.attach(getChildFragmentManager().findFragmentByTag(tag)).commitAllowingStateLoss();
                    }
                    holder.getHeaderView().setTag(tag);
                    holder.getArrowView().setImageResource(ResultsResources.Drawable.core_rotate_arrow_up);
                }
            }
        });
    }

    protected abstract Fragment createDetailFragment(int issueId);

    protected abstract LotteryType getLotteryType();
}
