/*
 * An immutable Event that carries one ScoreColumnType marked non-null. Instances come from the
 * public constructor or from of(), and getColumnType() returns the same value unchanged.
 */
package com.bratavik.lottery.match.binding;

import android.support.annotation.NonNull;

import app.core.events.Event;

import com.bratavik.lottery.match.defines.ScoreColumnType;

public class ScoreColumnBinding implements Event {

    @NonNull
    private final ScoreColumnType columnType;

    public ScoreColumnBinding(@NonNull ScoreColumnType columnType) {
        this.columnType = columnType;
    }

    public static ScoreColumnBinding of(@NonNull ScoreColumnType columnType) {
        return new ScoreColumnBinding(columnType);
    }

    @NonNull
    public ScoreColumnType getColumnType() {
        return columnType;
    }
}
