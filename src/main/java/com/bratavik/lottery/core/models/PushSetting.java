package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * One push channel the user subscribed to, with its chosen sub-items.
 */
public class PushSetting {
    private final String key;

    private final ItemList<String> subkeys;

    public PushSetting(String key, ItemList<String> subkeys) {
        this.key = key;
        this.subkeys = subkeys;
    }

    public String getKey() {
        return key;
    }

    public ItemList<String> getSubkeys() {
        return subkeys;
    }
}
