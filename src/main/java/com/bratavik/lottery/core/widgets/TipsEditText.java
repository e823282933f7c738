package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The input field of the register form; it is placed from layout XML and read as an EditText.
 */
public class TipsEditText extends EditText {

    public TipsEditText(Context context) {
        super(context);
    }

    public TipsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
