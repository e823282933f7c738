/*
 * Contract exposing two result subjects, one carrying lists of basketball match changes and one
 * carrying lists of football match changes.
 */
package com.bratavik.lottery.match.contracts;

import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import app.core.rx.ResultSubject;

import java.util.List;

public interface MatchChangeSource {

    ResultSubject<List<BasketballMatchChange>> getBasketballChanges();

    ResultSubject<List<FootballMatchChange>> getFootballChanges();
}
