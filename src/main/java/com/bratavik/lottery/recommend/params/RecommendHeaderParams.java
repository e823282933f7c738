/*
 * Gathers two ad lists, two entrance lists and one FocusMatchInfo into a single Event. Instances
 * come only from of(), which passes its five arguments straight to the private constructor. The
 * getters return the stored references unchanged.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.recommend.models.FocusMatchInfo;

/**
 * <p/>
 * ClassName:RecommendHeaderParams
 * FileName:RecommendHeaderParams
 */
public class RecommendHeaderParams implements Event {
    private final ItemList<AdInfo> topAds;
    private final ItemList<Entrances> topEntrances;
    private final ItemList<Entrances> bottomEntrances;
    /**
     * The only field that holds a single object; the other four are ItemList collections.
     */
    private final FocusMatchInfo focusMatch;
    private final ItemList<AdInfo> bottomAds;

    /**
     * Argument order is topAds, topEntrances, bottomEntrances, focusMatch, bottomAds. The two ad
     * lists sit at the two ends, and the two entrance lists share a type, so swapping either pair
     * still compiles.
     */
    private RecommendHeaderParams(ItemList<AdInfo> topAds, ItemList<Entrances> topEntrances, ItemList<Entrances> bottomEntrances, FocusMatchInfo focusMatch, ItemList<AdInfo> bottomAds) {
        this.topAds = topAds;
        this.topEntrances = topEntrances;
        this.bottomEntrances = bottomEntrances;
        this.focusMatch = focusMatch;
        this.bottomAds = bottomAds;
    }

    /**
     * Any null argument is stored as given, and the lists are kept by reference, not copied.
     */
    public static RecommendHeaderParams of(ItemList<AdInfo> topAds, ItemList<Entrances> topEntrances, ItemList<Entrances> bottomEntrances, FocusMatchInfo focusMatch, ItemList<AdInfo> bottomAds) {
        return new RecommendHeaderParams(topAds, topEntrances, bottomEntrances, focusMatch, bottomAds);
    }

    public ItemList<Entrances> getBottomEntrances() {
        return bottomEntrances;
    }

    public ItemList<Entrances> getTopEntrances() {
        return topEntrances;
    }

    public FocusMatchInfo getFocusMatch() {
        return focusMatch;
    }

    public ItemList<AdInfo> getBottomAds() {
        return bottomAds;
    }

    public ItemList<AdInfo> getTopAds() {
        return topAds;
    }
}
