/*
 * Ties FootballMatchChangeRequest to GenericRequestRefreshTimer. createRequest supplies a new
 * request, refreshInterval gives the period, and the caller's subscription and result subject go
 * to the base class unchanged.
 */
package com.bratavik.lottery.match.requests;

import app.core.rx.ResultSubject;

import com.bratavik.lottery.core.requests.GenericRequestRefreshTimer;
import com.bratavik.lottery.match.models.FootballMatchChange;

import java.util.List;

import rx.subscriptions.SerialSubscription;

public class FootballMatchChangeRequestRefreshTimer extends GenericRequestRefreshTimer<List<FootballMatchChange>> {


    public FootballMatchChangeRequestRefreshTimer(SerialSubscription subscription, ResultSubject<List<FootballMatchChange>> resultSubject) {
        super(subscription, resultSubject);
    }

    public static FootballMatchChangeRequestRefreshTimer create(
            SerialSubscription subscription,
            ResultSubject<List<FootballMatchChange>> resultSubject) {
        return new FootballMatchChangeRequestRefreshTimer(subscription, resultSubject);
    }

    @Override
    protected FootballMatchChangeRequest createRequest() {
        // A new request is built on each call.
        return FootballMatchChangeRequest.create();
    }

    @Override
    protected long refreshInterval() {
        // The interval is in milliseconds: 5 * 1000 = 5000, or five seconds.
        return 5 * 1000;
    }
}
