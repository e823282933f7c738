/*
 * Describes a paged request for sports betting sales data whose filters are set one by one through
 * chained setters on mutable fields. doBuildParams turns those fields into a map: lotteryType is
 * always included, and every other filter only when it holds a non-null value, so an unset filter
 * is left out rather than sent as null. The constructor passes a version number along with the API
 * code.
 */
package com.bratavik.lottery.betting.sports.requests;

import com.bratavik.lottery.betting.sports.models.SportsBettingSalesData;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取投注数据
 */
public class SportsBettingSalesDataRequest extends BasePagingLotteryRequest<SportsBettingSalesData, SportsBettingSalesDataRequest> {

    private static final int API_CODE = 30101;
    private static final int VERSION = 4;

    private int lotteryType;

    private Integer playType;

    private Integer bettingCategory;

    private String[] matchNames;

    private String[] oddTypes;

    private Integer awardIndex;

    private String companyKey;

    private Boolean isShowHotOnly;

    private SportsBettingSalesDataRequest() {
        super(API_CODE, VERSION);
    }

    public static SportsBettingSalesDataRequest create() {
        return new SportsBettingSalesDataRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Example: create().setLotteryType(5).setPlayType(2) yields {lotteryType=5, playType=2}.
        // Without setLotteryType the map still carries lotteryType=0, the int default.
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        if(playType != null){
            params.put("playType", playType);
        }
        if(bettingCategory != null){
            params.put("bettingCategory", bettingCategory);
        }
        if(matchNames != null){
            // The arrays go into the map by reference, so changing a caller's array after setting
            // it also changes the built parameters.
            params.put("matchNames", matchNames);
        }
        if(oddTypes != null){
            params.put("oddTypes", oddTypes);
        }
        if(awardIndex != null){
            params.put("awardIndex", awardIndex);
        }
        if(companyKey != null){
            params.put("companyKey", companyKey);
        }
        if(isShowHotOnly != null){
            params.put("isShowHotOnly", isShowHotOnly);
        }
        return params;
    }

    /**
     * Each setter stores its value and returns this for chaining. Passing null clears the filter,
     * so it is left out of the map.
     */
    public SportsBettingSalesDataRequest setAwardIndex(Integer awardIndex) {
        this.awardIndex = awardIndex;
        return this;
    }

    public SportsBettingSalesDataRequest setBettingCategory(Integer bettingCategory) {
        this.bettingCategory = bettingCategory;
        return this;
    }

    public SportsBettingSalesDataRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }

    public SportsBettingSalesDataRequest setIsShowHotOnly(Boolean isShowHotOnly) {
        this.isShowHotOnly = isShowHotOnly;
        return this;
    }

    public SportsBettingSalesDataRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public SportsBettingSalesDataRequest setMatchNames(String[] matchNames) {
        this.matchNames = matchNames;
        return this;
    }

    public SportsBettingSalesDataRequest setOddTypes(String[] oddTypes) {
        this.oddTypes = oddTypes;
        return this;
    }

    public SportsBettingSalesDataRequest setPlayType(Integer playType) {
        this.playType = playType;
        return this;
    }
}
