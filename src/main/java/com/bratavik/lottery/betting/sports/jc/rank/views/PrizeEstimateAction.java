/*
 * Starts one rough prize estimate. It builds the request from the fragment's current selection and
 * subscribes to its body observable with the success and error handlers. The subscription goes
 * into the shared SerialSubscription, which cancels any earlier request still running. The
 * handlers reach the fragment and both text views through the fields kept here.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import android.widget.TextView;

import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;

class PrizeEstimateAction implements Action1<Integer> {
    final JcRankConfirmFragment fragment;
    final SerialSubscription subscription;
    final TextView tipsView;
    final TextView infoView;

    PrizeEstimateAction(JcRankConfirmFragment fragment, SerialSubscription subscription, TextView tipsView, TextView infoView) {
        this.fragment = fragment;
        this.subscription = subscription;
        this.tipsView = tipsView;
        this.infoView = infoView;
    }

    @Override
    public void call(Integer betCount) {
        // New handlers are made on each call, but they share this action, so every result lands in
        // the same two views.
        subscription.set(fragment.buildEstimateRequest()
                .asBodyObservable()
                .subscribe(new EstimateSuccessHandler(this), new EstimateErrorHandler(this)));
    }
}
