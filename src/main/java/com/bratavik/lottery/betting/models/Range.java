/*
 * Holds a fixed min and max of any comparable type; the constructor does not check that min is at
 * most max. IntegerRange adds Parcelable support so an integer range can travel in a Bundle or
 * Intent. It writes min and then max, and reads them back in the same order.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A closed range from min to max, such as the prize range of a bet.
 */
public class Range<T extends Comparable<T>> {
    private final T min;
    private final T max;

    public Range(T min, T max) {
        this.min = min;
        this.max = max;
    }

    public T getMin() {
        return min;
    }

    public T getMax() {
        return max;
    }

    public static class IntegerRange extends Range<Integer> implements Parcelable {
        /**
         * One shared instance for 0 to 0; its fields are final, so no caller can change it.
         */
        public static final IntegerRange ZERO = new IntegerRange(0, 0);

        public IntegerRange(int min, int max) {
            super(min, max);
        }

        /**
         * A range of one value.
         */
        public IntegerRange(int value) {
            this(value, value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(getMin());
            dest.writeInt(getMax());
        }

        public static final Parcelable.Creator<IntegerRange> CREATOR = new Parcelable.Creator<IntegerRange>() {
            @Override
            public IntegerRange createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the first readInt gives min and the
                // second gives max, matching the order in writeToParcel.
                return new IntegerRange(source.readInt(), source.readInt());
            }

            @Override
            public IntegerRange[] newArray(int size) {
                return new IntegerRange[size];
            }
        };
    }
}
