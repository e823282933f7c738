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
public enum JczqPlayTypeConfig implements IPlayTypeConfig {
	Toto(0, "胜平负", "胜平负"),

	HToto(1, "让球胜平负", "让球"),

	Score(2, "比分", "比分"),

	Goals(3, "总进球数", "进球数"),

	HfToto(4, "半全场", "半全场"),

	Mix(5, "混合过关", "混合");

	private final int id;
	private final String name;
	private final String shortName;

	JczqPlayTypeConfig(int id, String name, String shortName) {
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
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// HfToto writes 4; reordering constants changes what ints written earlier restore.
		dest.writeInt(ordinal());
	}

	public static final Parcelable.Creator<JczqPlayTypeConfig> CREATOR = new Parcelable.Creator<JczqPlayTypeConfig>() {
		@Override
		public JczqPlayTypeConfig createFromParcel(Parcel source) {
			// Ints outside 0..5 throw ArrayIndexOutOfBoundsException.
			return JczqPlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public JczqPlayTypeConfig[] newArray(int size) {
			return new JczqPlayTypeConfig[size];
		}
	};
}
