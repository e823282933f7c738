/*
 * Builds this LinearLayout's children once from a BaseAdapter. setAdapter clears the layout, then
 * adds each item's view with equal weight and puts a one-pixel-wide view painted with the divider
 * drawable between neighbouring items. The divider drawable and its margins are read only while
 * setAdapter runs, so they must be set before it to have any effect. The two public constructors
 * start with a red divider and 6-pixel top and bottom margins.
 */
package com.bratavik.lottery.core.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class AutoAjustView extends LinearLayout {

	public AutoAjustView(Context context) {
		this(context, null);
	}

	public AutoAjustView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDivider(Color.RED);

		dividerMarginTop = 6;
		dividerMarginBottom = 6;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private AutoAjustView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private AutoAjustView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	protected Drawable mDivider;

	protected int dividerMarginTop;

	protected int dividerMarginBottom;

	public void setDivider(Drawable drawable) {
		mDivider = drawable;
		invalidate();
	}

	public void setDivider(int color) {
		setDivider(new ColorDrawable(color));
	}

	public void setDividerMarginBottom(int marginBottom) {
		dividerMarginBottom = marginBottom;
	}

	public void setDividerMarginTop(int marginTop) {
		dividerMarginTop = marginTop;
	}

	public BaseAdapter adapter;

	public void setAdapter(BaseAdapter adapter) {
		// A null adapter, or one equal to the current adapter, leaves the existing children
		// untouched, so passing the same adapter again never rebuilds the views.
		if (adapter == null || adapter.equals(this.adapter)) {
			return;
		}
		this.adapter = adapter;
		removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 on every item shares the spare space equally; for example, three items each get
		// a third.
		params.weight = 1;
		int count = adapter.getCount();
		// One params object is shared by all dividers: 1 pixel wide and stretched to the layout's
		// height minus the two margins.
		LayoutParams dividerParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
		dividerParams.bottomMargin = dividerMarginBottom;
		dividerParams.topMargin = dividerMarginTop;
		for (int i = 0; i < count; i++) {
			// Skipping index 0 puts dividers only between items, so n items get n-1 dividers, and
			// none at all when mDivider is null.
			if (mDivider != null && i != 0) {
				View divider = new View(getContext());
				divider.setBackgroundDrawable(mDivider);
				divider.setLayoutParams(dividerParams);
				addView(divider);
			}
			// getView gets no convertView and no parent, so the adapter inflates a fresh view for
			// every item.
			addView(this.adapter.getView(i, null, null), params);
		}
	}
}
