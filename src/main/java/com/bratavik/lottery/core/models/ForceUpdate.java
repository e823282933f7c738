/*
 * Value holder read through getters: targets lists Target entries, and updateUrl is one address
 * shared by all of them. Nothing is checked or copied in the constructors.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * Screens that may only be used after an update, and where the update is found.
 */
public class ForceUpdate {
    private final ItemList<Target> targets;

    private final String updateUrl;

    public ForceUpdate(ItemList<Target> targets, String updateUrl) {
        this.targets = targets;
        this.updateUrl = updateUrl;
    }

    public ItemList<Target> getTargets() {
        return targets;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * One entry of the targets list: a targetName with the tips text that goes with it, both
     * stored as given.
     */
    public static class Target {
        private final String targetName;

        private final String tips;

        public Target(String targetName, String tips) {
            this.targetName = targetName;
            this.tips = tips;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTips() {
            return tips;
        }
    }
}
