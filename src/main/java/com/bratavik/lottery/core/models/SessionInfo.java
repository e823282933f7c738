/*
 * Holds a session's expiry together with the server clock, and tells whether the session has
 * expired by that clock.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.utils.DateTimeUtil;

import java.util.Date;

/**
 * 会话信息.
 */
public class SessionInfo {

    private final long serverTimeOffset;

    private final Date expiredTime;

    public SessionInfo(Date serverTime, Date expiredTime) {
        if (serverTime == null) {
            throw new IllegalArgumentException("`serverTime` must not be null.");
        }
        if (expiredTime == null) {
            throw new IllegalArgumentException("`expiredTime` must not be null.");
        }
        // Only the offset DateTimeUtil computes from serverTime is kept; getServerTime turns it
        // back into a Date on each call.
        this.serverTimeOffset = DateTimeUtil.calcTimeOffset(serverTime.getTime());
        this.expiredTime = expiredTime;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public Date getServerTime() {
        return DateTimeUtil.getDateWithTimeOffset(serverTimeOffset);
    }

    /**
     * True once server time is at or after the expiry; equal times count as expired.
     */
    public boolean isExpired() {
        return getServerTime().before(getExpiredTime()) == false;
    }
}
