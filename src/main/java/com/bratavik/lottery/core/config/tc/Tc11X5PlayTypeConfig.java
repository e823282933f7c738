/*
 * Names the pick-style play types, each with a fixed id, a full label and a short label, and makes
 * them Parcelable. writeToParcel keeps only the constant's position, and CREATOR maps that int
 * back by indexing values(), so the declaration order is what travels between components.
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of one lottery; the ids are the ordinals, and only the ordinal goes into a parcel.
 */
public enum Tc11X5PlayTypeConfig implements IPlayTypeConfig {
	R1(0, "任选一", "任一"),

	R2(1, "任选二", "任二"),

	R3(2, "任选三", "任三"),

	R4(3, "任选四", "任四"),

	R5(4, "任选五", "任五"),

	R6(5, "任选六", "任六"),

	R7(6, "任选七", "任七"),

	R8(7, "任选八", "任八"),

	F2Com(8, "前二组选", "前二组"),

	F2Arr(9, "前二直选", "前二直"),

	F3Com(10, "前三组选", "前三组"),

	F3Arr(11, "前三直选", "前三直");

	private final int id;
	private final String name;
	private final String shortName;

	Tc11X5PlayTypeConfig(int id, String name, String shortName) {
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
		// For example, R1 writes 0 and F3Arr writes 11; inserting or reordering constants changes
		// which type a stored int restores.
		dest.writeInt(ordinal());
	}

	/**
	 * Android finds the creator only through a public static field named CREATOR.
	 */
	public static final Parcelable.Creator<Tc11X5PlayTypeConfig> CREATOR = new Parcelable.Creator<Tc11X5PlayTypeConfig>() {
		@Override
		public Tc11X5PlayTypeConfig createFromParcel(Parcel source) {
			// Ints outside 0..11 throw ArrayIndexOutOfBoundsException.
			return Tc11X5PlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public Tc11X5PlayTypeConfig[] newArray(int size) {
			return new Tc11X5PlayTypeConfig[size];
		}
	};
}
