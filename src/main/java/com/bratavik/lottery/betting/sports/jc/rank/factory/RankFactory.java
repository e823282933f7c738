/*
 * Data-free Event, built only through create() because the constructor is private.
 */
package com.bratavik.lottery.betting.sports.jc.rank.factory;

import app.core.events.Event;

public class RankFactory implements Event {


    private RankFactory() {
    }

    public static RankFactory create(){
        return new RankFactory();
    }
}
