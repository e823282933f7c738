/*
 * FrameLayout that holds one load State, starting at READY, and redraws through the subclass's
 * updateView whenever that state changes. setState ignores repeats, while reset forces READY and
 * redraws unconditionally. The two public slots wrap actions that forward received values to
 * setState and setError, so pushed states pass the same null check. Reload requests go to an
 * optional listener.
 */
package com.bratavik.android.ui.widgets.stateviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.rx.SubscriptionSlot;

import com.bratavik.android.core.defines.State;

import rx.functions.Action1;

public abstract class StateView extends FrameLayout {

    private State state = State.READY;
    private OnReloadListener reloadListener;
    /**
     * Field initializers run before any constructor body, so both actions refer to this view.
     */
    public final SubscriptionSlot<State> stateSubject = SubscriptionSlot.of(new Action1<State>() {
        @Override
        public void call(State state) {
            setState(state);
        }
    });
    public final SubscriptionSlot<Throwable> errorSubject = SubscriptionSlot.of(new Action1<Throwable>() {
        @Override
        public void call(Throwable error) {
            setError(error);
        }
    });

    public StateView(Context context) {
        super(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void notifyReload() {
        // Without a listener, a reload request is silently dropped.
        if (null == reloadListener) {
            return;
        }
        reloadListener.onReload();
    }

    public void reset() {
        // Bypasses the repeat check in setState, so updateView runs even when the state is already
        // READY.
        state = State.READY;
        updateView();
    }

    public State getState() {
        return state;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    public void setState(State state) {
        if (null == state) {
            throw new IllegalArgumentException("`state` must not be null.");
        }
        // Skipping equal states avoids redundant updateView calls when the same state is pushed
        // repeatedly.
        if (this.state == state) {
            return;
        }
        this.state = state;
        updateView();
    }

    public abstract void setError(Throwable error);

    protected abstract void updateView();

    public interface OnReloadListener {
        void onReload();
    }
}
