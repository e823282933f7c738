/*
 * Builds a body-less LoginRequirement request that carries a user id and a follow flag. Both
 * values are always written.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户关注Request
 */
public class UserFollowRequest extends VoidBodyLotteryRequest implements LoginRequirement {
    public static final int API_CODE = 60301;

    /**
     * Defaults to 0, which is sent if setUserId is skipped.
     */
    private int userId;

    /**
     * Defaults to false, so without setFollow the request sends follow as false.
     */
    private boolean follow;

    private UserFollowRequest() {
        super(API_CODE);
    }

    public static UserFollowRequest create() {
        return new UserFollowRequest();
    }

    @Override
    protected Object buildParams() {
        // Exactly two entries, matching the initial capacity.
        Map<String, Object> params = new HashMap<>(2);
        params.put("userId", userId);
        params.put("follow", follow);

        return params;
    }

    public UserFollowRequest setFollow(boolean follow) {
        this.follow = follow;
        return this;
    }

    public UserFollowRequest setUserId(int userId) {
        this.userId = userId;
        return this;
    }
}
