/*
 * Defines the play types, here only Champion, each with an id, a full label and a short label, and
 * makes them Parcelable. writeToParcel stores only the constant's position, and CREATOR reads that
 * int back as an index into values().
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of one lottery; the ids are the ordinals, and only the ordinal goes into a parcel.
 */
public enum JcRankPlayTypeConfig implements IPlayTypeConfig {
	Champion(0, "冠军", "冠军");

	private final int id;
	private final String name;
	private final String shortName;

	JcRankPlayTypeConfig(int id, String name, String shortName) {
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
		dest.writeInt(ordinal());
	}

	/**
	 * Parcel locates the creator by this exact field name, CREATOR.
	 */
	public static final Parcelable.Creator<JcRankPlayTypeConfig> CREATOR = new Parcelable.Creator<JcRankPlayTypeConfig>() {
		@Override
		public JcRankPlayTypeConfig createFromParcel(Parcel source) {
			// Only 0 is in range and gives Champion; any other int throws
			// ArrayIndexOutOfBoundsException.
			return JcRankPlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public JcRankPlayTypeConfig[] newArray(int size) {
			return new JcRankPlayTypeConfig[size];
		}
	};
}
