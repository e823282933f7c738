package com.bratavik.lottery.betting.cells;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.lottery.R;

/**
 * Cells of the scheme content tables (scheme details, filter details): bordered text cells, the
 * dividers between them, and the colour of a picked content by its result.
 */
public final class SchemeCellViews {
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Width of the line between two cells, in pixels.
     */
    public static final int DIVIDER_SIZE = Math.max(1, Math.round(DENSITY));

    /**
     * Height of the line between two rows, in pixels.
     */
    public static final int DIVIDER_HEIGHT = DIVIDER_SIZE;

    /**
     * Space between two cells of a table (a line of this width), in pixels.
     */
    public static final int CELL_SPACE = DIVIDER_SIZE;

    public static final int CELL_PADDING_HORIZONTAL = Math.round(8 * DENSITY);

    public static final int CELL_PADDING_VERTICAL = Math.round(8 * DENSITY);

    private SchemeCellViews() {
    }

    /**
     * A line in the separator colour; the caller gives its size through the layout params.
     */
    public static View createDivider(Context context) {
        final View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.betting_scheme_cell_divider));
        return divider;
    }

    /**
     * A centred table cell with the given text (null for an empty cell).
     */
    public static TextView createTextView(Context context, CharSequence text) {
        final TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(CELL_PADDING_HORIZONTAL, CELL_PADDING_VERTICAL, CELL_PADDING_HORIZONTAL, CELL_PADDING_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(ContextCompat.getColor(context, R.color.betting_scheme_cell_text));
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.betting_scheme_cell_bg));
        view.setText(text);
        return view;
    }

    public static TextView createCellView(Context context, CharSequence text) {
        return createTextView(context, text);
    }

    /**
     * The colour of a picked content: red when it won, grey when the draw is out and it did not
     * win, the plain text colour while the draw is not out.
     */
    public static int resultColor(Context context, boolean hasResults, boolean won) {
        if (!hasResults) {
            return ContextCompat.getColor(context, R.color.betting_scheme_cell_text);
        }
        return ContextCompat.getColor(context, won ? R.color.betting_digit_text_remarkable
                : R.color.betting_lottery_details_scheme_content_tips);
    }

    /**
     * The colour of a marked part of a content text: see {@link #resultColor}.
     */
    public static int getContentColor(Context context, boolean hasResults, boolean highlighted) {
        return resultColor(context, hasResults, highlighted);
    }
}
