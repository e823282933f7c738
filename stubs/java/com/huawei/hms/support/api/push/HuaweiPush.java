package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

/*
 * Stand-in for Huawei Mobile Services (HMS push 2.x), which no registry serves. Only the members
 * the app calls. There is no HMS on this host: connecting fails with SERVICE_MISSING, and messages
 * arrive only as broadcasts that a test (or a local tool) sends to the receiver.
 */
public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static final class HuaweiPushApi {
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>();
        }

        public static void getPushState(HuaweiApiClient client) {
        }
    }
}
