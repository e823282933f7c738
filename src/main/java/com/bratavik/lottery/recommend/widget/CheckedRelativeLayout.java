/*
 * A RelativeLayout that keeps a boolean checked flag and exposes it as the checked drawable state,
 * so backgrounds and state lists can react to it, and reports it to accessibility. setChecked is
 * the only place the flag changes. It refreshes the drawable state, which makes the framework call
 * onCreateDrawableState, and it pushes the new value to each direct child that is itself
 * Checkable. The constructors that take an AttributeSet can read a starting value from the
 * Checkable_checked XML attribute.
 */
package com.bratavik.lottery.recommend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.bratavik.lottery.recommend.R;

/**
 * Checkable RelativeLayout.
 */
public class CheckedRelativeLayout extends RelativeLayout implements Checkable {

    /**
     * Merged into the drawable state by onCreateDrawableState while the layout is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Starts false, so the one-argument constructor, which reads no attributes, yields an
     * unchecked layout.
     */
    private boolean checked = false;

    public CheckedRelativeLayout(Context context) {
        super(context);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Reads the initial checked state from the XML attributes.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        // Attributes are null when the view is built in code, so there is nothing to read and
        // checked stays false.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Checkable);
        final boolean checked = a.getBoolean(R.styleable.Checkable_checked, false);
        // Going through setChecked means a true value from XML also refreshes drawable state and
        // checks children; false matches the default and does nothing.
        setChecked(checked);
        a.recycle();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        boolean populated = super.dispatchPopulateAccessibilityEvent(event);

        // The checked flag is written only if super reports that no child populated the event.
        if (populated == false) {
            event.setChecked(checked);
        }
        return populated;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (getBackground() != null) {
            // The current drawable state, which includes the checked state while checked, is
            // pushed to the background explicitly.
            int[] myDrawableState = getDrawableState();
            getBackground().setState(myDrawableState);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so merging the single-entry CHECKED_STATE_SET fits into the
        // returned array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // The guard skips the refresh and the child loop when the value is unchanged.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            int count = getChildCount();
            // Only direct children are visited; a Checkable nested inside a non-Checkable child
            // group is not updated.
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child != null && child instanceof Checkable) {
                    ((Checkable) child).setChecked(this.checked);
                }
            }
        }
    }


    @Override
    public void toggle() {
        // Flips through setChecked, so the drawable refresh and child propagation happen here as
        // well.
        setChecked(!checked);
    }
}
