/*
 * Builds three-cell table rows for digit scheme content, play type, numbers and units with
 * multiple, split by two fixed-width dividers. setupHeader fills a row with fixed titles,
 * createRow adds empty cells and returns a holder for them, and fillRow writes one item into those
 * cells. setupHeader and createRow both go through addCells, so header and body rows share the
 * same cell order and weights.
 */
package com.bratavik.lottery.betting.cells;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.models.SchemeContentDigitContent;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

/**
 * The rows of a digit scheme content table: play type, numbers, and units with the multiple,
 * separated by dividers. The numbers are red when the bet won.
 */
public final class BallRowHelper {
    /**
     * The three weights split the width left after the dividers 1:2:1, e.g. 400px gives 100, 200
     * and 100px.
     */
    private static final float PLAY_TYPE_WEIGHT = 1f;
    private static final float CONTENT_WEIGHT = 2f;
    private static final float UNITS_WEIGHT = 1f;

    private BallRowHelper() {
    }

    /**
     * The cells of one row.
     */
    public static class BallRowHolder extends ViewHolder<LinearLayout> {
        private final TextView playTypeView;
        private final TextView contentView;
        private final TextView unitsView;

        /**
         * Holds the three cells so fillRow can update them without looking them up again.
         */
        BallRowHolder(LinearLayout row, TextView playTypeView, TextView contentView, TextView unitsView) {
            super(row);
            this.playTypeView = playTypeView;
            this.contentView = contentView;
            this.unitsView = unitsView;
        }
    }

    /**
     * Adds the header cells to an empty horizontal row.
     */
    public static void setupHeader(Context context, LinearLayout row, LotteryType lotteryType) {
        // lotteryType is not used; every header gets the same three titles.
        addCells(context, row, SchemeCellViews.createTextView(context, "玩法"),
                SchemeCellViews.createTextView(context, "投注内容"), SchemeCellViews.createTextView(context, "注数/倍数"));
    }

    /**
     * Adds empty cells to an empty horizontal row.
     */
    public static BallRowHolder createRow(Context context, LinearLayout row, LotteryType lotteryType) {
        // The text starts empty; fillRow sets it for each item.
        final TextView playType = SchemeCellViews.createTextView(context, null);
        final TextView content = SchemeCellViews.createTextView(context, null);
        final TextView units = SchemeCellViews.createTextView(context, null);
        addCells(context, row, playType, content, units);
        return new BallRowHolder(row, playType, content, units);
    }

    public static void fillRow(Context context, BallRowHolder holder, LotteryType lotteryType, SchemeContentDigitContent item) {
        holder.playTypeView.setText(item.getPlayTypeName());
        holder.contentView.setText(item.getContent());
        // A null won flag passes false as the second argument to resultColor, so the numbers get
        // the color for an unknown result.
        holder.contentView.setTextColor(SchemeCellViews.resultColor(context, item.getWon() != null,
                item.getWon() != null && item.getWon()));
        // e.g. 5 units at multiple 2 shows "5注/2倍".
        holder.unitsView.setText(item.getUnits() + "注/" + item.getMultiple() + "倍");
    }

    private static void addCells(Context context, LinearLayout row, TextView playType, TextView content, TextView units) {
        // Width 0 with a weight lets the LinearLayout share the free width by weight; this assumes
        // a horizontal row.
        row.addView(playType, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, PLAY_TYPE_WEIGHT));
        // Dividers have a fixed width of DIVIDER_SIZE and take no share of the weights.
        row.addView(SchemeCellViews.createDivider(context), new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE,
                ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, CONTENT_WEIGHT));
        row.addView(SchemeCellViews.createDivider(context), new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE,
                ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(units, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, UNITS_WEIGHT));
    }
}
