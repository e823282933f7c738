/*
 * Ties BasketballMatchChangeRequest to GenericRequestRefreshTimer. createRequest supplies a new
 * request, refreshInterval gives the period, and the caller's subscription and result subject pass
 * straight to the base class.
 */
package com.bratavik.lottery.match.requests;

import app.core.rx.ResultSubject;

import com.bratavik.lottery.core.requests.GenericRequestRefreshTimer;
import com.bratavik.lottery.match.models.BasketballMatchChange;

import java.util.List;

import rx.subscriptions.SerialSubscription;

public class BasketballMatchChangeRequestRefreshTimer extends GenericRequestRefreshTimer<List<BasketballMatchChange>> {


    public BasketballMatchChangeRequestRefreshTimer(SerialSubscription subscription, ResultSubject<List<BasketballMatchChange>> resultSubject) {
        super(subscription, resultSubject);
    }

    public static BasketballMatchChangeRequestRefreshTimer create(
            SerialSubscription subscription,
            ResultSubject<List<BasketballMatchChange>> resultSubject) {
        return new BasketballMatchChangeRequestRefreshTimer(subscription, resultSubject);
    }

    @Override
    protected BasketballMatchChangeRequest createRequest() {
        // Each call builds a new request instead of reusing one.
        return BasketballMatchChangeRequest.create();
    }

    @Override
    protected long refreshInterval() {
        // The interval is in milliseconds: 5 * 1000 = 5000, or five seconds.
        return 5 * 1000;
    }
}
