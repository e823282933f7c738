/*
 * Declares play types, each with an id, a full label and a short label, and makes them Parcelable.
 * writeToParcel stores only the constant's position, and CREATOR reads that int back as an index
 * into values().
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of one lottery; the ids are the ordinals, and only the ordinal goes into a parcel.
 */
public enum HappyPoker3PlayTypeConfig implements IPlayTypeConfig {
;

	private final int id;
	private final String name;
	private final String shortName;

	HappyPoker3PlayTypeConfig(int id, String name, String shortName) {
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
		// Returns 0 because no file descriptors are in the parcel data.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}

	/**
	 * Android finds the creator through a public static field named exactly CREATOR.
	 */
	public static final Parcelable.Creator<HappyPoker3PlayTypeConfig> CREATOR = new Parcelable.Creator<HappyPoker3PlayTypeConfig>() {
		@Override
		public HappyPoker3PlayTypeConfig createFromParcel(Parcel source) {
			return HappyPoker3PlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public HappyPoker3PlayTypeConfig[] newArray(int size) {
			return new HappyPoker3PlayTypeConfig[size];
		}
	};
}
