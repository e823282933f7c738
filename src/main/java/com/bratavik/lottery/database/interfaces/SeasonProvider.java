/*
 * Gives child fragments the season value their parent owns.
 */
package com.bratavik.lottery.database.interfaces;

import app.core.rx.StateObservable;

public interface SeasonProvider {
    StateObservable<String> getSeasonSubject();
}
