/*
 * Base holder that links itself to its view: the constructor stores the holder as a keyed tag, and
 * getHolder reads it back when a view is recycled.
 */
package com.bratavik.lottery.core.widgets.paging;

import android.view.View;

import com.bratavik.lottery.core.ResourceIds;

public class ViewHolder<VIEW_TYPE extends View> {
    public final VIEW_TYPE view;

    public ViewHolder(VIEW_TYPE view) {
        this.view = view;
        attachTo(this.view);
    }

    @SuppressWarnings("unchecked")
    public static <VIEW_HOLDER extends ViewHolder<? extends View>> VIEW_HOLDER getHolder(final View view) {
        if (view == null) {
            return null;
        } else {
            // The cast is unchecked, so the caller's expected type must match the holder that
            // created the view.
            return (VIEW_HOLDER) view.getTag(ResourceIds.id.core_tags_view_holder);
        }
    }

    protected void attachTo(View view) {
        // A keyed tag leaves the view's plain tag free for other uses.
        view.setTag(ResourceIds.id.core_tags_view_holder, this);
    }

    public VIEW_TYPE getView() {
        return this.view;
    }
}
