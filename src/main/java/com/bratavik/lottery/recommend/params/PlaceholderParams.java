/*
 * Event with no fields, built fresh by of(). Because it is a separate class, an instanceof check
 * can tell it apart from EmptyParams.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

/**
 * <p/>
 * ClassName:PlaceholderParams
 * FileName:PlaceholderParams
 */
public class PlaceholderParams implements Event {

    public static PlaceholderParams of() {
        return new PlaceholderParams();
    }
}
