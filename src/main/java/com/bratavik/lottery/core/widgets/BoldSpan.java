/*
 * A StyleSpan fixed to Typeface.BOLD, so callers pass no style argument.
 */
package com.bratavik.lottery.core.widgets;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * Bold text.
 */
public class BoldSpan extends StyleSpan {
    public BoldSpan() {
        super(Typeface.BOLD);
    }
}
