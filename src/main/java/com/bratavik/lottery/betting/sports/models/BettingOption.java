/*
 * Records selections as one bit mask per play type. The map key is the play type, and bit n of its
 * value means option index n is chosen. add, remove and selected set, clear or test one bit, while
 * count, selectedCountForGroupIndex and getAllSelectedOptionIndexList walk the set bits. A
 * separate dan flag goes with the masks, and the parcel form writes the map and then the flag.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BettingOption implements Parcelable, Serializable {

    /**
     * A key can map to 0 after reset or remove, and getValue treats a missing key the same as 0.
     */
    private final Map<Integer, Integer> values = new HashMap<>();
    private boolean dan;


    /**
     * Example: add(2, 3) on an empty map computes 1<<3 = 8, stores 8 for play type 2 and returns
     * true. A second add(2, 3) finds bit 8 already set and returns false. The bit tests use > 0,
     * so they hold for indexes 0 to 30.
     */
    public boolean add(int playType, int index) {
        final int value = 1 << index;
        final int currentValue = getValue(playType);
        if ((currentValue & value) > 0) {
            return false;
        }

        values.put(playType, value | currentValue);
        return true;
    }

    /**
     * Counts set bits across all play types by clearing each bit it finds until the mask reaches
     * zero. For example, masks 5 (bits 0 and 2) and 8 (bit 3) give 3.
     */
    public int count() {
        int count = 0;
        for (final Integer g : values.values()) {
            int gg = g != null ? g : 0;
            if (gg == 0) {
                continue;
            }

            int index = 0;
            while (gg > 0) {
                final int optionValue = 1 << index;
                if ((gg & optionValue) > 0) {
                    ++count;
                    gg ^= optionValue;
                }
                ++index;
            }
        }
        return count;
    }

    /**
     * Emits one OptionIndex per set bit, in the map's iteration order, which a HashMap does not
     * sort. For example, {1: 6} yields (1, 1) and (1, 2).
     */
    public List<OptionIndex> getAllSelectedOptionIndexList() {
        final List<OptionIndex> result = new ArrayList<OptionIndex>();
        for (final Map.Entry<Integer, Integer> entry : values.entrySet()) {
            final int playType = entry.getKey();
            int value = entry.getValue();
            int index = 0;
            while (value > 0) {
                final int v = 1 << index;
                if ((value & v) > 0) {
                    result.add(new OptionIndex(playType, index));
                    value ^= v;
                }
                ++index;
            }
        }
        return result;
    }

    /**
     * Only play types with a nonzero mask are listed, so keys zeroed by reset or remove are
     * skipped.
     */
    public List<Integer> getTypeIds() {
        final List<Integer> result = new ArrayList<Integer>(values.size());
        for (final Map.Entry<Integer, Integer> entry : values.entrySet()) {
            if (entry.getValue() == 0) {
                continue;
            }
            result.add(entry.getKey());
        }
        return result;
    }

    public int getValue(final int playType) {
        final Integer value = values.get(playType);
        return value != null ? value : 0;
    }

    /**
     * Returns a copy, so callers that change it do not alter this selection.
     */
    public Map<Integer, Integer> getValues() {
        return new HashMap<>(values);
    }

    public boolean isDan() {
        return dan;
    }

    /**
     * After the check the bit is known to be set, so XOR clears it. For example, removing index 2
     * from mask 12 leaves 8.
     */
    public boolean remove(final int playType, final int index) {
        final int value = 1 << index;
        final int currentValue = getValue(playType);
        if ((currentValue & value) == 0) {
            return false;
        }

        values.put(playType, value ^ currentValue);
        return true;
    }

    /**
     * Keeps every key but zeros its mask. Putting a value for an existing key is not a structural
     * change to a HashMap, so iterating over keySet is not disturbed.
     */
    public void reset() {
        for (final Integer key : values.keySet()) {
            values.put(key, 0);
        }
        this.dan = false;
    }

    public boolean selected(final int playType, final int index) {
        return (getValue(playType) & (1 << index)) > 0;
    }

    public int selectedCountForGroupIndex(final int playType) {
        int count = 0;
        int value = getValue(playType);
        int index = 0;
        while (value > 0) {
            final int v = 1 << index;
            if ((value & v) > 0) {
                ++count;
                value ^= v;
            }
            ++index;
        }
        return count;
    }

    public void setDan(boolean dan) {
        this.dan = dan;
    }

    /**
     * Replaces the whole mask for the play type instead of merging bits into it.
     */
    public void setValue(final int playType, final int value) {
        values.put(playType, value);
    }

    public void setValues(Map<Integer, Integer> values) {
        this.values.clear();
        if (values != null && !values.isEmpty()) {
            this.values.putAll(values);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.values);
        dest.writeInt(this.dan ? 1 : 0);
    }

    public BettingOption() {
    }

    public BettingOption(Parcel in) {
        // readMap fills the existing final map, and the dan flag follows as 1 or 0 to match
        // writeToParcel.
        in.readMap(this.values, BettingOption.class.getClassLoader());
        this.dan = in.readInt() == 1;
    }

    public static final Parcelable.Creator<BettingOption> CREATOR = new Parcelable.Creator<BettingOption>() {
        public BettingOption createFromParcel(Parcel source) {
            return new BettingOption(source);
        }

        public BettingOption[] newArray(int size) {
            return new BettingOption[size];
        }
    };
}
