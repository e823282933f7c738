/*
 * Lists the play types with a fixed id, a full label and a short label each, and makes them
 * Parcelable. writeToParcel stores only the constant's position, and CREATOR turns that int back
 * into a constant by indexing values().
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of one lottery; the ids are the ordinals, and only the ordinal goes into a parcel.
 */
public enum JclqPlayTypeConfig implements IPlayTypeConfig {
	WinLose(0, "胜负", "胜负"),

	HWinLose(1, "让分胜负", "让分"),

	BigSmall(2, "大小分", "大小分"),

	WinGoals(3, "胜分差", "胜分差"),

	Mix(4, "混合过关", "混合");

	private final int id;
	private final String name;
	private final String shortName;

	JclqPlayTypeConfig(int id, String name, String shortName) {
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
		// Mix writes 4; inserting a constant before it would make that stored 4 restore a
		// different type.
		dest.writeInt(ordinal());
	}

	public static final Parcelable.Creator<JclqPlayTypeConfig> CREATOR = new Parcelable.Creator<JclqPlayTypeConfig>() {
		@Override
		public JclqPlayTypeConfig createFromParcel(Parcel source) {
			// Ints outside 0..4 throw ArrayIndexOutOfBoundsException.
			return JclqPlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public JclqPlayTypeConfig[] newArray(int size) {
			return new JclqPlayTypeConfig[size];
		}
	};
}
