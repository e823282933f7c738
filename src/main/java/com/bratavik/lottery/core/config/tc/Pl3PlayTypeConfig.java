/*
 * Names the play types, each with a fixed id, a full label and a short label, and makes them
 * Parcelable. writeToParcel keeps only the constant's position, and CREATOR maps that int back by
 * indexing values(), so the declaration order is the wire format.
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of one lottery; the ids are the ordinals, and only the ordinal goes into a parcel.
 */
public enum Pl3PlayTypeConfig implements IPlayTypeConfig {
	P(0, "直选", "直选"),

	Group3(1, "组选3", "组3"),

	Group6(2, "组选6", "组6");

	private final int id;
	private final String name;
	private final String shortName;

	Pl3PlayTypeConfig(int id, String name, String shortName) {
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
		// Group6 writes 2; moving a constant changes which type a stored int restores.
		dest.writeInt(ordinal());
	}

	public static final Parcelable.Creator<Pl3PlayTypeConfig> CREATOR = new Parcelable.Creator<Pl3PlayTypeConfig>() {
		@Override
		public Pl3PlayTypeConfig createFromParcel(Parcel source) {
			// Ints outside 0..2 throw ArrayIndexOutOfBoundsException.
			return Pl3PlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public Pl3PlayTypeConfig[] newArray(int size) {
			return new Pl3PlayTypeConfig[size];
		}
	};
}
