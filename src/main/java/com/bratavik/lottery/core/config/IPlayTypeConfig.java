/*
 * Parcelable play type contract exposing a numeric id, a full name and a short name.
 */
package com.bratavik.lottery.core.config;

import android.os.Parcelable;

public interface IPlayTypeConfig extends Parcelable {
	int getId();
	String getName();
	String getShortName();
}
