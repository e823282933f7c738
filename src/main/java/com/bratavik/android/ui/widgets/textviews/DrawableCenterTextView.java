/*
 * TextView that centres its text together with its left and right compound drawables. After each
 * measure it works out the width left over once text, drawables and their padding are taken out,
 * and it sets half of that as the left and right padding. Centring is on by default, can be turned
 * off through an XML attribute or the setter, and only applies when at least one side drawable
 * exists.
 */
package com.bratavik.android.ui.widgets.textviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bratavik.android.ui.R2;

public class DrawableCenterTextView extends TextView {
    private boolean drawableCenterEnabled = true;

    public DrawableCenterTextView(final Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(final Context context, final AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's standard TextView styling for views inflated
        // from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableCenterTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // attrs is null when the view is built in code, and then the default of true stands.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.Bratavik_DrawableCenterTextView);
            drawableCenterEnabled = a.getBoolean(R2.styleable.Bratavik_DrawableCenterTextView_drawableCenterEnabled, drawableCenterEnabled);
            a.recycle();
        }
    }

    public boolean getDrawableCenterEnabled() {
        return drawableCenterEnabled;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawableCenterEnabled) {
            final Drawable[] drawables = getCompoundDrawables();
            // Compound drawables come in left, top, right, bottom order, so indices 0 and 2 are
            // the horizontal ones.
            final Drawable drawableLeft = drawables[0];
            final Drawable drawableRight = drawables[2];
            if (drawableLeft != null || drawableRight != null) {
                // Measures the whole text as one line, ignoring wrapping.
                final float textWidth = getPaint().measureText(getText(), 0, getText().length());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth =0;
                int bodyWidth ;

                // Example: width 300, text 100, left drawable 24 with padding 8, no right
                // drawable: 300-100-32 = 168, so each side gets 84. An odd remainder loses one
                // pixel to integer division.
                bodyWidth = getMeasuredWidth() - (int) textWidth;
                if (drawableLeft != null) {
                    drawableWidth = drawableLeft.getIntrinsicWidth();
                    bodyWidth -= drawableWidth + drawablePadding;
                }

                if (drawableRight != null) {
                    bodyWidth -= drawableRight.getIntrinsicWidth() + drawablePadding;
                }

                final int x = bodyWidth / 2;
                // Top and bottom padding are kept; only the horizontal padding is replaced.
                setPadding(x, getPaddingTop(), x, getPaddingBottom());
            }
        }
    }

    public void setDrawableCenterEnabled(final boolean centerDrawable) {
        drawableCenterEnabled = centerDrawable;
        // requestLayout makes onMeasure run again so the new setting takes effect.
        requestLayout();
    }
}
