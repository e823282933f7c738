/*
 * Handles a failed prize estimate for the PrizeEstimateAction it was built with. It hides the tips
 * view and writes an error text into that action's info view.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import android.util.Log;
import android.view.View;

import com.bratavik.lottery.betting.sports.jc.rank.R;
import com.bratavik.lottery.core.requests.LotteryRequestError;

import rx.functions.Action1;

class EstimateErrorHandler implements Action1<Throwable> {
    final PrizeEstimateAction action;

    EstimateErrorHandler(PrizeEstimateAction action) {
        this.action = action;
    }

    @Override
    public void call(Throwable errorInfo) {

        action.tipsView.setVisibility(View.GONE);

        String errorMessage;

        // A LotteryRequestError carries its own message, which is shown directly. Any other
        // throwable gets a generic localized message and is logged as a warning under the
        // fragment's tag, with its stack trace.
        if (LotteryRequestError.class.isInstance(errorInfo)) {
            errorMessage = errorInfo.getMessage();
        } else {
            errorMessage = action.fragment.getString(R.string.betting_sports_error_prize_rough_estimate_failed);
            Log.w(action.fragment.tag, errorMessage, errorInfo);
        }

        // The message fills the same format string used for successful ranges, so errors appear in
        // the same info slot.
        action.infoView.setText(String.format(action.fragment.getString(R.string.betting_sports_prize_rough_estimate_info), errorMessage));
    }
}
