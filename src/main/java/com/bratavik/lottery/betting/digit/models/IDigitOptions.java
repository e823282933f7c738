/*
 * Describes a play type's option grid: sections with optional names, option labels per section,
 * and every option position as an IndexPath.
 */
package com.bratavik.lottery.betting.digit.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bratavik.android.core.classes.ItemList;

public interface IDigitOptions {
    @Nullable
    String getSection(int index);

    @Nullable
    String getOption(IndexPath path);

    int getSectionCount();

    int getOptionCount(int section);

    @NonNull
    ItemList<IndexPath> indexPaths();
}
