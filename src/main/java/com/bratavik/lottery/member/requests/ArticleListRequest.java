/*
 * Paged request for an article list. The paging base class receives API_CODE, and doBuildParams
 * puts only the article type into a new map each time it is called.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.member.models.ArticleInfo;

import java.util.HashMap;
import java.util.Map;

public class ArticleListRequest extends PagingLotteryRequest<ArticleInfo, ArticleListRequest> {

    public static final int API_CODE = 90102;

    /**
     * Left at 0 unless setArticleType is called, and 0 is then sent like any other type.
     */
    private int articleType;

    /**
     * Public, unlike most constructors here, so the request can be built with new as well as with
     * create().
     */
    public ArticleListRequest() {
        super(API_CODE);
    }

    public static ArticleListRequest create() {
        return new ArticleListRequest();
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("articleType", articleType);
        return params;
    }

    public ArticleListRequest setArticleType(int type) {
        this.articleType = type;
        return this;
    }
}
