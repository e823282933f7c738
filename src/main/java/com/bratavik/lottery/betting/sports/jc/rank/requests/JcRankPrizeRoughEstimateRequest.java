/*
 * Describes a rough prize estimate request whose response is typed as PrizeRoughInfo and whose
 * body is a Params object holding an issue id and a list of content strings. Callers get an
 * instance from the factory, attach Params with the chained setter, and buildParams hands that
 * same object back to the base request as the body.
 */
package com.bratavik.lottery.betting.sports.jc.rank.requests;

import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.List;

public class JcRankPrizeRoughEstimateRequest extends LotteryRequest<PrizeRoughInfo> {
    public static final int API_CODE = 30303;

    private JcRankPrizeRoughEstimateRequest.Params params;

    private JcRankPrizeRoughEstimateRequest() {
        super(API_CODE);
    }

    public static JcRankPrizeRoughEstimateRequest create() {
        return new JcRankPrizeRoughEstimateRequest();
    }

    @Override
    protected Object buildParams() {
        // Returns null if setParams was never called; the stored Params reference is returned as
        // is.
        return params;
    }

    public JcRankPrizeRoughEstimateRequest setParams(JcRankPrizeRoughEstimateRequest.Params params) {
        this.params = params;
        return this;
    }

    public static class Params {
        private final int issueId;
        private final List<String> contents;

        /**
         * The list reference is kept as given, so later changes the caller makes to it show
         * through getContents.
         */
        private Params(int issueId, List<String> contents) {
            this.issueId = issueId;
            this.contents = contents;
        }

        public static Params create(int issueId, List<String> contents) {
            return new Params(issueId, contents);
        }

        public List<String> getContents() {
            return contents;
        }

        public int getIssueId() {
            return issueId;
        }
    }
}
