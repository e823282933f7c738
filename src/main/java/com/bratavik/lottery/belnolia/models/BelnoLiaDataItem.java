/*
 * Holds one listed scheme: its id, lottery name, organizer, organizer level labels, cost, surplus
 * and two display texts, all fixed at construction. It travels through a Parcel field by field,
 * and the Parcel constructor reads the values back in exactly the order writeToParcel writes them.
 * The level list is written as a count followed by a string array, which lets the reader size its
 * array first.
 */
package com.bratavik.lottery.belnolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

public class BelnoLiaDataItem implements Parcelable {

    private final int schemeId;
    private final String lotteryName;
    private final String organizer;
    private final ItemList<String> organizerLevel;//发起人等级
    private final int cost;
    private final int surplus;
    private final String guaranteeText;
    private final String secrecyTypeText;

    /**
     * Takes schemeId last although it is the first field parceled; the argument order is
     * independent of the Parcel layout.
     */
    public BelnoLiaDataItem(String lotteryName, String organizer, ItemList<String> organizerLevel, int cost, int surplus, String guaranteeText, String secrecyTypeText, int schemeId) {
        this.lotteryName = lotteryName;
        this.organizer = organizer;
        this.organizerLevel = organizerLevel;
        this.cost = cost;
        this.surplus = surplus;
        this.guaranteeText = guaranteeText;
        this.secrecyTypeText = secrecyTypeText;
        this.schemeId = schemeId;
    }

    public int getCost() {
        return cost;
    }

    public String getGuaranteeText() {
        return guaranteeText;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public String getOrganizer() {
        return organizer;
    }

    public ItemList<String> getOrganizerLevel() {
        return organizerLevel;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public String getSecrecyTypeText() {
        return secrecyTypeText;
    }

    public int getSurplus() {
        return surplus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.schemeId);
        dest.writeString(this.lotteryName);
        dest.writeString(this.organizer);
        // Null and empty lists both write a count of 0, and a count of 0 reads back as null, so an
        // empty list does not come back empty after a round trip.
        if (ItemList.isNullOrEmpty(this.organizerLevel)) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.organizerLevel.size());
            dest.writeStringArray(this.organizerLevel.toArray());
        }
        dest.writeInt(this.cost);
        dest.writeInt(this.surplus);
        dest.writeString(this.guaranteeText);
        dest.writeString(this.secrecyTypeText);
    }

    public static final Parcelable.Creator<BelnoLiaDataItem> CREATOR = new Parcelable.Creator<BelnoLiaDataItem>() {
        @Override
        public BelnoLiaDataItem createFromParcel(Parcel source) {
            return new BelnoLiaDataItem(source);
        }

        @Override
        public BelnoLiaDataItem[] newArray(int size) {
            return new BelnoLiaDataItem[size];
        }
    };

    protected BelnoLiaDataItem(Parcel in) {
        this.schemeId = in.readInt();
        this.lotteryName = in.readString();
        this.organizer = in.readString();
        int itemList = in.readInt();
        String[] items = null;
        // readStringArray fills an array of the written length, so the array is allocated from the
        // count first; for a list of two labels the count 2 gives a String[2].
        if (itemList > 0) {
            items = new String[itemList];
            in.readStringArray(items);
        }
        this.organizerLevel = items != null ? ItemList.of(items) : null;
        // The remaining reads follow the write order: cost, surplus, guarantee text, secrecy text.
        this.cost = in.readInt();
        this.surplus = in.readInt();
        this.guaranteeText = in.readString();
        this.secrecyTypeText = in.readString();
    }
}
