/*
 * Collects the filters for the paged recommendation list and turns them into one parameter map.
 * Callers get an instance from create for a lottery type, then either chain setters or hand a
 * RecommendFilter to setFilter. doBuildParams writes only what was set: null scalars and null or
 * empty lists are left out, while type is always written. List filters are sent as typed arrays,
 * not as lists.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendFilter;
import com.bratavik.lottery.recommend.models.RecommendRecords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推介列表请求
 */
public class RecommendRequest extends BasePagingLotteryRequest<RecommendRecords, RecommendRequest> {

    public static final int API_CODE = 60101;

    /**
     * Passed with API_CODE to the paging base constructor.
     */
    private static final int BUSINESS_VERSION = 5;

    private RecommendLotteryType recommendLotteryType;

    /**
     * 空表示不过滤. 1：免费
     */
    private ArrayList<Integer> filterPayType;
    /**
     * Each list field is only sent when non-empty, and it is converted to an array in
     * doBuildParams.
     */
    private ArrayList<Integer> contentType;
    private ArrayList<String> matchNames;
    private ArrayList<Integer> tagType;
    private ArrayList<Integer> levels;
    private ArrayList<Integer> achievement;
    /**
     * 串类型
     */
    private Integer passNumber;

    /**
     * Primitive, so it defaults to 0 and is always sent.
     */
    private int type;

    private Integer sortType;

    //用户id
    private Integer userId;

    //比赛id
    private Integer matchId;

    /**
     * Sent as given whenever it is non-null. Unlike the list fields, an empty array is still sent.
     */
    private Integer[] tuiJianIds;

    private Boolean isBettingStation;

    /**
     * Private; build instances through create.
     */
    private RecommendRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE, BUSINESS_VERSION);
        this.recommendLotteryType = recommendLotteryType;
    }

    public static RecommendRequest create(RecommendLotteryType recommendLotteryType) {
        return new RecommendRequest(recommendLotteryType);
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();

        // A null lottery type just drops sportsType instead of failing, unlike the ranking and
        // statistics requests.
        if (recommendLotteryType != null) {
            params.put("sportsType", recommendLotteryType.getServerSportType());
        }
        if (passNumber != null) {
            params.put("passNumber", passNumber); //串类型 2串1 3串1 ... 空标识全部
        }
        params.put("type", type);

        if (userId != null) {
            params.put("userId", userId); //用户id
        }
        if (matchId != null) {
            params.put("matchId", matchId); //构建赛事Id
        }
        if (sortType != null) {
            params.put("sortType", sortType);
        }
        if (tuiJianIds != null) {
            params.put("tuiJianIds", tuiJianIds);
        }
        if (!ListUtil.isEmpty(filterPayType)) {
            // The sized toArray call yields an Integer[]; for example, a list holding 1 becomes
            // the array {1}.
            params.put("filterPayType", filterPayType.toArray(new Integer[filterPayType.size()]));
        }
        if (!ListUtil.isEmpty(matchNames)) {
            params.put("matchNames", matchNames.toArray(new String[matchNames.size()]));
        }
        if (!ListUtil.isEmpty(levels)) {
            params.put("levels", levels.toArray(new Integer[levels.size()]));
        }
        if (!ListUtil.isEmpty(contentType)) {
            params.put("contentType", contentType.toArray(new Integer[contentType.size()]));
        }
        if (!ListUtil.isEmpty(achievement)) {
            params.put("achievement", achievement.toArray(new Integer[achievement.size()]));
        }
        if (!ListUtil.isEmpty(tagType)) {
            params.put("tagType", tagType.toArray(new Integer[tagType.size()]));
        }
        // Boolean rather than boolean, so null means not sent, while an explicit false is sent.
        if(isBettingStation != null) {
            params.put("isBettingStation", isBettingStation);
        }
        return params;
    }

    public RecommendRequest setAchievement(ArrayList<Integer> achievement) {
        this.achievement = achievement;
        return self();
    }

    public RecommendRequest setContentType(ArrayList<Integer> contentType) {
        this.contentType = contentType;
        return self();
    }

    /**
     * Copies only the non-empty lists of the filter: payType goes to filterPayType, expertTag to
     * tagType, expertLevel to levels, and expertRecord to achievement. An empty list in the filter
     * keeps whatever an earlier setter stored, and a null filter changes nothing.
     */
    public RecommendRequest setFilter(RecommendFilter filter) {
        if (filter == null) {
            return self();
        }
        if (!ListUtil.isEmpty(filter.getPayType())) {
            setFilterPayType(filter.getPayType());
        }
        if (!ListUtil.isEmpty(filter.getContentType())) {
            setContentType(filter.getContentType());
        }
        if (!ListUtil.isEmpty(filter.getMatchNames())) {
            setMatchNames(filter.getMatchNames());
        }
        if (!ListUtil.isEmpty(filter.getExpertTag())) {
            setTagType(filter.getExpertTag());
        }
        if (!ListUtil.isEmpty(filter.getExpertLevel())) {
            setLevels(filter.getExpertLevel());
        }
        if (!ListUtil.isEmpty(filter.getExpertRecord())) {
            setAchievement(filter.getExpertRecord());
        }
        return self();
    }

    public RecommendRequest setFilterPayType(ArrayList<Integer> filterPayType) {
        this.filterPayType = filterPayType;
        return self();
    }

    /**
     * true stores a new list holding 1, so filterPayType is sent as {1}. false sets it to null, so
     * no pay filter is sent. Either way, any list stored earlier by setFilterPayType or setFilter
     * is replaced.
     */
    public RecommendRequest setFree(boolean isFree) {
        this.filterPayType = isFree ? new ArrayList<Integer>() {
            {
                add(1);
            }
        } : null;
        return self();
    }

    public RecommendRequest setIsBettingStation(Boolean isBettingStation){
        this.isBettingStation = isBettingStation;
        return self();
    }

    public RecommendRequest setLevels(ArrayList<Integer> levels) {
        this.levels = levels;
        return self();
    }

    public RecommendRequest setMatchId(Integer matchId) {
        this.matchId = matchId;
        return self();
    }

    public RecommendRequest setMatchNames(ArrayList<String> matchNames) {
        this.matchNames = matchNames;
        return self();
    }

    public RecommendRequest setPassNumber(Integer passNumber) {
        this.passNumber = passNumber;
        return self();
    }

    public RecommendRequest setSortType(Integer sortType) {
        this.sortType = sortType;
        return self();
    }

    public RecommendRequest setTagType(ArrayList<Integer> tagType) {
        this.tagType = tagType;
        return self();
    }

    /**
     * Stores the array reference itself, so changes made to it before parameters are built are
     * sent.
     */
    public RecommendRequest setTuiJianIds(Integer[] tuiJianIds) {
        this.tuiJianIds = tuiJianIds;
        return self();
    }

    public RecommendRequest setType(int type) {
        this.type = type;
        return self();
    }

    public RecommendRequest setUserId(Integer userId) {
        this.userId = userId;
        return self();
    }
}
