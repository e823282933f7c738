package com.bratavik.lottery.core.models;

/**
 * Server state shared by all screens, replaced by each response's extraData.
 */
public class GeneralData {
    private final ForceUpdate forceUpdate;

    public GeneralData(ForceUpdate forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }
}
