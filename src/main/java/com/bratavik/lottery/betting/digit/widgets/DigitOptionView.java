/*
 * Builds a vertical cell of two stacked TextViews, a 16sp number above a 10sp miss value, and
 * shows the number's state through setOptionState. The state sets both the view's selected flag
 * and the number's colours. OPTIONAL and REQUIRED paint a solid colour with white text. NORMAL
 * uses the drawable given to setOptionBackground, or plain white if there is none. The constructor
 * and setOptionBackground both go through setOptionState, so the colours match the stored state
 * and background together; subclasses reach the miss TextView through getMissTextView.
 */
package com.bratavik.lottery.betting.digit.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.digit.defines.OptionState;

/**
 * One number cell of a digit lottery: the number, coloured by its state (red when picked, blue
 * when required), and its miss value under it.
 */
public class DigitOptionView extends LinearLayout {
    private final TextView optionText;
    private final TextView missText;
    /**
     * Kept so that each later switch back to NORMAL applies it again; the coloured states ignore
     * it but leave it stored.
     */
    private Drawable optionBackground;
    /**
     * Not null once the constructor has run, because setOptionState turns null into NORMAL.
     */
    private OptionState state = OptionState.NORMAL;

    public DigitOptionView(Context context) {
        this(context, null);
    }

    public DigitOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        optionText = new TextView(context);
        optionText.setGravity(Gravity.CENTER);
        optionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(optionText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        missText = new TextView(context);
        missText.setGravity(Gravity.CENTER);
        missText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        missText.setTextColor(ContextCompat.getColor(context, R.color.betting_lottery_details_scheme_content_tips));
        addView(missText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Applies the NORMAL look at creation; optionBackground is still null here, so the number
        // starts on white.
        setOptionState(OptionState.NORMAL);
    }

    public void setOption(CharSequence option) {
        optionText.setText(option);
    }

    public CharSequence getOption() {
        return optionText.getText();
    }

    /**
     * A background drawn while the number is not picked, in place of the plain one.
     */
    public void setOptionBackground(Drawable background) {
        optionBackground = background;
        // Running the current state again shows a new background at once when the cell is NORMAL,
        // and only stores it otherwise; passing null brings back the white background on the next
        // NORMAL render.
        setOptionState(state);
    }

    public void setOptionState(OptionState state) {
        this.state = state == null ? OptionState.NORMAL : state;
        // Selected is true for every state but NORMAL; on a ViewGroup the flag also passes to both
        // TextViews, so any state-dependent drawables or colours in them follow it.
        setSelected(this.state != OptionState.NORMAL);
        switch (this.state) {
            case OPTIONAL:
                optionText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.betting_digit_text_remarkable));
                optionText.setTextColor(Color.WHITE);
                break;
            case REQUIRED:
                optionText.setBackgroundColor(ContextCompat.getColor(getContext(),
                        R.color.betting_digit_two_selection_second_selection_text));
                optionText.setTextColor(Color.WHITE);
                break;
            // Reached by NORMAL and by any state not listed above.
            default:
                if (optionBackground != null) {
                    optionText.setBackgroundDrawable(optionBackground);
                } else {
                    optionText.setBackgroundColor(Color.WHITE);
                }
                optionText.setTextColor(ContextCompat.getColor(getContext(), R.color.betting_scheme_cell_text));
                break;
        }
    }

    public OptionState getOptionState() {
        return state;
    }

    public void setMissText(CharSequence text) {
        missText.setText(text);
    }

    public void setIsHaveMiss(boolean haveMiss) {
        // GONE, unlike INVISIBLE, frees the miss line's space, so the cell shrinks to the number
        // alone.
        missText.setVisibility(haveMiss ? VISIBLE : GONE);
    }

    protected TextView getMissTextView() {
        return missText;
    }
}
