package com.bratavik.lottery.main.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.AdInfo;

/**
 * The lottery hall (API 90501): the banner ads and the lotteries on sale.
 */
public class BettingMainInfo {
    private Banner banner;
    private ItemList<LotteryTypeInfo> lotterylist;

    public Banner getBanner() {
        return banner;
    }

    public ItemList<LotteryTypeInfo> getLotterylist() {
        return lotterylist;
    }

    /**
     * Ads that cycle in the hall's banner; duration is each ad's time on screen, in seconds.
     */
    public static class Banner {
        private int duration;
        private ItemList<AdInfo> ads;

        public int getDuration() {
            return duration;
        }

        public ItemList<AdInfo> getAds() {
            return ads;
        }
    }
}
