/*
 * Parcelable list of category entries plus the index of the default one, with lookups by index and
 * by code. Each CategoryItemConfig may carry its own CategoryConfig, so configs can nest as a
 * tree, and parceling recurses through writeTypedArray and the items' CREATOR. A null defaultIndex
 * is stored in the Parcel as -1.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

public class CategoryConfig implements Parcelable {

    public CategoryConfig(ItemList<CategoryItemConfig> values, Integer defaultIndex) {
        this.values = values;
        this.defaultIndex = defaultIndex;
    }

    private final ItemList<CategoryItemConfig> values;

    private final Integer defaultIndex;

    public ItemList<CategoryItemConfig> getCategories() {
        return values;
    }

    /**
     * Returns null for a null or empty list, and clamps an index past the end to the last item.
     * Example: with 3 items and defaultIndex 5, 2 < 5 so the last item is returned; with
     * defaultIndex 1 the second item is returned. A null defaultIndex fails on unboxing in the
     * comparison.
     */
    public CategoryItemConfig getDefaultCategory() {
        if (ItemList.isNullOrEmpty(values)) {
            return null;
        } else {
            return values.size() - 1 < defaultIndex ? values.last() : values.get(defaultIndex);
        }
    }


    public Integer getDefaultIndex() {
        return defaultIndex;
    }

    /**
     * Linear scan that returns the position of the first item whose code matches, or null when the
     * list is null, empty or has no match.
     */
    public Integer getIndex(int code) {
        if (ItemList.isNullOrEmpty(values)) {
            return null;
        } else {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getCode() == code) {
                    return i;
                }
            }
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(values != null ? values.toArray() : null, flags);
        // -1 stands for a null defaultIndex, so a stored index of -1 comes back as null.
        dest.writeInt(this.defaultIndex == null ? -1 : this.defaultIndex);
    }

    protected CategoryConfig(Parcel in) {

        // Uses CategoryItemConfig.CREATOR to rebuild each item, which in turn rebuilds any nested
        // CategoryConfig.
        CategoryItemConfig[] parcelables = in.createTypedArray(CategoryItemConfig.CREATOR);
        this.values = parcelables != null ? ItemList.of(parcelables) : null;
        final int parcelInt = in.readInt();
        this.defaultIndex = parcelInt != -1 ? parcelInt : null;
    }

    public static final Creator<CategoryConfig> CREATOR = new Creator<CategoryConfig>() {
        @Override
        public CategoryConfig createFromParcel(Parcel source) {
            return new CategoryConfig(source);
        }

        @Override
        public CategoryConfig[] newArray(int size) {
            return new CategoryConfig[size];
        }
    };

}
