/*
 * Requests pages of notice records from API code 90101 at version 2. An optional integer code can
 * narrow them.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.NoticeRecords;

import java.util.HashMap;
import java.util.Map;

/**
 * 公告列表请求
 * 
 */
public class NoticeListRequest extends BasePagingLotteryRequest<NoticeRecords, NoticeListRequest> {

    public static final int API_CODE = 90101;
    public static final int API_VERSION = 2;
    private Integer         code;

    public NoticeListRequest() {
        super(API_CODE,API_VERSION);
    }

    public static NoticeListRequest create() {
        return new NoticeListRequest();
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<>();
        // Only a non-null code is added. With no code set the map is empty, so no filter goes out.
        if (code != null) {
            params.put("code", code);
        }
        return params;
    }

    public NoticeListRequest setCode(Integer code) {
        this.code = code;
        // Returns this. That matches self(), since this class is its own paging type parameter.
        return this;
    }
}
