/*
 * RelativeLayout implementing Checkable. It keeps its own checked flag and adds state_checked to
 * its drawable state when checked, so a state-list background follows it. Every change is pushed
 * to direct children that are Checkable. The starting value can come from a "checked" XML
 * attribute, and accessibility events carry the flag.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.bratavik.lottery.core.ResourceIds;

public class CheckedRelativeLayout extends RelativeLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    private boolean checked;

    public CheckedRelativeLayout(Context context) {
        super(context);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Reads the boolean from the app's Checkable styleable with false as default, then recycles
     * the array; with false nothing changes, since checked already starts false.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
            ResourceIds.StyleableIds.Checkable);
        setChecked(typedArray.getBoolean(ResourceIds.StyleableIds.Checkable_checked, false));
        typedArray.recycle();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // When the base dispatch already reports the event as populated, true is returned without
        // writing the checked flag into it.
        boolean superResult = super.dispatchPopulateAccessibilityEvent(event);
        if (superResult) {
            return true;
        }
        event.setChecked(checked);
        return false;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the merged drawable state, including state_checked, onto the background so a
        // selector background redraws for the new state.
        if (getBackground() != null) {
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
        // Asks for one extra slot so state_checked can be merged into the array without running
        // out of room.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early on an unchanged value avoids refreshing the drawable state and
        // re-setting children.
        if (this.checked == checked) {
            return;
        }

        this.checked = checked;
        refreshDrawableState();

        int childCount = getChildCount();
        // Only direct children are set; deeper views change only through a Checkable child that
        // forwards the value, as this class does.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child instanceof Checkable) {
                ((Checkable) child).setChecked(this.checked);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
