/*
 * Builds a request for a user's home page. It optionally includes the lottery type from create as
 * sportsType and always includes the userId set through setUserId.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.UserHomeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户个人主页Request
 */
public class UserHomePageRequest extends LotteryRequest<UserHomeInfo> {
    public static final int API_CODE = 60204;

    private int userId;

    /**
     * May be null; buildParams then leaves sportsType out.
     */
    private RecommendLotteryType recommendLotteryType;

    private UserHomePageRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE);
        this.recommendLotteryType = recommendLotteryType;
    }

    public static UserHomePageRequest create(RecommendLotteryType recommendLotteryType) {
        return new UserHomePageRequest(recommendLotteryType);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        if (recommendLotteryType != null) {
            params.put("sportsType", recommendLotteryType.getServerSportType());
        }
        // Always written; it is 0 when setUserId was not called.
        params.put("userId", userId);

        return params;
    }

    public UserHomePageRequest setUserId(int userId) {
        this.userId = userId;
        // Returns this, since LotteryRequest offers no self() here.
        return this;
    }
}
