/*
 * An immutable pair of part and option index that names one option. Equality, hashing and ordering
 * all use both numbers, ordering by part first and then by index, so these objects can serve as
 * keys in the sorted sets of Selection. Instances travel through a Parcel as two ints.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class IndexPath implements Comparable<IndexPath>, Parcelable {

    private final int part;

    private final int index;

    /**
     * Protected, so callers outside the package or subclasses go through create.
     */
    protected IndexPath(int part, int index) {
        this.part = part;
        this.index = index;
    }

    public static IndexPath create(int part, int index) {
        return new IndexPath(part, index);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof IndexPath)) {
            return false;
        }

        IndexPath that = (IndexPath) o;
        return this.index == that.index && this.part == that.part;
    }

    public int getIndex() {
        return index;
    }

    public int getPart() {
        return part;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because both fields feed the hash; for example, part 1 and index
        // 2 gives 31 * 1 + 2 = 33.
        return 31 * part + index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Part is written before index, and the Parcel constructor must read them in the same
        // order.
        dest.writeInt(this.part);
        dest.writeInt(this.index);
    }

    @Override
    public int compareTo(@NonNull IndexPath another) {
        // Part decides first, so (0, 9) sorts before (1, 0); index only breaks ties within one
        // part.
        int compareResult = Integer.valueOf(part).compareTo(another.part);
        if (compareResult != 0) {
            return compareResult;
        }

        compareResult = Integer.valueOf(index).compareTo(another.index);
        return compareResult;
    }

    protected IndexPath(Parcel in) {
        this.part = in.readInt();
        this.index = in.readInt();
    }

    public static final Parcelable.Creator<IndexPath> CREATOR = new Parcelable.Creator<IndexPath>() {
        @Override
        public IndexPath createFromParcel(Parcel source) {
            return new IndexPath(source);
        }

        @Override
        public IndexPath[] newArray(int size) {
            return new IndexPath[size];
        }
    };
}
