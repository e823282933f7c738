package com.bratavik.android.ui.widgets.ptr;

import android.view.View;

/**
 * Checks for {@link PtrCheckHandler}s.
 */
public class PtrUtils {

    /**
     * True when the content is scrolled to its top, so pulling moves the frame and not the content.
     */
    public static boolean canContentPullDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    /**
     * True when the content can be pulled: it is scrolled to its top.
     */
    public static boolean canPullContent(PtrFrameLayout frame, View content, View header) {
        return canContentPullDown(frame, content, header);
    }
}
