package com.bratavik.android.ui.utils;

import android.view.View;

/**
 * Typed view lookup.
 */
public final class ViewUtil {

    /**
     * @return the descendant of parent with this id as the given type, or null when there is none.
     */
    public static <T extends View> T find(View parent, int id, Class<T> type) {
        return type.cast(parent.findViewById(id));
    }

    private ViewUtil() {
    }
}
