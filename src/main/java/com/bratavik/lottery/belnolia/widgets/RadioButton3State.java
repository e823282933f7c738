package com.bratavik.lottery.belnolia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A sort button with three states: 0 unchecked, 1 checked ascending, 2 checked descending. A tap
 * on an unchecked button checks it ascending; a tap on a checked one flips the direction.
 */
public class RadioButton3State extends RadioButton {

    private int curCheckedState;

    public RadioButton3State(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurCheckedState() {
        return curCheckedState;
    }

    @Override
    public void toggle() {
        if (isChecked()) {
            curCheckedState = curCheckedState == 1 ? 2 : 1;
            setActivated(curCheckedState == 2);
        } else {
            super.toggle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        curCheckedState = !checked ? 0 : (curCheckedState == 0 ? 1 : curCheckedState);
        setActivated(curCheckedState == 2);
    }
}
