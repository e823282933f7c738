/*
 * Shows one shared popup grid of text items next to an anchor view, tagged with an integer index
 * saying which anchor opened it. toggle builds a TextGridAdapter, a NoScrollGridView and a
 * PopupWindow on first use, lets the PopupCallback fill the adapter through onPopupOpen, then
 * places the window above or below the anchor. Item clicks reach this class as the adapter's
 * listener and are forwarded with the index stored at the last open, so the callback knows which
 * anchor the choice belongs to.
 */
package com.bratavik.lottery.core.popup;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.NoScrollGridView;

public class GridPopup<T> implements TextGridAdapter.OnItemClickListener<T> {

	public interface PopupCallback<T> {

		void onPopupOpen(int index, View anchor, GridView popupView, TextGridAdapter<T> adapter);

		void onPopupItemClick(int index, TextView anchor, T item, int position);
	}

	private final Activity activity;
	/**
	 * Screen size is read once in the constructor and reused for the popup width and for
	 * placement.
	 */
	private final int screenWidth;
	private final int screenHeight;

	private PopupCallback<T> callback;
	private PopupWindow popupWindow;

	/**
	 * Index of the anchor that last opened the popup; 0 before any toggle and kept after
	 * dismissal, so it is what the next toggle compares against.
	 */
	private int selectedIndex;

	private TextGridAdapter<T> adapter;
	private GridView gridView;

	public GridPopup(Activity activity) {
		this.activity = activity;

		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
	}

	private void createPopup() {
		this.adapter = new TextGridAdapter<T>(this.activity);
		this.adapter.setOnItemClickListener(this);
		this.gridView = new NoScrollGridView(activity);
		this.gridView.setAdapter(this.adapter);
		// Width is the screen width minus 10 pixels, e.g. 1070 on a 1080-pixel screen; height
		// follows the grid's content.
		this.popupWindow = new PopupWindow(this.gridView, this.screenWidth - 10, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setCallback(PopupCallback<T> callback) {
		this.callback = callback;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	/**
	 * Returns true only when it closed a popup that was visible.
	 */
	public boolean dismissIfShowing() {
		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
			return true;
		}
		return false;
	}

	/**
	 * Toggling the index that is already showing closes the popup. Any other index reopens it at
	 * the new anchor. The first call, whatever its index, calls onPopupOpen before the popup is
	 * shown.
	 */
	public void toggle(int index, View anchor) {
		boolean open = true;
		boolean created = this.popupWindow == null;
		if (created) {
			createPopup();
		}
		// A new index refills the grid through onPopupOpen even if the popup is showing, after
		// dismissing it so it can be shown at the new anchor.
		if (created || this.selectedIndex != index) {
			if (this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
			if (this.callback != null) {
				this.callback.onPopupOpen(index, anchor, this.gridView, this.adapter);
			}
		} else if (this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
			open = false;
		}

		if (!open) {
			return;
		}

		this.selectedIndex = index;

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		// Example: screen height 1920, anchor top at 1500 with height 100 gives a center of 1550,
		// above 960, so the bottom branch runs with offset 1920 - 1500 = 420, putting the popup's
		// bottom edge at the anchor's top.
		int anchorYCenter = location[1] + anchor.getHeight() / 2;

		// show above the anchor when it sits in the lower half of the screen, otherwise below it
		if (anchorYCenter > this.screenHeight / 2) {
			this.popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, this.screenHeight - location[1]);
		} else {
			this.popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + anchor.getHeight());
		}
	}

	@Override
	public void onItemClick(TextView anchor, T item, int position) {
		if (this.callback == null) {
			return;
		}
		// Uses the stored index rather than anything from the clicked view, so it reports the
		// anchor that opened the popup.
		this.callback.onPopupItemClick(this.selectedIndex, anchor, item, position);
	}

}
