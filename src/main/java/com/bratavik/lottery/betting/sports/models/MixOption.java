/*
 * An Option tagged with a play type, so options that share a value but differ in play type sort
 * and compare as different.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.betting.models.Option;

public class MixOption extends Option {
    private final int _playType;

    public MixOption(final int playType, final int value) {
        super(value);
        this._playType = playType;
    }

    /**
     * Orders by play type first and falls back to the parent's ordering only when play types
     * match. For example, an option with play type 1 sorts before one with play type 2 whatever
     * their values. A non-MixOption argument always gets -1.
     */
    @Override
    public int compareTo(Object another) {
        if (!(another instanceof MixOption)) {
            return -1;
        }

        final MixOption o = (MixOption) another;
        return _playType > o._playType ? 1
                : _playType < o._playType ? -1
                : super.compareTo(another);
    }

    @Override
    public boolean equals(Object o) {
        // Two options are equal only when the parent considers them equal and their play types
        // match.
        return super.equals(o) && o instanceof MixOption && this._playType == ((MixOption) o)._playType;
    }

    public int getPlayType() {
        return _playType;
    }

    @Override
    public int hashCode() {
        // Folds the play type into the parent hash. For example, a parent hash of 7 and play type
        // 3 give 703.
        return super.hashCode() * 100 + _playType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields come first and the play type last, matching the read order in the
        // parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this._playType);
    }

    protected MixOption(Parcel in) {
        super(in);
        this._playType = in.readInt();
    }

    public static final Parcelable.Creator<MixOption> CREATOR = new Parcelable.Creator<MixOption>() {
        public MixOption createFromParcel(Parcel source) {
            return new MixOption(source);
        }

        public MixOption[] newArray(int size) {
            return new MixOption[size];
        }
    };
}
