/*
 * Turns an array of items into TextViews for a grid, applies optional style settings and reports
 * clicks with the clicked item and its position. Each view is created once through an optional
 * ViewFactory, falling back to a plain TextView, and gets this adapter as its click listener.
 * getView stores the position in a view tag that onClick reads back to find the item. Style
 * setters return early on an unchanged value and otherwise call notifyDataSetChanged so visible
 * cells are rebound.
 */
package com.bratavik.lottery.core.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratavik.lottery.core.ResourceIds;

public class TextGridAdapter<T> extends BaseAdapter implements View.OnClickListener {

	public interface TextFormatter<T> {
		CharSequence format(T item);
	}

	public interface ViewFactory {
		TextView createView(Context context);
	}

	public interface OnItemClickListener<T> {
		void onItemClick(TextView anchor, T item, int position);
	}

	private final Context context;

	private T[] items;

	/**
	 * A value of 0 means unset for each of these; getView then leaves the view's own size, color
	 * or background untouched.
	 */
	private float textSize;
	private int textColor;
	private int backgroundResId;
	private int backgroundColor;

	private ViewFactory viewFactory;
	private TextFormatter<T> formatter;
	private OnItemClickListener<T> listener;

	public TextGridAdapter(Context context) {
		this.context = context;
	}

	public void setItems(T[] items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void setBackgroundRes(int resId) {
		if (this.backgroundResId == resId) {
			return;
		}
		this.backgroundResId = resId;
		this.notifyDataSetChanged();
	}

	public void setTextColor(int color) {
		if (this.textColor == color) {
			return;
		}
		this.textColor = color;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public T getItem(int position) {
		// Positions at or past the count give null instead of throwing.
		return position < getCount() ? items[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView == null) {
			text = createTextView();
			text.setOnClickListener(this);
		} else {
			text = (TextView) convertView;
		}

		// Recycled views keep earlier styling, so resetting a field to 0 does not restore the
		// default on cells already styled.
		if (this.textSize > 0) {
			text.setTextSize(this.textSize);
		}
		if (this.textColor != 0) {
			text.setTextColor(this.textColor);
		}
		// A background resource takes priority; the color is used only when no resource is set.
		if (this.backgroundResId != 0) {
			text.setBackgroundResource(this.backgroundResId);
		} else if (this.backgroundColor != 0) {
			text.setBackgroundColor(this.backgroundColor);
		}

		// The position tag is rewritten on every bind, so a recycled view reports its current
		// position when clicked.
		text.setTag(ResourceIds.IdResources.ids_index, position);

		T item = getItem(position);
		if (this.formatter != null) {
			text.setText(this.formatter.format(item));
		} else {
			// Without a formatter each item must be non-null, because toString is called on it
			// directly.
			text.setText(item.toString());
		}

		return text;
	}

	@Override
	public void onClick(View v) {
		if (this.listener == null) {
			return;
		}
		// Reads back the tag written in getView; the cast requires it to be an Integer.
		int index = (Integer) v.getTag(ResourceIds.IdResources.ids_index);
		this.listener.onItemClick((TextView) v, this.getItem(index), index);
	}

	public void setViewFactory(ViewFactory viewFactory) {
		if (this.viewFactory == viewFactory) {
			return;
		}
		this.viewFactory = viewFactory;
		this.notifyDataSetChanged();
	}

	protected TextView createTextView() {
		TextView text = null;
		if (viewFactory != null) {
			text = viewFactory.createView(this.context);
		}
		// A factory that returns null falls back to a plain TextView, so getView always receives a
		// view.
		if (text == null) {
			text = new TextView(this.context);
		}
		return text;
	}

	public void setFormatter(TextFormatter<T> formatter) {
		this.formatter = formatter;
		this.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener<T> listener) {
		// No notifyDataSetChanged here: every view already routes clicks to this adapter, which
		// reads the listener when a click happens.
		this.listener = listener;
	}

	/**
	 * Has an effect only while no background resource is set, because getView prefers the
	 * resource.
	 */
	public void setBackgroundColor(int color) {
		if (this.backgroundColor == color) {
			return;
		}
		this.backgroundColor = color;
		this.notifyDataSetChanged();
	}

	public void setTextSize(float textSize) {
		if(this.textSize == textSize){
			return;
		}
		this.textSize = textSize;
		this.notifyDataSetChanged();
	}
}
