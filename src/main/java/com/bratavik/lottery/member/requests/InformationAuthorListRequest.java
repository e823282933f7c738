/*
 * Requests a paged list of information author entries under API code 90103. It adds no parameters
 * of its own.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.InformationAuthorInfo;

/**
 * 资讯作者列表请求
 * 
 */
public class InformationAuthorListRequest extends BasePagingLotteryRequest<PagedResults<InformationAuthorInfo>, InformationAuthorListRequest> {

    public static final int API_CODE = 90103;

    public InformationAuthorListRequest() {
        super(API_CODE);
    }

    public static InformationAuthorListRequest create() {
        return new InformationAuthorListRequest();
    }

    @Override
    protected Object doBuildParams() {
        // This request has no filter of its own, so it contributes nothing here and returns null
        // instead of an empty map.
        return null;
    }
}
