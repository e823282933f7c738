/*
 * One page of recommendation records plus page-level extras: match names, a match id, two AdInfo
 * lists, two Entrances lists and focus-match info. The items list and the hasMore flag go straight
 * to the PagedResults constructor. Every other argument is stored as given and returned by its
 * getter, and no field can be reassigned after construction.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.models.PagedResults;

public class RecommendRecords extends PagedResults<RecommendRecordsItem> {
    private final ItemList<String> matchNames;

    private final Integer matchId;

    private final ItemList<AdInfo> ads;

    private final ItemList<Entrances> entrances;

    /**
     * Has the same element type as entrances but is a separate list. The constructor takes
     * entrances just before bettingStations, so swapping those two arguments still compiles.
     */
    private final ItemList<Entrances> bettingStations;

    private final FocusMatchInfo focus;

    private final ItemList<AdInfo> recommendArea;

    public RecommendRecords(ItemList<RecommendRecordsItem> items, boolean hasMore, ItemList<String> matchNames, Integer matchId, ItemList<AdInfo> ads, ItemList<Entrances> entrances, ItemList<Entrances> bettingStations, FocusMatchInfo focus, ItemList<AdInfo> recommendArea) {
        super(items, hasMore);
        this.matchNames = matchNames;
        this.matchId = matchId;
        this.ads = ads;
        this.entrances = entrances;
        this.bettingStations = bettingStations;
        this.focus = focus;
        this.recommendArea = recommendArea;
    }

    public ItemList<AdInfo> getAds() {
        return ads;
    }

    public ItemList<Entrances> getBettingStations() {
        return bettingStations;
    }

    public ItemList<Entrances> getEntrances() {
        return entrances;
    }

    public FocusMatchInfo getFocus() {
        return focus;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public ItemList<String> getMatchNames() {
        return matchNames;
    }

    public ItemList<AdInfo> getRecommendArea() {
        return recommendArea;
    }
}
