/*
 * Carries one RecommendMainType as an Event. The field is not final, but with no setter only code
 * inside this class could change it after construction.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;
import com.bratavik.lottery.recommend.defines.RecommendMainType;

/**
 * <p/>
 * ClassName:MainTypeParams
 * FileName:MainTypeParams
 */
public class MainTypeParams implements Event {
    private RecommendMainType mainType;

    public MainTypeParams(RecommendMainType mainType) {
        this.mainType = mainType;
    }

    public static MainTypeParams of(RecommendMainType mainType) {
        return new MainTypeParams(mainType);
    }

    public RecommendMainType getMainType() {
        return mainType;
    }
}
