package com.bratavik.android.im.network.command.ccmd;

import java.util.List;

/**
 * 确认收到推送消息, by their cache ids.
 */
public class CCMDSetHasReadMessage {
    private List<Long> cacheIDList;

    public CCMDSetHasReadMessage(List<Long> cacheIDList) {
        this.cacheIDList = cacheIDList;
    }
}
