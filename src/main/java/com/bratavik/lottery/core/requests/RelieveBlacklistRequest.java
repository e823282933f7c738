/*
 * A VoidBodyLotteryRequest with API code 21623. Its only parameter is a user id, set through a
 * fluent setter and returned as the bare Integer by buildParams.
 */
package com.bratavik.lottery.core.requests;

public class RelieveBlacklistRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 21623;

    /**
     * Null until setUserId is called. buildParams returns it unchanged, including null.
     */
    private Integer userId;

    /**
     * Private, so instances come only from create.
     */
    private RelieveBlacklistRequest() {
        super(API_CODE);
    }

    public static RelieveBlacklistRequest create() {
        return new RelieveBlacklistRequest();
    }

    @Override
    protected Object buildParams() {
        return userId;
    }

    public RelieveBlacklistRequest setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
