/*
 * Pins a header view over the top of an ExpandableListView, showing the group of the first visible
 * row. The list registers itself as its own scroll listener and passes events on to any listener
 * set by a caller. Each scroll moves the header into place and reports the current group to a
 * HeaderUpdateListener. Touches inside the header are taken over, either clicking a clickable
 * child view or expanding and collapsing that group. The header is measured, laid out and drawn
 * only after showHeader has been called.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	private int headerWidth;
	private int headerHeight;
	private View headerView;
	private boolean headerPressed = false;
	private View pressedView;
	/**
	 * When true, a tap on the header that misses its clickable children toggles the group under
	 * the tap.
	 */
	protected boolean headerGroupClickable = true;
	private boolean headerShown = false;

	public static interface HeaderUpdateListener {
		public View getHeaderView();

		public void onHeaderUpdated(View headerView, int groupPosition);
	}

	private HeaderUpdateListener headerListener;
	private OnScrollListener scrollListener;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		initView();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private boolean isPointInView(View v, int x, int y) {
		// Only clickable views count as hits, and the bounds check includes the edges on all four
		// sides.
		return v.isClickable()
				&& y >= v.getTop()
				&& y <= v.getBottom()
				&& x >= v.getLeft()
				&& x <= v.getRight();
	}

	private void initView() {
		this.setFadingEdgeLength(0);
		this.setOnScrollListener(this);
	}

	public void hideHeader() {
		this.headerShown = false;
	}

	public void refreshHeader() {
		this.updateHeaderPosition();
		// Redraws only the header rectangle, not the whole list.
		this.invalidate(new Rect(0, 0, headerWidth, headerHeight));
	}

	public void showHeader() {
		this.headerShown = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (headerView != null && headerShown) {
			// Drawn after the list children so the header covers the top rows.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		final int itemPosition = pointToPosition(x, y);
		// Touches over the header never reach the list. Pressing remembers the view under the
		// finger, and releasing over that same clickable view clicks it.
		if (headerView != null && headerShown && y >= headerView.getTop()
				&& y <= headerView.getBottom()) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				pressedView = findTouchedView(headerView, x, y);
				headerPressed = true;
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				final View v = findTouchedView(headerView, x, y);
				if (v == pressedView && pressedView.isClickable()) {
					pressedView.performClick();
					this.invalidate(new Rect(0, 0, headerWidth, headerHeight));
				} else if (headerGroupClickable) {
					// Releasing elsewhere in the header toggles the group of the list row under
					// the finger, but only when the press also began over the header.
					final long longPos = getExpandableListPosition(itemPosition);
					final int group = ExpandableListView
							.getPackedPositionGroup(longPos);
					if (group != -1 && headerPressed) {
						if (isGroupExpanded(group)) {
							collapseGroup(group);
						} else {
							expandGroup(group);
						}
					}
				}
				headerPressed = false;
			}
			return true;
		}
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null && headerShown) {
			int headerTop = headerView.getTop();
			// Keeps the header's current top, which updateHeaderPosition may have made negative,
			// so a new layout does not undo the push-up.
			headerView.layout(0, headerTop, headerWidth, headerHeight + headerTop);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null && headerShown) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Repositions the header only when the list has items, and always passes the event on to
		// the caller's listener.
		if (totalItemCount > 0) {
			updateHeaderPosition();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void setHeaderGroupClickable(boolean clickable) {
		headerGroupClickable = clickable;
	}

	public void setOnHeaderUpdateListener(HeaderUpdateListener headerListener) {
		this.headerListener = headerListener;
		// A null listener removes the header and zeroes its size. Otherwise the new header is
		// filled at once for the group of the first visible row.
		if (headerListener == null) {
			headerView = null;
			headerWidth = headerHeight = 0;
			return;
		}
		headerView = headerListener.getHeaderView();
		final int firstVisPos = getFirstVisiblePosition();
		final int group = getPackedPositionGroup(getExpandableListPosition(firstVisPos));
		headerListener.onHeaderUpdated(headerView, group);
		requestLayout();
		postInvalidate();
	}

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// Keeps a caller's listener for forwarding but always registers this view as the real one.
		// Passing this view itself, as initView does, clears the forwarded listener.
		if (onScrollListener != this) {
			this.scrollListener = onScrollListener;
		} else {
			this.scrollListener = null;
		}
		super.setOnScrollListener(this);
	}

	public void setGroupClickListener(OnGroupClickListener listener,
			boolean headerClickable) {
		headerGroupClickable = headerClickable;
		super.setOnGroupClickListener(listener);
	}

	protected void updateHeaderPosition() {
		if (headerView != null && headerShown) {
			final int pos = getFirstVisiblePosition();
			final int group = getPackedPositionGroup(getExpandableListPosition(pos));
			final int nextgroup = getPackedPositionGroup(getExpandableListPosition(pos + 1));
			// When the second visible row starts the next group, the header slides up as that row
			// nears the top. With header height 60 and row top 40, y is 20 and the header spans
			// -20 to 40.
			if (nextgroup == group + 1) {
				final View view = getChildAt(1);
				if (view == null) {
					return;
				}
				final int bottom = view.getTop();
				if (bottom <= headerHeight) {
					int y = headerHeight - view.getTop();
					headerView.layout(0, -y, headerWidth, headerHeight - y);
				} else {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
			} else {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}

			if (headerListener != null) {
				headerListener.onHeaderUpdated(headerView, group);
			}
		}
	}

	private View findTouchedView(View v, int x, int y) {
		// Searches from the last child to the first, so views drawn later win. Coordinates are
		// converted into each group's local space by subtracting its left and top and adding its
		// scroll.
		if (!(v instanceof ViewGroup)) {
			return v;
		}
		final ViewGroup vg = (ViewGroup) v;
		final int count = vg.getChildCount();
		final boolean childOrdered = isChildrenDrawingOrderEnabled();
		final int localX = x - vg.getLeft() + vg.getScrollX();
		final int localY = y - vg.getTop() + vg.getScrollY();
		View target = null;
		for (int i = count - 1; i >= 0; i--) {
			final int idx = childOrdered ? getChildDrawingOrder(count, i) : i;
			final View child = vg.getChildAt(idx);
			final View view = findTouchedView(child, localX, localY);
			// A child counts as the hit if a deeper view was found under it, or if it is clickable
			// and contains the point. Otherwise the group itself is returned.
			if (view != child || isPointInView(view, localX, localY)) {
				target = view;
				break;
			}
		}
		if (target == null) {
			target = vg;
		}

		return target;
	}
}
