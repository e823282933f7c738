/*
 * Holds the play types, here only Main, each with an id, a full label and a short label, and makes
 * them Parcelable. writeToParcel keeps only the constant's position, and CREATOR maps that int
 * back by indexing values().
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * The play types of SuperLotto (front pool 5 of 35, back pool 2 of 12): the one standard play.
 */
public enum SuperLottoPlayTypeConfig implements IPlayTypeConfig {

	Main(0, "普通投注", "普通");

	private final int id;
	private final String name;
	private final String shortName;

	SuperLottoPlayTypeConfig(int id, String name, String shortName) {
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
		// Main writes 0; adding a constant ahead of it would shift what a stored 0 restores.
		dest.writeInt(ordinal());
	}

	/**
	 * Android looks up the creator through this exact static field name.
	 */
	public static final Parcelable.Creator<SuperLottoPlayTypeConfig> CREATOR = new Parcelable.Creator<SuperLottoPlayTypeConfig>() {

		@Override
		public SuperLottoPlayTypeConfig createFromParcel(Parcel source) {
			// Only 0 is valid; any other int throws ArrayIndexOutOfBoundsException.
			return SuperLottoPlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public SuperLottoPlayTypeConfig[] newArray(int size) {
			return new SuperLottoPlayTypeConfig[size];
		}
	};
}
