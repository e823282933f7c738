/*
 * Holder that keeps a direct reference to a TextView inside the row, supplied by the caller, so
 * binders can set text without searching the view tree.
 */
package com.bratavik.lottery.core.widgets.paging;

import android.view.View;
import android.widget.TextView;

public class TextViewHolder<VIEW_TYPE extends View> extends ViewHolder<VIEW_TYPE> {
    private final TextView textView;

    public TextViewHolder(VIEW_TYPE view, TextView textView) {
        super(view);
        this.textView = textView;
    }

    /**
     * Returns the raw type, so callers get unchecked generics.
     */
    public static <VIEW_TYPE extends View> TextViewHolder create(VIEW_TYPE view, TextView tv) {
        return new TextViewHolder<>(view, tv);
    }

    public TextView getTextView() {
        return textView;
    }
}
