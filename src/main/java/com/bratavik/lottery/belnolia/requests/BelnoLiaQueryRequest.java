/*
 * Builds the paged query for group-buy schemes (合买方案) under API code 30401, returning
 * BelnoLiaData. Callers get an instance from create(), chain the setters, and the paging base
 * class later calls doBuildParams to turn the stored fields into a map. Filters held as wrapper
 * types are sent only once they are set. The sort order and the reverse flag are always sent.
 */
package com.bratavik.lottery.belnolia.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.belnolia.models.BelnoLiaData;

import java.util.HashMap;
import java.util.Map;

/**
 * 合买方案查询请求类
 */
public class BelnoLiaQueryRequest extends BasePagingLotteryRequest<BelnoLiaData, BelnoLiaQueryRequest> {
    // 合买方案查询API请求码
    public static final int API_CODE = 30401;

    // 是否推荐
    private Boolean recommend;
    // 彩种类型
    private Integer lotteryType;
    // 游戏玩法类型
    private Integer playType;
    // 排序方式
    private int orderType;
    // 是否为逆序
    private boolean reverse;
    // 过滤参数
    private Map<String, Object> filter;

    private BelnoLiaQueryRequest() {
        super(API_CODE);
    }

    /**
     * 创建合买方案查询请求实例
     * 
     * @return 合买方案查询请求对象实例
     */
    public static BelnoLiaQueryRequest create() {
        return new BelnoLiaQueryRequest();
    }

    /** {@inheritDoc} */
    @Override
    protected Object doBuildParams() {
        // The capacity of 6 matches the most keys this map can hold.
        Map<String, Object> params = new HashMap<>(6);

        // A null wrapper field means "not chosen", and its key is left out. For example, if only
        // setLotteryType(5) was called, the map holds lotteryType, orderType and reverse.
        if (this.recommend != null) {
            params.put("recommend", this.recommend);
        }

        if (this.lotteryType != null) {
            params.put("lotteryType", this.lotteryType);
        }

        if (this.playType != null) {
            params.put("playType", this.playType);
        }

        // Primitives have no unset state, so these two keys are always present, as 0 and false
        // when their setters were never called.
        params.put("orderType", this.orderType);
        params.put("reverse", this.reverse);

        // The caller's map is stored by reference, so changes made to it after setFilter appear in
        // any later build.
        if (this.filter != null) {
            params.put("filter", this.filter);
        }

        return params;
    }

    /**
     * 设置过滤参数
     * 
     * @param filter
     *            服务端要求的请求参数
     * @return 返回当前请求对象
     */
    public BelnoLiaQueryRequest setFilter(Map<String, Object> filter) {
        this.filter = filter;
        return this;
    }

    /**
     * 设置彩种类型
     * 
     * @param lotteryType
     *            方案的彩种
     * @return 返回当前请求对象
     */
    public BelnoLiaQueryRequest setLotteryType(Integer lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    /**
     * 设置请求方案时的排序方式
     * 
     * @param orderType
     *            排序方式
     * @return 返回当前请求对象
     */
    public BelnoLiaQueryRequest setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    /**
     * 设置游戏玩法类型
     * 
     * @param playType
     *            游戏玩法类型
     * @return 返回当前请求对象
     */
    public BelnoLiaQueryRequest setPlayType(Integer playType) {
        this.playType = playType;
        return this;
    }

    /**
     * 设置是否推荐
     * 
     * @param recommend
     *            是否推荐
     * @return 返回当前请求对象
     */
    public BelnoLiaQueryRequest setRecommend(Boolean recommend) {
        this.recommend = recommend;
        return this;
    }

    /**
     * 设置返回的方案列表是否为逆序，默认为false
     * 
     * @param reverse
     *            方案列表是否为逆序
     * @return 返回当前请求对象
     */
    public BelnoLiaQueryRequest setReverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }
}
