/*
 * getSize ignores the paint and the covered characters and returns the constructor width, and draw
 * is empty. Layout therefore leaves exactly that many pixels blank where the characters were.
 */
package com.bratavik.lottery.core.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Replaces its text with a blank of the given width in pixels.
 */
public class IndentSpan extends ReplacementSpan {
    private final int width;

    public IndentSpan(int width) {
        this.width = width;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }
}
