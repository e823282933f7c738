/*
 * Holds one digit-lottery selection as two lists of option positions, optional and required, and
 * reports each position's state from them. State lookup checks the required list first, so a
 * position present in both reads as REQUIRED. Both lists are fixed at construction. Instances can
 * be written to and rebuilt from a Parcel; an empty required list travels as null and comes back
 * as an empty list.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.defines.OptionState;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字彩选号内容描述类。
 * <p/>
 */
public class Content implements Parcelable {
    /**
     * Shared empty list used whenever no required list is supplied, so requiredArray is never
     * null.
     */
    private static final ItemList<IndexPath> EMPTY = ItemList.of(new IndexPath[0]);

    @NonNull
    private final ItemList<IndexPath> optionalArray;
    @NonNull
    private final ItemList<IndexPath> requiredArray;

    /**
     * 构造器。
     *
     * @param optional 可选项集合。
     */
    public Content(@NonNull ItemList<IndexPath> optional) {
        this.optionalArray = optional;
        this.requiredArray = EMPTY;
    }

    /**
     * 构造器。
     *
     * @param optional 可选项集合。
     * @param required 必选数组。
     */
    public Content(@NonNull ItemList<IndexPath> optional, ItemList<IndexPath> required) {
        this.optionalArray = optional;
        // A null required list is replaced by EMPTY.
        this.requiredArray = (required == null ? EMPTY : required);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Content)) return false;

        Content content = (Content) o;

        // Equality needs both the optional and the required lists to match under sequenceEqual.
        return optionalArray.sequenceEqual(content.optionalArray) && requiredArray.sequenceEqual(content.requiredArray);
    }

    @NonNull
    public ItemList<IndexPath> getOptionalArray() {
        return optionalArray;
    }

    @NonNull
    public ItemList<IndexPath> getRequiredArray() {
        return requiredArray;
    }

    /**
     * 获取指定索引的选项状态。
     *
     * @param index 选项的索引。
     *
     * @return 返回选项状态。
     */
    public OptionState getState(@NonNull IndexPath index) {
        // Required takes priority over optional; a position in neither list is NORMAL.
        if (!ItemList.isNullOrEmpty(requiredArray) && requiredArray.contains(index)) {
            return OptionState.REQUIRED;
        }

        return (optionalArray.contains(index) ? OptionState.OPTIONAL : OptionState.NORMAL);
    }

    @Override
    public int hashCode() {
        int result = optionalArray.hashCode();
        result = 31 * result + requiredArray.hashCode();
        return result;
    }

    /**
     * 判断当前选号内容是否为空。
     * <p/>
     *
     * @return 当所有选号均为空时返回true，否则返回false。
     */
    public boolean isEmpty() {
        // True only when both lists are empty, so a selection holding only required positions is
        // not empty.
        return ItemList.isNullOrEmpty(optionalArray) && ItemList.isNullOrEmpty(requiredArray);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(optionalArray.toArray(), flags);
        // An empty required list is written as null; the Parcel constructor turns null back into
        // an empty array.
        dest.writeTypedArray(ItemList.isNullOrEmpty(requiredArray) ? null : requiredArray.toArray(), flags);
    }

    protected Content(Parcel in) {
        // Reads in the same order writeToParcel writes: optional first, then required.
        IndexPath[] optionalArray = in.createTypedArray(IndexPath.CREATOR);
        IndexPath[] requiredArray = in.createTypedArray(IndexPath.CREATOR);

        this.optionalArray = ItemList.of(optionalArray);
        this.requiredArray = ItemList.of(requiredArray == null ? new IndexPath[0] : requiredArray);
    }

    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    /**
     * 获取part指定分区的可选的数字彩选项索引。
     *
     * @param part 数字彩选号分区。
     *
     * @return 返回可选的数字彩选号选项索引。
     */
    public List<Integer> getOptionalArray(int part) {
        // Example: optional positions (0,2), (1,4) and (0,5) with part 0 give [2, 5], in the
        // list's iteration order.
        List<Integer> result = new ArrayList<>();

        for (IndexPath indexPath : getOptionalArray()) {
            if (indexPath.getPart() == part) {
                result.add(indexPath.getIndex());
            }
        }

        return result;
    }

    /**
     * 获取part指定分区的必选的数字彩选项索引。
     *
     * @param part 数字彩选号分区。
     *
     * @return 返回必选的数字彩选号选项索引。
     */
    public List<Integer> getRequiredArray(int part) {
        // Same filtering as the optional overload, applied to the required list.
        List<Integer> result = new ArrayList<>();

        for (IndexPath indexPath : getRequiredArray()) {
            if (indexPath.getPart() == part) {
                result.add(indexPath.getIndex());
            }
        }

        return result;
    }
}
