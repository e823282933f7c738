/*
 * Shows the basketball points table for one schedule, loading as soon as its view exists and
 * offering no filters of its own.
 */
package com.bratavik.lottery.database.fragment.basketball;

import android.os.Bundle;
import android.view.View;

import com.bratavik.lottery.database.fragment.DatabaseDataFragment;
import com.bratavik.lottery.database.models.DatabaseData;
import com.bratavik.lottery.database.requests.BasketballPointsRequest;

import rx.Observable;

public class BasketballPointsFragment extends DatabaseDataFragment<DatabaseData> {
    public static BasketballPointsFragment newInstance(int scheduleId) {
        BasketballPointsFragment fragment = new BasketballPointsFragment();
        fragment.setArguments(createArguments(scheduleId));

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        reload();
    }

    @Override
    protected Observable<DatabaseData> createDataObservable() {
        // The request carries only the schedule id and the season held by the shared season
        // provider, so no state in this class affects it.
        return BasketballPointsRequest.create()
                .setParams(BasketballPointsRequest.Params.create(scheduleId, seasonProvider.getSeasonSubject().get()))
                .asBodyObservable();
    }
}
