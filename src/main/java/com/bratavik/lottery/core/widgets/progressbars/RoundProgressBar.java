package com.bratavik.lottery.core.widgets.progressbars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, and the percentage in its middle
 * (the share-buy progress of a joint scheme).
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int ringColor = 0xFFE0E0E0;
    private int progressColor = 0xFFF4511E;
    private int textColor = 0xFFF4511E;
    private float textSizePx;
    private float strokeWidthPx;
    private int max = 100;
    private boolean showText = true;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = dip(12);
        strokeWidthPx = dip(4);
    }

    /**
     * @param textSizeDip text size in dip
     * @param strokeWidthDip ring width in dip
     * @param max the progress of a full ring
     * @param showText whether the percentage is drawn
     * @param progress the starting progress
     */
    public void setup(int ringColor, int progressColor, int textColor, float textSizeDip, float strokeWidthDip, int max,
                      boolean showText, int progress) {
        this.ringColor = ringColor;
        this.progressColor = progressColor;
        this.textColor = textColor;
        this.textSizePx = dip(textSizeDip);
        this.strokeWidthPx = dip(strokeWidthDip);
        this.max = max > 0 ? max : 100;
        this.showText = showText;
        setProgress(progress);
    }

    /** The progress, kept between 0 and max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidthPx / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidthPx);
        paint.setColor(ringColor);
        canvas.drawOval(oval, paint);
        paint.setColor(progressColor);
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        if (showText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSizePx);
            paint.setTextAlign(Paint.Align.CENTER);
            String text = (progress * 100 / max) + "%";
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    private float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
