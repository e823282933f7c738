/*
 * Applies a successful prize estimate. It stores the result in the fragment's prizeRoughInfo
 * holder, whose subscriber renders the range text, and it shows or hides the tips view depending
 * on whether tips came back.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import android.text.TextUtils;
import android.view.View;

import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.core.utils.RichTextUtil;

import rx.functions.Action1;

class EstimateSuccessHandler implements Action1<PrizeRoughInfo> {
    final PrizeEstimateAction action;

    EstimateSuccessHandler(PrizeEstimateAction action) {
        this.action = action;
    }

    @Override
    public void call(PrizeRoughInfo prizeRoughInfo) {
        action.fragment.prizeRoughInfo.set(prizeRoughInfo);

        // Null or empty tips hide the view, so tips left from an earlier estimate do not stay on
        // screen.
        if (!TextUtils.isEmpty(prizeRoughInfo.getTips())) {
            action.tipsView.setText(RichTextUtil.toCharSequence(prizeRoughInfo.getTips()));
            action.tipsView.setVisibility(View.VISIBLE);
        } else {
            action.tipsView.setVisibility(View.GONE);
        }
    }
}
