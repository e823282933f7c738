/*
 * A footer for paged lists that shows one of three panels, for load more, loading and failed,
 * according to the state kept by LoadStateView. initView, run by every constructor, inflates the
 * base layout and all three stubs up front and wires the failed text to the load-more callback.
 * updateView then only switches visibility and the spinner animation, while setLoadMorePredicate
 * sets the wording of the failed panel. Errors and tips are not shown.
 */
package com.bratavik.lottery.core.widgets.stateviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;
import com.bratavik.lottery.core.ResourceIds.AnimIds;
import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.ResourceIds.LayoutResources;
import com.bratavik.lottery.core.ResourceIds.StringIds;

/**
 * 加载更多状态
 */
public class LoadMoreStateView extends LoadStateView {

    private ViewStub loadMoreStub;

    private ViewStub pendingStub;

    private ViewStub failedStub;

    private TextView failedText;

    private View pendingIndicator;

    public LoadMoreStateView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * @see LoadStateView#setError(Throwable)
     */
    @Override
    public void setError(Throwable error) {
        // Do Nothing
    }

    @Override
    protected void refreshTips() {
        // Do Nothing
    }


    /**
     * @see LoadStateView#updateView()
     */
    @Override
    protected void updateView() {
        // After inflate, each ViewStub passes setVisibility on to the view it inflated, so these
        // calls show or hide the panels. At most one panel is visible, and any state other than
        // these three hides all of them.
        loadMoreStub.setVisibility(State.READY.equals(getState()) ? View.VISIBLE : View.GONE);
        pendingStub.setVisibility(State.PENDING.equals(getState()) ? View.VISIBLE : View.GONE);
        failedStub.setVisibility(State.FAILED.equals(getState()) ? View.VISIBLE : View.GONE);

        // The rotation is started again on every update while pending, and cleared in every other
        // state.
        if (State.PENDING.equals(getState())) {
            pendingIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimIds.core_indicator_ring_rotate));
        }
        else {
            pendingIndicator.clearAnimation();
        }
    }

    /**
     * @see LoadStateView#setLoadMorePredicate(DataPredicate)
     */
    @Override
    public void setLoadMorePredicate(DataPredicate predicate) {
        super.setLoadMorePredicate(predicate);
        // Uses the predicate's operate tips when they are present; otherwise it uses the default
        // load-more text, including when the predicate is null.
        failedText.setText((predicate != null && !TextUtils.isEmpty(predicate.getOperateTips())) ? predicate
                .getOperateTips() : getContext().getString(StringIds.core_paging_load_more_operate));
    }

    public void initView(Context context) {

        FrameLayout.inflate(context, LayoutResources.core_load_more_state, this);

        loadMoreStub = (ViewStub) this.findViewById(IdResources.core_load_more_state_stub_load_more);
        pendingStub = (ViewStub) this.findViewById(IdResources.core_load_more_state_stub_pending);
        failedStub = (ViewStub) this.findViewById(IdResources.core_load_more_state_stub_failed);

        // All stubs are inflated at once so the views inside them can be looked up below and
        // toggled later.
        loadMoreStub.inflate();
        pendingStub.inflate();
        failedStub.inflate();

        failedText = (TextView) this.findViewById(IdResources.core_paging_load_more_failed);
        // Passes the current load-more predicate to the operate callback; nothing happens while no
        // callback is set.
        failedText.setOnClickListener(view -> {
            if (onLoadMoreOperate != null) {
                onLoadMoreOperate.call(getLoadMorePredicate());
            }
        });

        pendingIndicator = this.findViewById(IdResources.core_pending_indicator);
    }
}
