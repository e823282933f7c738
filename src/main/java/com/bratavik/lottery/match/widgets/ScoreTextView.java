/*
 * Draws a line of text followed by a score icon that is pushed to the view's right edge, built as
 * one spannable string in setScoreText. initSizes fixes the badge text size and the icon size at
 * construction. The right alignment only works when the view's width is known, either from
 * measurement or from a fixed layout width.
 */
package com.bratavik.lottery.match.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.widgets.IndentSpan;
import com.bratavik.lottery.core.widgets.ScoreIconSpan;
import com.bratavik.lottery.match.MatchResources;

public class ScoreTextView extends TextView {
    /**
     * Text size handed to ScoreIconSpan, from DensityUtil.dip2px(context, 13), computed once per
     * view.
     */
    private int textSize;
    private int iconSize;

    /**
     * Passed to ScoreIconSpan as its colour argument.
     */
    private final static int NO_COLOR = -1;

    public ScoreTextView(Context context) {
        super(context);
        initSizes(context);
    }

    private void initSizes(Context context) {
        textSize = DensityUtil.dip2px(context, 13);
        iconSize = DensityUtil.dip2px(context, 16);
    }

    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
    }

    public void setScoreText(final String duration, final String score, final boolean IsGoal) {

        final SpannableStringBuilder formatText = new SpannableStringBuilder();
        final String text = duration;
        // Before the first measure pass the measured width is 0, so the fixed layout width is
        // tried next. MATCH_PARENT (-1) and WRAP_CONTENT (-2) still leave the width at 0 or below.
        int width = getMeasuredWidth();
        if (width <= 0) {
            width = getLayoutParams().width;
        }

        formatText.append(text);
        int indentStart = formatText.length();

        // A one-character placeholder that IndentSpan widens to fill the gap.
        formatText.append(" "/*INDENT*/);
        int indentEnd = formatText.length();

        // Without a positive width no indent span is set, and the icon follows the text directly.
        if (width > 0) {
            // push the icon to the right edge of the view
            float textWidth = getPaint().measureText(text);
            // Example: with a width of 300, text measuring 100 and an iconSize of 48, the indent
            // is 152, so the icon ends at the right edge. Text wider than width minus iconSize
            // gives a negative indent.
            int indent = (int) (width - textWidth - iconSize);

            formatText.setSpan(new IndentSpan(indent), indentStart, indentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int iconStart = formatText.length();
        // Second placeholder; the icon span is drawn in its place.
        formatText.append(" "/*ICON*/);
        int iconEnd = formatText.length();

        final Drawable icon = getResources().getDrawable(IsGoal ? MatchResources.DrawableRes.match_score_score_goals : MatchResources.DrawableRes.match_score_score_normal);
        // Fixes the drawable to an iconSize square, whatever its own size is.
        icon.setBounds(0, 0, iconSize, iconSize);

        // The score string and textSize go to the span together with the goal or normal icon
        // chosen above.
        final ScoreIconSpan iconSpan = new ScoreIconSpan(score, textSize, NO_COLOR, icon, true);
        formatText.setSpan(iconSpan, iconStart, iconEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(formatText);
    }

}
