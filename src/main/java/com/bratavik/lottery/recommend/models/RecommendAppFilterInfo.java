/*
 * Carries the channel settings used to filter recommendations: a lottery type, a channel type, an
 * optional sort type and an optional list of pay types. Instances come only from the two static
 * factories or from a Parcel, because the field constructor is private. writeToParcel and the
 * Parcel constructor must read and write the same four values in the same order. Nulls are encoded
 * as -1 for the sort type and as an empty int array for the pay types.
 */
package com.bratavik.lottery.recommend.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.BasicData;

public class RecommendAppFilterInfo implements Parcelable {

    private final RecommendLotteryType recommendLotteryType;
    private final int type;
    private final Integer sortType;
    /**
     * May be null when built by createHot; after a Parcel round trip it is never null, because the
     * reader always builds a list.
     */
    private final ItemList<Integer> filterPayType;

    /**
     * Copies type, sort type and pay-type list straight from the channel; a null channel throws
     * NullPointerException on the first getter call.
     */
    public static RecommendAppFilterInfo create(RecommendLotteryType recommendLotteryType,
            BasicData.RecommendChannel channel) {
        return new RecommendAppFilterInfo(recommendLotteryType, channel.getType(),
                channel.getSortType(), channel.getFilterPayType());
    }

    /**
     * Leaves sortType and filterPayType null, which writeToParcel later encodes as -1 and as a
     * zero-length array.
     */
    public static RecommendAppFilterInfo createHot(RecommendLotteryType recommendLotteryType) {
        // 4: hot channel type
        return new RecommendAppFilterInfo(recommendLotteryType, 4, null,
                null);
    }

    public ItemList<Integer> getFilterPayType() {
        return filterPayType;
    }

    public RecommendLotteryType getRecommendLotteryType() {
        return recommendLotteryType;
    }

    public Integer getSortType() {
        return sortType;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(recommendLotteryType, flags);
        dest.writeInt(type);
        // -1 marks a missing sort type, so a real sort type of -1 also reads back as null.
        dest.writeInt(sortType == null ? -1 : sortType);
        // A null or empty list both become a zero-length array. For example, a list [1, 3] is
        // written as int[]{1, 3}.
        Integer[] filterPayTypeArr = ItemList.isNullOrEmpty(filterPayType) ? new Integer[0]
                : filterPayType.toArray();
        int[] types = new int[filterPayTypeArr.length];
        for (int i = 0; i < filterPayTypeArr.length; ++i) {
            // Auto-unboxing here throws NullPointerException if the list contains a null element.
            types[i] = filterPayTypeArr[i];
        }
        dest.writeIntArray(types);
    }

    private RecommendAppFilterInfo(RecommendLotteryType recommendLotteryType, int type,
            Integer sortType, ItemList<Integer> filterPayType) {
        this.recommendLotteryType = recommendLotteryType;
        this.type = type;
        this.sortType = sortType;
        this.filterPayType = filterPayType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing either side without
     * the other corrupts every later field.
     */
    private RecommendAppFilterInfo(Parcel source) {
        this.recommendLotteryType = source.readParcelable(RecommendAppFilterInfo.class
                .getClassLoader());
        this.type = source.readInt();
        int sortTypeInt = source.readInt();
        this.sortType = sortTypeInt == -1 ? null : sortTypeInt;
        int[] types = source.createIntArray();
        Integer[] filterPayTypeArr = new Integer[types.length];
        for (int i = 0; i < types.length; ++i) {
            filterPayTypeArr[i] = types[i];
        }
        // Always builds a list, even from an empty array, so an instance that started with a null
        // pay-type list no longer has null here after unparceling.
        this.filterPayType = ItemList.of(filterPayTypeArr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RecommendAppFilterInfo> CREATOR = new Parcelable.Creator<RecommendAppFilterInfo>() {
        @Override
        public RecommendAppFilterInfo createFromParcel(Parcel source) {
            return new RecommendAppFilterInfo(source);
        }

        @Override
        public RecommendAppFilterInfo[] newArray(int size) {
            return new RecommendAppFilterInfo[size];
        }
    };

}
