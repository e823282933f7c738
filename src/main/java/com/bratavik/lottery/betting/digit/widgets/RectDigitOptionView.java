/*
 * Extends the digit cell with a third 10sp TextView for a description, placed between the number
 * and the miss value; setDesc only sets its text.
 */
package com.bratavik.lottery.betting.digit.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bratavik.android.lottery.R;

/**
 * A rectangular number cell that also shows a description, such as the prize of a sum.
 */
public class RectDigitOptionView extends DigitOptionView {
    private final TextView descText;

    public RectDigitOptionView(Context context) {
        this(context, null);
    }

    public RectDigitOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        descText = new TextView(context);
        descText.setGravity(Gravity.CENTER);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        descText.setTextColor(ContextCompat.getColor(context, R.color.betting_lottery_details_scheme_content_tips));
        // Index 1 puts the description after the number (child 0) and before the miss text. The
        // parent constructor added the miss text as child 1; it now moves to 2.
        addView(descText, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDesc(CharSequence desc) {
        descText.setText(desc);
    }
}
