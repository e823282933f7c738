/*
 * Reports this layout's size changes to a listener and, as a second mode, infers soft-keyboard
 * show and hide from height changes. Both setters share the resizeListener slot. Setting a
 * soft-input listener installs an internal resize listener that posts messages to a ResizeHandler,
 * which forwards them to softInputListener. Setting a plain resize listener clears
 * softInputListener, so only one mode is active at a time.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 一个{@link android.widget.LinearLayout}，它允许监听尺寸从而实现软键盘显示/隐藏监听
 */
public class ResizeLayout extends LinearLayout {

    private static final int MSG_SOFT_INPUT_CHANGED = 0x1;
    private static final int SOFT_INPUT_SHOWN = 0x2;
    private static final int SOFT_INPUT_HIDDEN = 0x1;
    private OnResizeListener resizeListener;
    private OnSoftInputStateChangedListener softInputListener;

    /**
     * 构造
     */
    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造
     */
    public ResizeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // A local copy is read so that the null check and the call use the same listener.
        OnResizeListener resizeListener = this.resizeListener;
        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldW, oldH);
        }
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
        // Clearing the soft-input listener makes ResizeHandler drop any messages still queued from
        // the internal listener.
        this.softInputListener = null;
    }

    public void setOnSoftInputStateChangedListener(OnSoftInputStateChangedListener softInputListener) {
        this.softInputListener = softInputListener;
        // Passing null leaves the current resizeListener in place; its messages are then ignored
        // by the handler.
        if (softInputListener != null) {
            this.resizeListener = new OnResizeListener() {
                // A Handler created this way is bound to the looper of the thread calling the
                // setter.
                ResizeHandler handler = new ResizeHandler();
                int lastHeight = -1;

                @Override
                public void onResize(int w, int h, int oldW, int oldH) {

                    // The first callback only records the height, so the initial layout (for
                    // example 0 to 1200) is not reported as a keyboard change.
                    if (lastHeight != -1) {
                        Message msg = new Message();
                        msg.what = MSG_SOFT_INPUT_CHANGED;
                        // Only a height decrease counts as shown, for example 1200 to 700. Any
                        // other resize, including a width-only change, is reported as hidden.
                        msg.arg1 = (h < oldH) ? SOFT_INPUT_SHOWN : SOFT_INPUT_HIDDEN;
                        handler.sendMessage(msg);
                    }
                    lastHeight = h;
                }
            };
        }
    }

    /**
     * 尺寸改变处理
     */
    class ResizeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SOFT_INPUT_CHANGED:
                    //如果不为null，则激发输入法变化事件
                    if (softInputListener != null) {
                        // arg1 is mapped back to a boolean by comparing it with SOFT_INPUT_SHOWN.
                        softInputListener.onSoftInputStateChanged(msg.arg1 == SOFT_INPUT_SHOWN);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * 尺寸改变接口监听
     */
    public interface OnResizeListener {

        /**
         * 尺寸
         *
         * @param w 新的宽度
         * @param h 新的高度
         * @param oldW 原来的宽
         * @param oldH 原来的高
         */
        void onResize(int w, int h, int oldW, int oldH);
    }

    /**
     * 输入法改变接口监听
     */
    public interface OnSoftInputStateChangedListener {

        /**
         * 输入法状态改变
         *
         * @param shown 是否是显示输入法
         */
        void onSoftInputStateChanged(boolean shown);
    }
}
