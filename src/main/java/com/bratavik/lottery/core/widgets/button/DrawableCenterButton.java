package com.bratavik.lottery.core.widgets.button;

import android.content.Context;
import android.util.AttributeSet;

import com.bratavik.lottery.core.widgets.DrawableCenterTextView;

/**
 * A clickable text with its left drawable centred together with the text.
 */
public class DrawableCenterButton extends DrawableCenterTextView {
    public DrawableCenterButton(Context context) {
        this(context, null);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
