/*
 * Draws a draw result text as a horizontal row of coloured TextView balls. Each string pushed
 * through binding goes to showResults, which clears the row and rebuilds it. The text is split
 * first on "|" into pools, then each pool on commas and whitespace; balls of the first pool are
 * red and balls of later pools blue. lotteryType is only stored and returned; the drawing does not
 * read it.
 */
package com.bratavik.lottery.betting.digit.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.LotteryType;

import app.core.rx.SubscriptionSlot;
import rx.functions.Action1;

/**
 * The draw of the previous issue as a row of balls. The draw text holds the numbers separated by
 * commas, spaces or "|" (between the pools); {@link #binding} shows each value it receives.
 */
public class BaseResultsView extends LinearLayout {
    private LotteryType lotteryType;

    /**
     * Every value received replaces the whole row, so the latest string always wins.
     */
    public final SubscriptionSlot<String> binding = SubscriptionSlot.of(new Action1<String>() {
        @Override
        public void call(String results) {
            showResults(results);
        }
    });

    public BaseResultsView(Context context) {
        this(context, null);
    }

    public BaseResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Balls are laid out left to right and centred vertically in the row height.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setLotteryType(LotteryType lotteryType) {
        this.lotteryType = lotteryType;
    }

    public LotteryType getLotteryType() {
        return lotteryType;
    }

    /**
     * Example: "01,02 03|04" gives the pools "01,02 03" and "04", so it shows red 01, 02 and 03,
     * then blue 04.
     */
    private void showResults(String results) {
        removeAllViews();
        // A null or empty text leaves the row empty, because the old balls are removed first.
        if (TextUtils.isEmpty(results)) {
            return;
        }
        final String[] pools = results.split("\\|");
        for (int pool = 0; pool < pools.length; pool++) {
            // Trimming first keeps leading whitespace from producing an empty first token. A blank
            // pool still splits into one empty string, which the check below skips.
            for (String number : pools[pool].trim().split("[,\\s]+")) {
                if (number.isEmpty()) {
                    continue;
                }
                final TextView ball = new TextView(getContext());
                ball.setGravity(Gravity.CENTER);
                ball.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                ball.setTextColor(Color.WHITE);
                // the first pool red, the others blue
                ball.setBackgroundColor(pool == 0 ? Color.parseColor("#E84C3D") : Color.parseColor("#2D7BD8"));
                ball.setText(number);
                final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The 4dp right gap is scaled by density, but the padding on the next line is in
                // raw pixels.
                params.setMargins(0, 0, Math.round(4 * getResources().getDisplayMetrics().density), 0);
                ball.setPadding(8, 4, 8, 4);
                addView(ball, params);
            }
        }
    }
}
