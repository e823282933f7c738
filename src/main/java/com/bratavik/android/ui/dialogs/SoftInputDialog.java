/*
 * A Dialog that hides the soft keyboard when a touch starts outside the EditText that has focus.
 * Each ACTION_DOWN is checked against that view's window bounds before the event is passed on
 * unchanged.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 收起键盘的Dialog
 */

public class SoftInputDialog extends Dialog {

    public SoftInputDialog(Context context) {
        super(context);
    }

    public SoftInputDialog(Context context,
                           int themeResId) {
        super(context, themeResId);
    }

    protected SoftInputDialog(Context context,
                              boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 判断点击位置是否在获取焦点的EditText之外
     *
     * @param v     获取焦点的视图
     * @param event 当前事件
     * @return true 区域在EditText外，否则false
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // Builds the view's bounds from its window position and size. For a view at (100, 200)
            // sized 300×50, the inside box is x 100–400, y 200–250.
            int[] location = {0, 0};
            v.getLocationInWindow(location);

            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        // When something other than an EditText has focus, the keyboard is never hidden.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked; moves and ups are not.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (null != v && isTouchOutsideEditText(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }

        // The event is always passed on, so the touch still reaches the dialog's views after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软键盘
     *
     * @param windowToken 获取焦点的View的WindowToken
     */
    private void hideSoftInput(IBinder windowToken) {
        // A detached view has no window token, and nothing is hidden then.
        if (windowToken == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS, a keyboard opened with SHOW_FORCED stays up.
        manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
