/*
 * Shows a PopupWindow just below a target view, choosing the placement call by API level.
 */
package com.bratavik.android.ui.popup;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupHelper {

    /**
     * 显示一个popup
     * @param popupWindow popup 对象
     * @param targetView 相对于目标视图显示
     */
    public static void showPopup(PopupWindow popupWindow, View targetView) {
        showPopup(popupWindow, targetView, 0, 0);
    }

    /**
     * 显示一个popup
     * @param popupWindow popup 对象
     * @param targetView 相对于目标视图显示
     * @param offsetX  x 轴偏移量
     * @param offsetY  y 轴偏移量
     */
    public static void showPopup(PopupWindow popupWindow, View targetView, int offsetX, int offsetY) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(targetView, offsetX, offsetY);
        }
        else{
            // On API 24 the popup is placed at absolute screen coordinates: y is the target's top
            // on screen plus its measured height plus offsetY, while x is offsetX alone, not
            // relative to the target.
            if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N) {
                int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                int popHeight = targetView.getMeasuredHeight();
                popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, offsetX, location[1] + popHeight + offsetY);
            }
            else{
                Rect visibleFrame = new Rect();
                targetView.getGlobalVisibleRect(visibleFrame);
                // Above API 24 the offset shrinks the height instead of moving the popup. For
                // example, a 1920 px screen, visible bottom 400 and offsetY 20 give height 1500,
                // and the drop-down then uses a y offset of 0.
                int height = targetView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom - offsetY;
                // 设置popupwindow显示的窗口高度
                popupWindow.setHeight(height);
                popupWindow.showAsDropDown(targetView, offsetX, 0);
            }
        }
    }
}
