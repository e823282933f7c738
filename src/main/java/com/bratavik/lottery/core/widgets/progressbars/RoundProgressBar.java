package com.bratavik.lottery.core.widgets.progressbars;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, and the percentage in its middle
 * (the share-buy progress of a joint scheme). A progress past the maximum fills the ring and
 * draws the rest as a second lap (a profit rate above 100%).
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
    private float progress;
    private ValueAnimator animator;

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
        updateProgress(progress, false);
    }

    /** The progress, kept between 0 and max; animated from the current one when asked. */
    public void updateProgress(int progress, boolean animate) {
        setProgress((float) Math.min(progress, max), animate);
    }

    /** The progress, which may pass max (the second lap), animated from the current one when asked. */
    public void setProgress(float progress, boolean animate) {
        float target = Math.max(0, progress);
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            this.progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.progress, target);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The ring's full value (the voice playback length in tenths of a second). */
    public void setProgressMax(int max) {
        this.max = max > 0 ? max : 100;
        invalidate();
    }

    public int getProgress() {
        return (int) progress;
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
        // Past max the ring stands for the full first lap (its caller colours it so).
        float lap = progress > max ? Math.min(progress - max, max) : progress;
        paint.setColor(progressColor);
        canvas.drawArc(oval, -90, 360f * lap / max, false, paint);
        if (showText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSizePx);
            paint.setTextAlign(Paint.Align.CENTER);
            String text = Math.round(progress * 100 / max) + "%";
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    private float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
