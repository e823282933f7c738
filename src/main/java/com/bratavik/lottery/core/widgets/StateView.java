/*
 * An abstract FrameLayout that holds a current State, starting at READY, plus a reload listener;
 * subclasses draw it in renderState. Three SubscriptionSlot relays adapt streams to the view:
 * states go to setState, throwables to setError, and any retry value to triggerReload. setState
 * ignores a repeated state, so renderState runs only on an actual change, while reset always
 * re-renders.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.binding.ViewBindings;

import app.core.rx.SubscriptionSlot;

import rx.functions.Action1;

/**
 * 这个控件显示一些资源准备状态，比如正在加载，加载失败等等，用以反馈到用户界面。
 */
public abstract class StateView extends FrameLayout {

    private State state = State.READY;

    private OnReloadListener reloadListener;

    /**
     * 状态订阅者，当调用这个{@code Action1}的{@link Action1#call(Object)}时，
     * 将自动调用{@link #setState(State)}
     *
     * @see com.bratavik.lottery.core.binding.ViewBindings#bindView(StateView)
     */
    public final SubscriptionSlot<State> stateRelay = SubscriptionSlot.of(new Action1<State>() {

        @Override
        public void call(State state) {
            setState(state);
        }
    });

    /**
     * Each throwable bound here is handed to the subclass's setError.
     */
    public final SubscriptionSlot<Throwable> errorRelay = SubscriptionSlot.of(new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            setError(throwable);
        }
    });

    /**
     * Each value bound here asks for a reload, as the retry action does.
     */
    public final SubscriptionSlot<Integer> retryRelay = SubscriptionSlot.of(new Action1<Integer>() {
        @Override
        public void call(Integer retry) {
            triggerReload();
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

    /**
     * 触发一个reload事件，调用给定的{@code OnReloadListener}
     */
    protected void triggerReload() {
        // Without a listener a reload request does nothing.
        if (reloadListener == null) {
            return;
        }
        reloadListener.onReload();
    }

    /**
     * 设置状态为 {@code State#READY} 并刷新显示。
     */
    public void reset() {
        // Unlike setState, this re-renders even when the state is already READY.
        this.state = State.READY;
        renderState();
    }

    /**
     * 获取当前状态
     */
    public State getState() {
        return state;
    }

    /**
     * 设置监听
     *
     * @param listener OnReloadListener
     */
    public void setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    /**
     * 设置状态
     *
     * @param state State
     */
    public void setState(State state) {
        if (state == null) {
            // Null is rejected rather than stored, because subclasses compare getState() with
            // equals.
            throw new IllegalArgumentException("`state` must not be null.");
        }
        // The comparison is by reference, so setting the current state again skips renderState.
        if (this.state == state) {
            return;
        }

        this.state = state;
        renderState();
    }

    /**
     * render State
     */
    protected abstract void renderState();

    /**
     * 设置错误
     *
     * @param e Throwable
     */
    public abstract void setError(Throwable e);

    /**
     * 重新加载回调监听
     */
    public interface OnReloadListener {

        /**
         * reload
         */
        void onReload();
    }
}
