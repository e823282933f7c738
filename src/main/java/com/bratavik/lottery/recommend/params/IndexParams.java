/*
 * Carries one boxed Integer index as an Event. A null index is stored as given, and of() does the
 * same as the public constructor.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

/**
 * <p>
 * ClassName:IndexParams
 * FileName:IndexParams
 */
public class IndexParams implements Event {
    private Integer index;

    public IndexParams(Integer index) {
        this.index = index;
    }

    public static IndexParams of(Integer index) {
        return new IndexParams(index);
    }

    public Integer getIndex() {
        return index;
    }
}
