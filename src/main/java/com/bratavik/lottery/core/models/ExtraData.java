/*
 * Pairs the BasicData and GeneralData a response may carry; both are set once in the constructor,
 * and nothing here checks either for null.
 */
package com.bratavik.lottery.core.models;

/**
 * Data that any response may carry beside its body.
 */
public class ExtraData {
    private final BasicData basicData;

    private final GeneralData generalData;

    public ExtraData(BasicData basicData, GeneralData generalData) {
        this.basicData = basicData;
        this.generalData = generalData;
    }

    public BasicData getBasicData() {
        return basicData;
    }

    public GeneralData getGeneralData() {
        return generalData;
    }
}
