/*
 * Builds the parameter map for the award forecast call from a GuessAwardForecastRequestData and
 * parses the reply as GuessAwardForecastInfo. Callers chain create() and then setRequestData(...).
 * setRequestData must come before the parameters are built, because buildParams reads requestData
 * without a null check.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.guess.models.GuessAwardForecastInfo;
import com.bratavik.lottery.guess.models.GuessAwardForecastRequestData;

import java.util.HashMap;
import java.util.Map;

/**
 * 为我竞猜预测奖金请求
 */
public class GuessAwardForecastRequest extends LotteryRequest<GuessAwardForecastInfo> {

    public static final int API_CODE = 70103;

    private GuessAwardForecastRequestData requestData;

    private GuessAwardForecastRequest() {
        super(API_CODE);
    }

    public static GuessAwardForecastRequest create() {
        return new GuessAwardForecastRequest();
    }

    @Override
    protected Object buildParams() {
        // lotteryType, cost and multiple are always sent. playType and passModes are added only
        // when non-null. contents is added only when it is non-null and non-empty, so an empty
        // list leaves the key out rather than sending an empty value.
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", requestData.getLotteryType());
        params.put("cost", requestData.getCost());
        params.put("multiple", requestData.getMultiple());
        if (requestData.getPlayType() != null) {
            params.put("playType", requestData.getPlayType());
        }
        if (requestData.getPassModes() != null) {
            params.put("passModes", requestData.getPassModes());
        }
        if (requestData.getContents() != null && !requestData.getContents().isEmpty()) {
            params.put("contents", requestData.getContents());
        }
        return params;
    }

    public GuessAwardForecastRequest setRequestData(GuessAwardForecastRequestData data) {
        this.requestData = data;
        return this;
    }
}
