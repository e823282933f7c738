/*
 * Sends a schedule-id list with a lottery type under API code 90221 as a request without a
 * response body. Instances come only from create(), and the payload is a Params object set through
 * setParams.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.List;

public class AttentionMatchRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 90221;
    private Params params;

    private AttentionMatchRequest() {
        super(API_CODE);
    }

    public static AttentionMatchRequest create() {
        return new AttentionMatchRequest();
    }

    @Override
    protected Object buildParams() {
        // Returns the Params object as the request body, which is null when setParams was never
        // called.
        return params;
    }

    public AttentionMatchRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    public static class Params {
        private final int lotteryType;
        private final List<Integer> scheduleIds;

        private Params(int lotteryType, List<Integer> scheduleIds) {
            this.lotteryType = lotteryType;
            this.scheduleIds = scheduleIds;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public List<Integer> getScheduleIds() {
            return scheduleIds;
        }

        /**
         * The only way to build Params. The list is stored as passed, so later changes by the
         * caller show in the request.
         */
        public static Params create(int lotteryType, List<Integer> scheduleIds) {
            return new Params(lotteryType, scheduleIds);
        }
    }
}
