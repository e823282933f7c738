/*
 * Carries the filter state for a listing query: recommend flag, lottery and play type, order type,
 * sort direction and a map of filter values keyed by config key. The static builders fill order,
 * direction and filter defaults from the BelnoLia config held by BaseDataManager, so that data
 * must be loaded before they run. Parceling writes recommend, a Bundle with both types, order
 * type, reverse and the filter map, and the Parcel constructor reads them back in that same order.
 */
package com.bratavik.lottery.belnolia.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.models.BasicData;

import java.util.HashMap;
import java.util.WeakHashMap;

public class BelnoLiaQueryParams implements Parcelable {

    private static final String KEY_LOTTERY_TYPE = "KEY_LOTTERY_TYPE";
    private static final String KEY_PLAY_TYPE = "KEY_PLAY_TYPE";

    /**
     * The Parcel constructor fills this map in place from values read with readMap and depends on
     * this initializer; the other constructor replaces it with the map passed in.
     */
    private WeakHashMap<String, Object> filterValues = new WeakHashMap<String, Object>();

    /**
     * Keeps the keys read from a Parcel strongly reachable so the weak map does not drop them.
     */
    private final HashMap<String, Object> restoredFilterValues = new HashMap<String, Object>();

    private final Boolean recommend;
    private final LotteryType lotteryType;
    private final IPlayTypeConfig playType;
    private final Integer orderType;
    private final Boolean reverse;

    public BelnoLiaQueryParams(Boolean recommend, LotteryType lotteryType, IPlayTypeConfig playType, Integer orderType, Boolean reverse, WeakHashMap<String, Object> filterValues) {
        this.recommend = recommend;
        this.lotteryType = lotteryType;
        this.playType = playType;
        this.orderType = orderType;
        this.reverse = reverse;
        this.filterValues = filterValues;
    }

    /**
     * A null lotteryType falls back to the recommended defaults and ignores playType; otherwise
     * recommend is false and the given types are kept.
     */
    public static BelnoLiaQueryParams buildBelnoLiaQueryParams(LotteryType lotteryType, IPlayTypeConfig playType) {
        BelnoLiaQueryParams params;
        if (lotteryType == null) {
            params = getDefaultBelnoLiaQueryParams();
        } else {
            params = new BelnoLiaQueryParams(false, lotteryType, playType, getDefaultOrderType(), getDefaultReverse(), getDefaultFilterValues());
        }
        return params;
    }

    public static WeakHashMap<String, Object> getDefaultFilterValues() {
        BasicData.BelnoLiaConfig belnoLiaConfig = BaseDataManager.getInstance().getBasicData().getBelnoLiaConfig();
        int length = belnoLiaConfig.getFilter().size();
        WeakHashMap<String, Object> defaultFilterValues = new WeakHashMap<String, Object>();
        // Each config filter gets one entry: a single-choice filter maps its key to its default
        // index, a multiple-choice one to a list holding only that index, so a multiple-choice
        // filter with default 2 stores [2].
        for (int i = 0; i < length; i++) {
            if (!belnoLiaConfig.getFilter().get(i).isMultipleChoice()) {
                defaultFilterValues.put(belnoLiaConfig.getFilter().get(i).getKey(), belnoLiaConfig.getFilter().get(i).getDefaultIndex());
            } else {
                ItemList<Integer> tmpIndex = ItemList.of(new Integer[]{belnoLiaConfig.getFilter().get(i).getDefaultIndex()});
                defaultFilterValues.put(belnoLiaConfig.getFilter().get(i).getKey(), ItemList.of(tmpIndex.toArray()));
            }

        }
        return defaultFilterValues;
    }

    public static Integer getDefaultOrderType() {
        BasicData.BelnoLiaConfig belnoLiaConfig = BaseDataManager.getInstance().getBasicData().getBelnoLiaConfig();
        // The first configured order type supplies the default code.
        return belnoLiaConfig.getOrderTypes().get(0).getCode();
    }

    public static Boolean getDefaultReverse() {
        return Boolean.valueOf(true);
    }

    public static BelnoLiaQueryParams getDefaultBelnoLiaQueryParams() {
        // The recommended defaults carry no lottery or play type, which writeToParcel still
        // handles because both go through a Bundle.
        return new BelnoLiaQueryParams(true, null, null, getDefaultOrderType(), getDefaultReverse(), getDefaultFilterValues());
    }

    public WeakHashMap<String, Object> getFilterValues() {
        return filterValues;
    }

    public LotteryType getLotteryType() {
        return lotteryType;
    }

    public int getOrderType() {
        // Unboxes orderType, so a null value throws NullPointerException here; isReverse does the
        // same for reverse.
        return orderType.intValue();
    }

    public IPlayTypeConfig getPlayType() {
        return playType;
    }

    public Boolean isRecommend() {
        return recommend;
    }

    public boolean isReverse() {
        return reverse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recommend ? 1 : 0);
        Bundle bundle = new Bundle();
        // Putting both types in a Bundle lets a null lotteryType or playType be written, as the
        // default params need.
        bundle.putParcelable(KEY_LOTTERY_TYPE, lotteryType);
        bundle.putParcelable(KEY_PLAY_TYPE, playType);
        dest.writeBundle(bundle);
        dest.writeInt(this.orderType);
        dest.writeInt(this.reverse ? 1 : 0);
        // Every filter value must be a type writeMap can write.
        dest.writeMap(filterValues);
    }

    public static final Parcelable.Creator<BelnoLiaQueryParams> CREATOR = new Parcelable.Creator<BelnoLiaQueryParams>() {
        @Override
        public BelnoLiaQueryParams createFromParcel(Parcel source) {
            return new BelnoLiaQueryParams(source);
        }

        @Override
        public BelnoLiaQueryParams[] newArray(int size) {
            return new BelnoLiaQueryParams[size];
        }
    };

    protected BelnoLiaQueryParams(Parcel in) {
        this.recommend = in.readInt() == 1;
        // The class's own loader is given so Parcelable values in the Bundle and the map can be
        // recreated.
        Bundle bundle = in.readBundle(BelnoLiaQueryParams.class.getClassLoader());
        this.lotteryType = bundle.getParcelable(KEY_LOTTERY_TYPE);
        this.playType = bundle.getParcelable(KEY_PLAY_TYPE);
        this.orderType = in.readInt();
        this.reverse = in.readInt() == 1;
        // readMap must come last here to match writeMap being the final write.
        in.readMap(restoredFilterValues, BelnoLiaQueryParams.class.getClassLoader());
        filterValues.putAll(restoredFilterValues);
    }
}
