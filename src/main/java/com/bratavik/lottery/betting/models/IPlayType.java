package com.bratavik.lottery.betting.models;

import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * A play type of a lottery, copied from its play type config.
 */
public interface IPlayType extends Parcelable {
    int getId();

    String getName();

    String getShortName();

    IPlayTypeConfig getPlayTypeConfig();
}
