/*
 * Builds the view tree of a Jj result row in code and fills it from a JjResultInfo. createHolder
 * makes a vertical root holding a five-cell horizontal row and an empty details layout, and keeps
 * the views in a ViewHolder; bind then sets the cell texts and rebuilds one text line per detail.
 * A holder must come from createHolder before bind is called.
 */
package com.bratavik.lottery.results.binders;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.models.DetailsInfo;
import com.bratavik.lottery.results.models.JjResultInfo;

import app.core.events.Event;
import rx.Observer;

/**
 * Rows of the Jj match results: number, home, score (half-time below) and guest, then one line per
 * play result.
 */
public final class JjResultItemBinder {

    public static ViewHolder createHolder(Context context, LotteryType lotteryType) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding values are pixels, not dp.
        root.setPadding(8, 12, 8, 12);
        LinearLayout match = new LinearLayout(context);
        match.setOrientation(LinearLayout.HORIZONTAL);
        match.setGravity(Gravity.CENTER_VERTICAL);
        // Five cells in one row, in order: number, home, score, guest, half-time. Home and guest
        // get weight 2 and the others weight 1, so each team takes 2/7 of the width.
        TextView[] cells = new TextView[5];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            match.addView(cells[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 1 || i == 3 ? 2f : 1f));
        }
        cells[4].setTextColor(Color.GRAY);
        LinearLayout details = new LinearLayout(context);
        details.setOrientation(LinearLayout.VERTICAL);
        root.addView(match);
        root.addView(details);
        // The cells are passed by position, and bind relies on this order for the texts it sets.
        return new ViewHolder(root, cells[0], cells[1], cells[2], cells[3], cells[4], details);
    }

    public static void bind(Context context, ViewHolder holder, JjResultInfo item, Observer<Event> eventBus) {
        holder.matchNoView.setText(item.getMatchNo());
        holder.homeView.setText(item.getHomeTeam());
        holder.scoreView.setText(item.getScoreText());
        holder.guestView.setText(item.getGuestTeam());
        holder.halfScoreView.setText(item.getHScoreText());
        // Holders are reused, so old detail lines are removed before the new ones are added;
        // without this the lines would pile up.
        holder.detailsLayout.removeAllViews();
        if (item.getDetailsList() != null) {
            for (DetailsInfo details : item.getDetailsList()) {
                TextView line = new TextView(context);
                line.setText(details.getName() + "  " + details.getValue());
                holder.detailsLayout.addView(line);
            }
        }
    }

    /**
     * Keeps direct references to the views so that bind needs no lookups.
     */
    public static class ViewHolder extends com.bratavik.lottery.core.widgets.paging.ViewHolder<View> {
        private final TextView matchNoView;
        private final TextView homeView;
        private final TextView scoreView;
        private final TextView guestView;
        private final TextView halfScoreView;
        private final LinearLayout detailsLayout;

        public ViewHolder(View view, TextView matchNoView, TextView homeView, TextView scoreView, TextView guestView,
                TextView halfScoreView, LinearLayout detailsLayout) {
            super(view);
            this.matchNoView = matchNoView;
            this.homeView = homeView;
            this.scoreView = scoreView;
            this.guestView = guestView;
            this.halfScoreView = halfScoreView;
            this.detailsLayout = detailsLayout;
        }
    }

    private JjResultItemBinder() {
    }
}
