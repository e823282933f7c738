/*
 * Wraps a list of organizer names so it can be passed through a Parcel, written as a count then a
 * string array and rebuilt by the Parcel constructor.
 */
package com.bratavik.lottery.belnolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

public class BelnoLiaOrganizerData implements Parcelable {

    private final ItemList<String> organizers;

    public BelnoLiaOrganizerData(ItemList<String> organizers) {
        this.organizers = organizers;
    }

    public ItemList<String> getOrganizers() {
        return organizers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null and empty lists both write 0, so the reader produces a null list for either.
        if (ItemList.isNullOrEmpty(this.organizers)) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.organizers.size());
            dest.writeStringArray(this.organizers.toArray());
        }
    }

    public static final Parcelable.Creator<BelnoLiaOrganizerData> CREATOR = new Parcelable.Creator<BelnoLiaOrganizerData>() {
        @Override
        public BelnoLiaOrganizerData createFromParcel(Parcel source) {
            return new BelnoLiaOrganizerData(source);
        }

        @Override
        public BelnoLiaOrganizerData[] newArray(int size) {
            return new BelnoLiaOrganizerData[size];
        }
    };

    protected BelnoLiaOrganizerData(Parcel in) {
        int itemList = in.readInt();
        String[] items = null;
        // The count sizes the array that readStringArray fills; for three names, 3 is read and a
        // String[3] is filled. A count of 0 skips the array read.
        if (itemList > 0) {
            items = new String[itemList];
            in.readStringArray(items);
        }
        this.organizers = items != null ? ItemList.of(items) : null;
    }
}
