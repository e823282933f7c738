/*
 * getSize reserves the icon's bound width. draw paints the icon centred vertically in the line,
 * then the text in its own size, weight and colour, centred horizontally on the icon.
 */
package com.bratavik.lottery.core.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Replaces its text with an icon that carries a short text (a score) drawn over its centre.
 */
public class ScoreIconSpan extends ReplacementSpan {
    private final String text;
    private final int textSize;
    private final int textColor;
    private final Drawable icon;
    private final boolean bold;

    /**
     * textColor -1 keeps the paint's colour; the icon must have its bounds set.
     */
    public ScoreIconSpan(String text, int textSize, int textColor, Drawable icon, boolean bold) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.icon = icon;
        this.bold = bold;
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        return icon.getBounds().width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int iconHeight = icon.getBounds().height();
        // Centres the icon in the line box: top 0, bottom 60 and a 40-pixel icon give iconTop 10.
        float iconTop = top + (bottom - top - iconHeight) / 2f;
        canvas.save();
        canvas.translate(x, iconTop);
        icon.draw(canvas);
        canvas.restore();
        if (text == null) {
            return;
        }
        // A copy of the layout's paint, so the size, bold and alignment changes never leak into
        // the rest of the text.
        Paint textPaint = new Paint(paint);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(bold);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (textColor != -1) {
            textPaint.setColor(textColor);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Puts the glyphs' vertical middle on the icon's centre. Ascent is negative: ascent -30
        // and descent 8 place the baseline 11 pixels below the centre.
        float baseline = iconTop + iconHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, x + icon.getBounds().width() / 2f, baseline, textPaint);
    }
}
