/*
 * Adapts BallRowHelper to the paging list's ViewHolder, so the digit scheme rows use the same
 * cells as the other ball rows. populateHeader fills the list header, createHolder builds one
 * row's cells inside its wrapper, and bindHolder refills those same cells for each item. The
 * holder keeps the BallRowHolder made at creation, so binding never rebuilds views.
 */
package com.bratavik.lottery.betting.cells;

import android.content.Context;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.SchemeContentDigitContent;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

/**
 * The rows of the paged digit scheme content list: the same cells as {@link BallRowHelper}.
 */
public final class DigitCellViews {
    /**
     * Only static helpers; no instances.
     */
    private DigitCellViews() {
    }

    /**
     * Keeps the row cells built by createHolder so that bindHolder can refill them in place when
     * the holder is reused.
     */
    public static class Holder extends ViewHolder<LinearLayout> {
        private final BallRowHelper.BallRowHolder row;

        Holder(LinearLayout wrapper, BallRowHelper.BallRowHolder row) {
            super(wrapper);
            this.row = row;
        }
    }

    public static void populateHeader(Context context, LinearLayout wrapper, LotteryType lotteryType) {
        BallRowHelper.setupHeader(context, wrapper, lotteryType);
    }

    /**
     * The row is built into the wrapper before the holder exists. The holder does not store the
     * lottery type, so bindHolder must be given it again.
     */
    public static Holder createHolder(Context context, LinearLayout wrapper, LotteryType lotteryType) {
        return new Holder(wrapper, BallRowHelper.createRow(context, wrapper, lotteryType));
    }

    /**
     * Writes the item into the existing row cells; the context is only passed through to
     * BallRowHelper.
     */
    public static void bindHolder(Context context, Holder holder, LotteryType lotteryType, SchemeContentDigitContent item) {
        BallRowHelper.fillRow(context, holder.row, lotteryType, item);
    }
}
