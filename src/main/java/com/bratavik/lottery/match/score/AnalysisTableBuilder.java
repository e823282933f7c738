/*
 * Builds analysis tables out of plain Android views appended into a LinearLayout that the caller
 * supplies. The build entry points add an optional section title and divider, then either a
 * no-data message or a header row followed by divider-separated data rows. Header cells follow
 * titleStyles and data cells follow rowStyles, and each style fixes one column's width by the same
 * rule, so columns line up when the two arrays describe the same widths. The color helpers map
 * match results and trends to color resources.
 */
package com.bratavik.lottery.match.score;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppConfig;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.contracts.TitleStyle;
import com.bratavik.lottery.match.defines.MatchResultType;

import java.util.ArrayList;
import java.util.List;

public final class AnalysisTableBuilder {

    public static final int TYPE_TITLE = 1;

    public static final int TYPE_DATA = 2;

    public static final int TYPE_HEADER = 3;

    public static final int TYPE_SPACER = 6;

    public static final int TYPE_FOOTER = 7;

    /**
     * These heights are resolved once, when the class is initialized, from AppConfig.getContext().
     * That context must therefore be available before any member of this class is first used.
     */
    public static final int SUBCLASS_TITLE_HEIGHT = AppConfig.getContext().getResources().getDimensionPixelSize(MatchResources.DimenRes.match_analysis_subclass_title_height);

    public static final int TABLE_TITLE_ROW_HEIGHT = AppConfig.getContext().getResources().getDimensionPixelSize(MatchResources.DimenRes.match_analysis_table_title_row_height);

    public static final int TABLE_ROW_HEIGHT = AppConfig.getContext().getResources().getDimensionPixelSize(MatchResources.DimenRes.match_analysis_table_row_height);

    public static final int SEPARATOR_HEIGHT = AppConfig.getContext().getResources().getDimensionPixelSize(MatchResources.DimenRes.core_separator);

    public static final int TABLE_CONTENT_ROW_HEIGHT = AppConfig.getContext().getResources().getDimensionPixelSize(MatchResources.DimenRes.match_analysis_table_content_row_height);


    /**
     * Wraps each string as a non-remarkable TableCell, keeping row and column order, then
     * delegates to build. dataItems is iterated directly, so the null no-data path is reached only
     * by calling build itself.
     */
    public static View buildFromStrings(Context context, LinearLayout container, TitleStyle[] titleStyles,
                                        TitleStyle[] rowStyles, ItemList<ItemList<String>> dataItems, CharSequence title) {
        List<List<TableCell>> cellItems = new ArrayList<>();
        for (ItemList<String> item : dataItems) {
            List<TableCell> row = new ArrayList<>();
            for (String text : item) {
                row.add(new TableCell(text, false));
            }
            cellItems.add(row);
        }
        return build(context, container, titleStyles, rowStyles, cellItems, title);
    }

    /**
     * Appends to container in this order: the title and a divider, only when title is non-empty;
     * then either the no-data text (dataItems null) or the header row and the data rows. A
     * non-null empty list still produces the header with no rows beneath it. Returns container
     * itself, so repeated calls keep appending.
     */
    public static View build(Context context, LinearLayout container, TitleStyle[] titleStyles,
                             TitleStyle[] rowStyles, List<List<TableCell>> dataItems, CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            container.addView(createSubclassTitle(context, title),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SUBCLASS_TITLE_HEIGHT));
            container.addView(createDivider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SEPARATOR_HEIGHT));
        }
        if (dataItems == null) {
            container.addView(createNoDataView(context));
        } else {
            container.addView(createTitleRow(context, titleStyles), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TABLE_TITLE_ROW_HEIGHT));
            addDataRows(context, container, rowStyles, dataItems);
        }
        return container;
    }

    /**
     * Same conversion as buildFromStrings, but it keeps CharSequence values, so styled text such
     * as spans reaches the cells.
     */
    public static View buildFromCharSequences(Context context, LinearLayout container, TitleStyle[] titleStyles,
                                              TitleStyle[] rowStyles, List<List<CharSequence>> dataItems, CharSequence title) {
        List<List<TableCell>> cellItems = new ArrayList<>();
        for (List<CharSequence> item : dataItems) {
            List<TableCell> row = new ArrayList<>();
            for (CharSequence value : item) {
                row.add(new TableCell(value, false));
            }
            cellItems.add(row);
        }

        return build(context, container, titleStyles, rowStyles, cellItems, title);
    }

    /**
     * A plain view filled with the border color; it has no size of its own, so callers give it
     * full width and SEPARATOR_HEIGHT when adding it.
     */
    public static View createDivider(Context context) {
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(MatchResources.ColorRes.core_border));
        return view;
    }

    public static TextView createTitleText(Context context, CharSequence title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MatchResources.DimenRes.core_text_small));
        textView.setTextColor(context.getResources().getColor(MatchResources.ColorRes.core_text_primary));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * Gives the no-data text match-parent width and a 50dp height converted to pixels. build adds
     * it without layout params, so this is the size it keeps.
     */
    public static View createNoDataView(Context context) {
        TextView textView = createNoDataText(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50.0F)));
        return textView;
    }

    /**
     * Section heading placed above a table: small text on the subclass background, vertically
     * centered, with 6dp of left padding. Its height comes from SUBCLASS_TITLE_HEIGHT in build.
     */
    public static View createSubclassTitle(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MatchResources.DimenRes.core_text_small));
        textView.setTextColor(context.getResources().getColor(MatchResources.ColorRes.match_analysis_subclass_title_text));
        textView.setBackgroundColor(context.getResources().getColor(MatchResources.ColorRes.match_analysis_subclass_title_bg));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(DensityUtil.dip2px(context, 6.0F), 0, 0, 0);
        return textView;
    }

    /**
     * An unknown value (null type), and any type other than Win, Draw or Lose, falls back to the
     * primary text color.
     */
    public static int getMatchResultColor(Context context, Integer value) {
        MatchResultType type = MatchResultType.getMatchResultType(value);
        if (type == null) {
            return context.getResources().getColor(MatchResources.ColorRes.core_text_primary);
        }
        switch (type) {
            case Win:
                return context.getResources().getColor(MatchResources.ColorRes.match_analysis_match_result_win);
            case Draw:
                return context.getResources().getColor(MatchResources.ColorRes.match_analysis_match_result_draw);
            case Lose:
                return context.getResources().getColor(MatchResources.ColorRes.match_analysis_match_result_lose);
            default:
                return context.getResources().getColor(MatchResources.ColorRes.core_text_primary);
        }
    }

    /**
     * Builds the white header row with one single-line centered cell per TitleStyle, in array
     * order. A style with a non-null getTitleColor() gets that int as a fixed width in pixels.
     * Otherwise the cell gets zero width and getTitleSize() as its weight, so two such styles
     * sized 1 and 2 split the remaining width one third to two thirds.
     */
    public static View createTitleRow(Context context, TitleStyle[] TitleStyles) {
        LinearLayout resultView = new LinearLayout(context);
        resultView.setOrientation(LinearLayout.HORIZONTAL);
        resultView.setBackgroundColor(Color.WHITE);

        for (TitleStyle style : TitleStyles) {
            TextView textView = createTitleText(context, style.getTitle());
            LinearLayout.LayoutParams layoutParams = style.getTitleColor() != null ?
                    new LinearLayout.LayoutParams(style.getTitleColor().intValue(), LinearLayout.LayoutParams.MATCH_PARENT) :
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, style.getTitleSize().intValue());
            resultView.addView(textView, layoutParams);
        }
        return resultView;
    }

    /**
     * Adds a divider before every row, so the first divider separates the header from the first
     * data row; three rows add six views, each data row at TABLE_ROW_HEIGHT.
     */
    public static void addDataRows(Context context, LinearLayout container, TitleStyle[] TitleStyles, List<List<TableCell>> rows) {
        for (List<TableCell> row : rows) {
            container.addView(createDivider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SEPARATOR_HEIGHT));
            container.addView(createDataRow(context, TitleStyles, row), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TABLE_ROW_HEIGHT));
        }
    }

    /**
     * The column count comes from TitleStyles, not from cells, so cells beyond the style count are
     * not shown. Widths follow the same fixed-or-weighted rule as createTitleRow.
     */
    public static View createDataRow(Context context, TitleStyle[] TitleStyles, List<TableCell> cells) {
        LinearLayout resultView = new LinearLayout(context);
        resultView.setOrientation(LinearLayout.HORIZONTAL);
        resultView.setBackgroundColor(Color.WHITE);

        for (int i = 0; i < TitleStyles.length; i++) {
            TitleStyle style = TitleStyles[i];
            // Index i exists only when size is at least i + 1; otherwise null yields a blank
            // column, so four styles with two cells leave the last two columns empty.
            TableCell cell = cells != null && cells.size() >= i + 1 ? cells.get(i) : null;
            TextView textView = createCell(context, style.getGravity(), cell);
            textView.setGravity(Gravity.CENTER);
            // Cells are single-line, so text wider than its column ends in an ellipsis.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams layoutParams = style.getTitleColor() != null ?
                    new LinearLayout.LayoutParams(style.getTitleColor().intValue(), LinearLayout.LayoutParams.MATCH_PARENT) :
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, style.getTitleSize().intValue());
            resultView.addView(textView, layoutParams);
        }
        return resultView;
    }

    public static TextView createValueText(Context context, Integer gravity, CharSequence text) {
        return createCell(context, gravity, new TableCell(text, false));
    }

    /**
     * A null cell leaves the text empty and skips the size and color setup. Otherwise remarkable
     * cells use the remarkable color and the rest use the primary color. A null gravity means
     * centered.
     */
    public static TextView createCell(Context context, Integer gravity, TableCell data) {
        TextView textView = new TextView(context);
        if (data != null) {
            textView.setText(data.getText());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MatchResources.DimenRes.core_text_small));
            textView.setTextColor(context.getResources().getColor(data.isRemarkable() ?
                    MatchResources.ColorRes.core_text_remarkable : MatchResources.ColorRes.core_text_primary));
        } else {
            textView.setText(null);
        }
        textView.setGravity(gravity == null ? Gravity.CENTER : gravity.intValue());
        textView.setSingleLine();
        return textView;
    }

    /**
     * Message shown in place of a table when build gets null data: medium size, centered.
     */
    public static TextView createNoDataText(Context context) {
        TextView textView = new TextView(context);
        textView.setText(context.getString(MatchResources.StringRes.match_analysis_no_data));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MatchResources.DimenRes.core_text_medium));
        textView.setTextColor(context.getResources().getColor(MatchResources.ColorRes.match_analysis_no_data_text));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * A trend of 1 selects the rising color, -1 the reducing color, and any other value the
     * primary text color; trend is unboxed, so it must not be null.
     */
    public static int getTrendColor(Context context, Integer trend) {
        if (trend.intValue() == 1) {
            return context.getResources().getColor(MatchResources.ColorRes.match_analysis_data_rises);
        } else if (trend.intValue() == -1) {
            return context.getResources().getColor(MatchResources.ColorRes.match_analysis_data_reduce);
        } else {
            return context.getResources().getColor(MatchResources.ColorRes.core_text_primary);
        }
    }

    /**
     * Immutable cell content: the text shown and whether createCell draws it in the remarkable
     * color.
     */
    public static class TableCell {

        private final CharSequence text;

        private final boolean remarkable;

        public TableCell(CharSequence text, boolean remarkable) {
            this.text = text;
            this.remarkable = remarkable;
        }

        public CharSequence getText() {
            return text;
        }

        public boolean isRemarkable() {
            return remarkable;
        }
    }
}
