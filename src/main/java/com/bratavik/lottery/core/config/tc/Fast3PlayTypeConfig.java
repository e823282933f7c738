/*
 * Maps each play type to a fixed id, a full label and a short label, and makes the constants
 * Parcelable. writeToParcel stores only the constant's position, and CREATOR reads that int back
 * as an index into values(), so both depend on the declaration order staying the same.
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of one lottery; the ids are the ordinals, and only the ordinal goes into a parcel.
 */
public enum Fast3PlayTypeConfig implements IPlayTypeConfig {
	SUM(0, "和值", "和值"),

	THREE_SAME_ALL(1, "三同号通选", "三同通"),

	THREE_SAME_RADIO(2, "三同号单选", "三同单"),

	THREE_DIFFERENT(3, "三不同号", "三不同"),

	THREE_CONSECUTIVE_ALL(4, "三连号通选", "三连通"),

	TWO_SAME_MULTI(5, "二同号复选", "二同复"),

	TWO_SAME_RADIO(6, "二同号单选", "二同单"),

	TWO_DIFFERENT(7, "二不同号", "二不同");

	private final int id;
	private final String name;
	private final String shortName;

	Fast3PlayTypeConfig(int id, String name, String shortName) {
		this.id = id;
		this.name = name;
		this.shortName = shortName;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getShortName() {
		return shortName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Reordering or removing constants changes which type an already written int restores; for
		// example, TWO_DIFFERENT writes 7.
		dest.writeInt(ordinal());
	}

	public static final Parcelable.Creator<Fast3PlayTypeConfig> CREATOR = new Parcelable.Creator<Fast3PlayTypeConfig>() {
		@Override
		public Fast3PlayTypeConfig createFromParcel(Parcel source) {
			// An int outside 0..7 throws ArrayIndexOutOfBoundsException.
			return Fast3PlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public Fast3PlayTypeConfig[] newArray(int size) {
			return new Fast3PlayTypeConfig[size];
		}
	};
}
