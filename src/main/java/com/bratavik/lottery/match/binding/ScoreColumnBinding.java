package com.bratavik.lottery.match.binding;

import android.support.annotation.f0;

import app.core.events.Event;

import com.bratavik.lottery.match.defines.ScoreColumnType;

public class ScoreColumnBinding implements Event {

    @f0
    private final ScoreColumnType columnType;

    public ScoreColumnBinding(@f0 ScoreColumnType columnType) {
        this.columnType = columnType;
    }

    public static ScoreColumnBinding of(@f0 ScoreColumnType columnType) {
        return new ScoreColumnBinding(columnType);
    }

    @f0
    public ScoreColumnType getColumnType() {
        return columnType;
    }
}
