/*
 * Shows a popup centered over the given root view that holds two hint panels, one for recording
 * and one for cancelling, and makes exactly one of them visible. curType records which panel is
 * showing, so a repeated request for the same mode returns early. Switching between the two modes
 * reuses the open window and only flips panel visibility. close() dismisses the window and drops
 * every cached view, so the next show inflates a new layout.
 */
package com.bratavik.android.im.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bratavik.android.im.R;

/**
 * @desc 声音录制popup，显示录制时或者隐藏按住取消时的提示窗口
 */
public class AudioPopup {

    /**
     * Values for curType. Because curType is an int field it starts at 0, which is TYPE_CLOSED, so
     * a new instance counts as closed.
     */
    private static int TYPE_CLOSED = 0;
    private static int TYPE_RECORDING = 1;
    private static int TYPE_CANCEL = 2;

    private PopupWindow popupWindow;
    private View cancelContainer;
    private View recordingContainer;

    private int curType;

    /**
     * Inflates the layout on every call. The containers and the window are taken from that layout
     * only when their fields are still null, so while a window is open the panels first shown keep
     * being used.
     */
    private void showLayout(View activityRootView, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_audio_record_popup, null);
        if (cancelContainer == null) {
            cancelContainer = view.findViewById(R.id.audio_popup_cancel);
        }
        if (recordingContainer == null) {
            recordingContainer = view.findViewById(R.id.audio_popup_recording);
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAtLocation(activityRootView, Gravity.CENTER, 0, 0);
        }
    }

    public void close() {
        if (curType == TYPE_CLOSED) {
            return;
        }
        // The state is marked closed before dismissing, so a second close() returns at the guard
        // above.
        curType = TYPE_CLOSED;

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            // 容器属于已关闭的窗口，下次显示时重新获取
            cancelContainer = null;
            recordingContainer = null;
        }
    }

    public void showCancel(View activityRootView, Context context) {
        if (activityRootView == null || context == null) {
            return;
        }
        // Only a request for the mode already showing stops here. Coming from recording or closed
        // goes on to showLayout.
        if (curType == TYPE_CANCEL) {
            return;
        }
        showLayout(activityRootView, context);
        if (cancelContainer != null) {
            cancelContainer.setVisibility(View.VISIBLE);
        }
        if (recordingContainer != null) {
            recordingContainer.setVisibility(View.GONE);
        }
        // The mode is recorded only after the views are set, and only once both arguments passed
        // the null check.
        curType = TYPE_CANCEL;
    }

    public void showRecording(View activityRootView, Context context) {
        if (activityRootView == null || context == null) {
            return;
        }
        if (curType == TYPE_RECORDING) {
            return;
        }
        showLayout(activityRootView, context);
        if (cancelContainer != null) {
            cancelContainer.setVisibility(View.GONE);
        }
        if (recordingContainer != null) {
            recordingContainer.setVisibility(View.VISIBLE);
        }
        curType = TYPE_RECORDING;
    }

}
