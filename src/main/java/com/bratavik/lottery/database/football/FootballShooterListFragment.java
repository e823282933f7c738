/*
 * Loads a list for one schedule and the current season, with no extra filter. The view comes from
 * the base class, and reload() runs once the view exists.
 */
package com.bratavik.lottery.database.football;

import android.os.Bundle;
import android.view.View;

import com.bratavik.lottery.database.fragment.DatabaseDataFragment;
import com.bratavik.lottery.database.models.DatabaseData;
import com.bratavik.lottery.database.requests.FootballShooterListRequest;

import rx.Observable;

public class FootballShooterListFragment extends DatabaseDataFragment<DatabaseData> {
    public static FootballShooterListFragment newInstance(int scheduleId) {
        FootballShooterListFragment fragment = new FootballShooterListFragment();
        fragment.setArguments(createArguments(scheduleId));
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    @Override
    protected Observable<DatabaseData> createDataObservable() {
        // The request has no round or type; only the schedule and the current season are sent.
        return FootballShooterListRequest.create().setParams(FootballShooterListRequest.Params.create(scheduleId, seasonProvider.getSeasonSubject().get())).asBodyObservable();
    }
}
