/*
 * Builds the plain TextViews of the scheme information rows. createValue sets vertical centring,
 * the SchemeCellViews padding, 13sp text and the cell text colour. createLabel builds on
 * createValue and changes only the colour, so a label and its value always share padding and size.
 */
package com.bratavik.lottery.betting.cells;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bratavik.android.lottery.R;

/**
 * The label and value cells of the scheme information rows.
 */
public final class LabelViews {
    private LabelViews() {
    }

    /**
     * Going through createValue keeps a label's metrics identical to its value's; only the text
     * colour becomes the tips colour.
     */
    public static TextView createLabel(Context context, CharSequence label) {
        final TextView view = createValue(context, label);
        view.setTextColor(ContextCompat.getColor(context, R.color.betting_lottery_details_scheme_content_tips));
        return view;
    }

    /**
     * Unlike SchemeCellViews.createTextView, this centres only vertically and sets no background,
     * so the row behind it shows through.
     */
    public static TextView createValue(Context context, CharSequence value) {
        final TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL,
                SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL);
        // The size is in sp, so it follows the user's font scale, while the padding is in pixels
        // already scaled by density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(ContextCompat.getColor(context, R.color.betting_scheme_cell_text));
        view.setText(value);
        return view;
    }
}
