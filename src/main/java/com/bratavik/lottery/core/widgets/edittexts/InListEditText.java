package com.bratavik.lottery.core.widgets.edittexts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

/**
 * An EditText placed in a list row (the share-buy password of the scheme details). A list that
 * relayouts its rows takes the focus away; this field takes it back while it is being typed in.
 */
public class InListEditText extends EditText {
    private boolean typing;

    public InListEditText(Context context) {
        super(context);
    }

    public InListEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        typing = hasFocus();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && typing && isAttachedToWindow()) {
            // Taken away by a relayout of the list while typing: take it back.
            typing = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!focusMovedElsewhere()) {
                        requestFocus();
                    }
                }
            });
        }
    }

    private boolean focusMovedElsewhere() {
        View focused = getRootView().findFocus();
        if (focused == null) {
            return false;
        }
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p == focused) {
                return false;
            }
        }
        return true;
    }
}
