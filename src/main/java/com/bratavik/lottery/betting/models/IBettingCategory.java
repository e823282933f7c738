package com.bratavik.lottery.betting.models;

import android.os.Parcelable;

/**
 * A betting category of a lottery (a tab of its betting screen).
 */
public interface IBettingCategory extends Parcelable {
    int getId();

    String getName();
}
