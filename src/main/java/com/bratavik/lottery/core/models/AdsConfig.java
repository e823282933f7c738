/*
 * Holds the launch ad settings: a list of AdInfo items, a duration and a skippable flag. AdsConfig
 * only wraps one LaunchInfo, and all values are set once in constructors.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ItemList;

public class AdsConfig {

    private final LaunchInfo launch;


    public AdsConfig(LaunchInfo launch) {
        this.launch = launch;
    }


    public LaunchInfo getLaunch() {
        return launch;
    }

    /**
     * duration and skippable are boxed, so either can be null; callers must check before unboxing.
     */
    public static class LaunchInfo {

        private final ItemList<AdInfo> items;

        private final Integer duration;

        private final Boolean skippable;

        public LaunchInfo(ItemList<AdInfo> items, Integer duration, Boolean skippable) {
            this.items = items;
            this.duration = duration;
            this.skippable = skippable;
        }

        public Integer getDuration() {
            return duration;
        }

        public ItemList<AdInfo> getItems() {
            return items;
        }

        public Boolean getSkippable() {
            return skippable;
        }
    }


}
