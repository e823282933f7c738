/*
 * Enumerates six play types, each carrying an id, a display name and a short name, and makes them
 * parcelable by writing only the constant's ordinal and reading it back as an index into values().
 */
package com.bratavik.lottery.core.config.bd;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

public enum BjdcPlayTypeConfig implements IPlayTypeConfig {

	Toto(0, "胜平负", "胜平负"),

	Goals(1, "总进球数", "进球数"),
	
	OddEven(2, "上下单双", "上下单双"),

	Score(3, "比分", "比分"),

	HfToto(4, "半全场", "半全场"),

	HWinLose(5, "胜负过关", "胜负过关");

	private final int id;
	private final String name;
	private final String shortName;
	
	private BjdcPlayTypeConfig(int id, String name, String shortName) {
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
		// The ordinal is written, not id, so inserting or reordering constants changes what an
		// already written parcel decodes to, even though each id here equals its ordinal.
		dest.writeInt(ordinal());
	}

	public static final Parcelable.Creator<BjdcPlayTypeConfig> CREATOR = new Parcelable.Creator<BjdcPlayTypeConfig>() {

		@Override
		public BjdcPlayTypeConfig createFromParcel(Parcel source) {
			// Any int outside 0 to 5 makes this lookup throw ArrayIndexOutOfBoundsException.
			return BjdcPlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public BjdcPlayTypeConfig[] newArray(int size) {
			return new BjdcPlayTypeConfig[size];
		}
	};

}
