/*
 * Defines a one-constant play type set whose short name is its full name; it passes through a
 * Parcel as its ordinal and is rebuilt by indexing values().
 */
package com.bratavik.lottery.core.config.fc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

public enum DcBallPlayTypeConfig implements IPlayTypeConfig {

	Main(0, "双色球");

	private final int id;
	private final String name;

	private DcBallPlayTypeConfig(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * There is no separate short name field, so getName and getShortName return the same string.
	 */
	@Override
	public String getShortName(){
		return this.name;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}
 
	public static final Parcelable.Creator<DcBallPlayTypeConfig> CREATOR = new Parcelable.Creator<DcBallPlayTypeConfig>() {

		@Override
		public DcBallPlayTypeConfig createFromParcel(Parcel source) {
			// With a single constant only 0 is valid here; any other value throws
			// ArrayIndexOutOfBoundsException.
			return DcBallPlayTypeConfig.values()[source.readInt()];
		}

		@Override
		public DcBallPlayTypeConfig[] newArray(int size) {
			return new DcBallPlayTypeConfig[size];
		}
	};
}
