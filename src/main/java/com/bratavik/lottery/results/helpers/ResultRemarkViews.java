package com.bratavik.lottery.results.helpers;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.bratavik.lottery.core.LotteryType;

/**
 * The remark of a draw row (for example the numbers drawn or the jackpot), as one text line.
 */
public final class ResultRemarkViews {

    public static TextView create(Context context, LotteryType lotteryType, String remark, float textSize,
            int marginLeft, int marginRight) {
        TextView view = new TextView(context);
        view.setText(remark);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setPadding(marginLeft, 0, marginRight, 0);
        return view;
    }

    private ResultRemarkViews() {
    }
}
