/*
 * Lists ten play types with an id, a name and a short name each, and sends them through a Parcel
 * as their ordinal, which createFromParcel turns back into a constant by indexing values().
 */
package com.bratavik.lottery.core.config.fc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

public enum Fc3DPlayTypeConfig implements IPlayTypeConfig {

	/**
	 * The ids run 0 to 9 in declaration order, so each id matches its ordinal; parceling depends
	 * on the ordinal alone.
	 */
	P(0, "直选", "直选"),

	Group3(1, "组选3", "组3"),

	Group6(2, "组选6", "组6"),

	PSum(3, "直选和值", "直选和值"),

	Group3Sum(4, "组三和值", "组三和值"),

	Group6Sum(5, "组六和值", "组六和值"),

	D1(6, "1D", "1D"),

	D2(7, "2D", "2D"),

	All(8, "通选", "通选"),

	Sum(9, "和值", "和值");

	private final int id;
	private final String name;
	private final String shortName;

	private Fc3DPlayTypeConfig(int id, String name, String shortName) {
		this.id = id;
		this.name = name;
		this.shortName = shortName;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getShortName() {
		return this.shortName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the ordinal is written, so the constants' order must stay stable between writing
		// and reading a parcel.
		dest.writeInt(ordinal());
	}

	public static final Parcelable.Creator<Fc3DPlayTypeConfig> CREATOR = new Parcelable.Creator<Fc3DPlayTypeConfig>() {

		@Override
		public Fc3DPlayTypeConfig createFromParcel(Parcel source) {
			// Valid values are 0 to 9; anything else throws ArrayIndexOutOfBoundsException.
			return Fc3DPlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public Fc3DPlayTypeConfig[] newArray(int size) {
			return new Fc3DPlayTypeConfig[size];
		}
	};
}
