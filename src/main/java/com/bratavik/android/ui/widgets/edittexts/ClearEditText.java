/*
 * Edit text that puts a clear button in its right compound drawable slot and empties the field
 * when that button is tapped. Focus changes, text changes and setClearEnabled all call
 * updateClearButton, which recomputes visibility from the enabled flag, focus and text length.
 * onTouchEvent treats any touch released over that slot as a tap on the button, and the emptied
 * text then hides it again through the text watcher.
 */
package com.bratavik.android.ui.widgets.edittexts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field with a clear button at its end, shown while it has focus and text; tapping the
 * button empties the field. The button can be switched off (setClearEnabled).
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private boolean clearEnabled = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // Bounds must be set here because setCompoundDrawables uses the drawable's own bounds;
            // the size is 1.2 times the text size, e.g. 40px text gives a 48px square.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // A later call to setOnFocusChangeListener replaces this listener, and the button then
        // stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state, which is hidden because the view has no focus yet.
        updateClearButton();
    }

    /** Whether the clear button may show (it still shows only while focused with text). */
    public void setClearEnabled(boolean clearEnabled) {
        this.clearEnabled = clearEnabled;
        updateClearButton();
    }

    private void updateClearButton() {
        boolean visible = clearEnabled && hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 of the compound drawables is the right slot; the other three are put back
        // unchanged so only the clear button changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot holds a drawable only while the button is visible, so a hidden button
        // never clears the text.
        Drawable end = getCompoundDrawables()[2];
        // The hit area is the drawable's width inside the right padding, e.g. width 600, right
        // padding 20 and a 48px drawable accept x from 532 up.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            // Emptying the text fires onTextChanged, which hides the button again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
