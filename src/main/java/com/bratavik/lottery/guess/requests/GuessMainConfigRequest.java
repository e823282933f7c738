/*
 * Request for the guess home-page configuration, parsed as GuessMainConfig; buildParams returns
 * null, so the call carries no parameters of its own.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.guess.models.GuessMainConfig;

/**
 * 竞猜首页配置
 */
public class GuessMainConfigRequest extends LotteryRequest<GuessMainConfig> {

    public static final int API_CODE = 70101;

    private GuessMainConfigRequest() {
        super(API_CODE);
    }

    public static GuessMainConfigRequest create() {
        return new GuessMainConfigRequest();
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
