/*
 * Groups the root view of a two-option betting widget with both option views and their text views,
 * and tracks one option as highlighted. Everything except the highlight is fixed at construction.
 * Callers read the parts through getters and switch the highlight with setHighlightOption.
 */
package com.bratavik.lottery.betting.sports.holder;

import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

public class BettingOptionViewHolder {
    private final View rootView;
    private final SportsBettingOptionView firstOption;
    private final TextView firstText;
    private final SportsBettingOptionView secondOption;
    private final TextView secondText;

    /**
     * The only mutable state. It is null until setHighlightOption runs, and the setter accepts any
     * view, not only the two options held here.
     */
    private SportsBettingOptionView highlightOption;

    public BettingOptionViewHolder(View rootView, SportsBettingOptionView firstOption, TextView firstText, SportsBettingOptionView secondOption, TextView secondText) {
        this.rootView = rootView;
        this.firstOption = firstOption;
        this.firstText = firstText;
        this.secondOption = secondOption;
        this.secondText = secondText;
    }

    public SportsBettingOptionView getHighlightOption() {
        return highlightOption;
    }

    public TextView getFirstText() {
        return firstText;
    }

    public SportsBettingOptionView getFirstOption() {
        return firstOption;
    }

    public TextView getSecondText() {
        return secondText;
    }

    public SportsBettingOptionView getSecondOption() {
        return secondOption;
    }

    public View getRootView() {
        return rootView;
    }

    public void setHighlightOption(SportsBettingOptionView highlightOption) {
        this.highlightOption = highlightOption;
    }
}
