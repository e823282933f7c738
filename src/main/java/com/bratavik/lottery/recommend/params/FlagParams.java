/*
 * Carries one boxed Boolean as an Event. The value may be null, so check it before unboxing to a
 * primitive.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

/**
 * <p/>
 * ClassName:FlagParams
 * FileName:FlagParams
 */
public class FlagParams implements Event {
    private Boolean flag;

    public FlagParams(Boolean flag) {
        this.flag = flag;
    }

    public static FlagParams of(Boolean flag) {
        return new FlagParams(flag);
    }

    public Boolean getFlag() {
        return flag;
    }
}
