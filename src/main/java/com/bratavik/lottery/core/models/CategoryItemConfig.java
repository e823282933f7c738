/*
 * A code and name pair that also points to a child CategoryConfig, letting categories nest.
 * Parceling writes the inherited code and name first, then the child config, and the Parcel
 * constructor reads them back in that order.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;

public class CategoryItemConfig extends CodeNamePair {

    public CategoryItemConfig(int code, String name, CategoryConfig category) {
        super(code, name);
        this.category = category;
    }

    /**
     * May be null for a leaf entry; writeParcelable and readParcelable carry null through.
     */
    private final CategoryConfig category;

    public CategoryConfig getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.category, flags);
    }

    protected CategoryItemConfig(Parcel in) {
        super(in);
        // CategoryItemConfig's class loader is used to find CategoryConfig's CREATOR for the
        // nested config.
        this.category = in.readParcelable(CategoryItemConfig.class.getClassLoader());
    }

    public static final Creator<CategoryItemConfig> CREATOR = new Creator<CategoryItemConfig>() {
        @Override
        public CategoryItemConfig createFromParcel(Parcel source) {
            return new CategoryItemConfig(source);
        }

        @Override
        public CategoryItemConfig[] newArray(int size) {
            return new CategoryItemConfig[size];
        }
    };

}
