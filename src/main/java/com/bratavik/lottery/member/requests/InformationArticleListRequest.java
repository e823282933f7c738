/*
 * Requests pages of information article records under API code 90104. An author id can narrow the
 * results, and doBuildParams adds it.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.InformationArticleRecords;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯文章列表请求
 * 
 */
public class InformationArticleListRequest extends BasePagingLotteryRequest<InformationArticleRecords, InformationArticleListRequest> {

    public static final int API_CODE = 90104;

    private Integer         authorId;                                // 作者ID

    public InformationArticleListRequest() {
        super(API_CODE);

    }

    public static InformationArticleListRequest create() {
        return new InformationArticleListRequest();
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<>();
        // A null author leaves the map empty, so no authorId key is sent at all rather than a null
        // value.
        if (authorId != null) {
            params.put("authorId", authorId);
        }
        return params;
    }

    public InformationArticleListRequest setAuthorId(Integer authorId) {
        this.authorId = authorId;
        // Returns self() from the paging base, so chained calls keep the concrete
        // InformationArticleListRequest type.
        return self();
    }
}
