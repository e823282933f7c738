package com.bratavik.lottery.recommend.params;

import com.core.android.app.event.Event;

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
