/*
 * Holds one chosen pass selection, a PassCategory plus a non-empty array of PassType values kept
 * in enum declaration order, and moves it between Android components as a Parcelable. Both public
 * constructors reject a null category, build the sorted array and never change it afterwards;
 * readers get copies or single entries. The parcel constructor and writeToParcel must stay in
 * step: category name first, then the typed array.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.betting.sports.defines.PassCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PassModeSelected implements Parcelable {

    public static final PassModeSelected SINGLE_PASS = new PassModeSelected(PassCategory.Single, PassType.P1_1);

    public static final Parcelable.Creator<PassModeSelected> CREATOR = new Parcelable.Creator<PassModeSelected>() {
        @Override
        public PassModeSelected createFromParcel(Parcel source) {
            return new PassModeSelected(source);
        }

        @Override
        public PassModeSelected[] newArray(int size) {
            return new PassModeSelected[size];
        }
    };

    private final PassCategory _category;

    private final PassType[] _passTypes;

    /**
     * The first type is required and any extras are appended after it. Sorting by ordinal makes
     * the result independent of argument order, so (c, P3_4, P2_1) stores {P2_1, P3_4}. Duplicates
     * are kept.
     */
    public PassModeSelected(PassCategory category, PassType passType, PassType... passTypes) {
        if (category == null) {
            throw new IllegalArgumentException("category must be not null.");
        }

        if (passType == null) {
            throw new IllegalArgumentException("passType must be not null.");
        }

        PassType[] allPassTypes;

        if (passTypes != null && passTypes.length > 0) {
            allPassTypes = new PassType[passTypes.length + 1];
            allPassTypes[0] = passType;
            System.arraycopy(passTypes, 0, allPassTypes, 1, passTypes.length);
            Arrays.sort(allPassTypes);
        } else {
            allPassTypes = new PassType[]{passType};
        }

        _category = category;
        _passTypes = allPassTypes;
    }

    public PassModeSelected(PassCategory category, List<PassType> passTypes) {
        if (category == null) {
            throw new IllegalArgumentException("category must be not null.");
        }

        if (passTypes == null) {
            throw new IllegalArgumentException("passTypes must be not null.");
        }

        if (passTypes.isEmpty()) {
            throw new IllegalArgumentException("passTypes must be not empty.");
        }

        // Sorts the caller's list in place before copying it, so the caller sees the new order
        // too.
        Collections.sort(passTypes);

        _category = category;
        _passTypes = passTypes.toArray(new PassType[passTypes.size()]);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; a category name that is not a
     * constant makes valueOf throw.
     */
    public PassModeSelected(Parcel source) {
        _category = PassCategory.valueOf(source.readString());
        _passTypes = source.createTypedArray(PassType.CREATOR);
    }

    public boolean contains(PassType passType) {
        for (PassType passType1 : _passTypes) {
            // Identity comparison is enough because enum constants are singletons.
            if (passType1 == passType) {
                return true;
            }
        }

        return false;
    }

    public PassCategory getCategory() {
        return _category;
    }

    public PassType getPassType(int position) {

        // Out-of-range positions return null instead of throwing, so callers must check the
        // result.
        if (position < 0 || position >= _passTypes.length) {
            return null;
        }

        return _passTypes[position];
    }

    public int getPassTypeCount() {
        return _passTypes.length;
    }

    public String[] getPassTypeStringAry() {
        List<String> list = new ArrayList<>();

        // PassType does not override toString, so each entry is the constant name, such as "P3_4".
        for (PassType passType : getPassTypes()) {
            list.add(passType.toString());
        }

        return list.toArray(new String[list.size()]);
    }

    public List<PassType> getPassTypes() {
        // Returns a fresh mutable list, so changes by the caller never reach the stored array.
        return new ArrayList<>(Arrays.asList(_passTypes));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_category.name());
        dest.writeTypedArray(_passTypes, flags);
    }

}
