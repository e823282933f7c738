/*
 * Adds opt-in pinch zoom and double-tap reset to an ImageView. Each pinch goes through a
 * ScaleGestureDetector, which updates the running scale and the zoom matrix. applyZoom then either
 * falls back to FIT_CENTER at 1x, or combines the saved fitted matrix with the zoom matrix under
 * the MATRIX scale type. Touches reach the detector only after enable() has been called.
 */
package com.bratavik.lottery.member.widgets.imageviews;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for the image viewer: once {@link #enable()} is called, two fingers zoom the
 * picture (between 1x and 4x around the fingers) and a double tap returns it to the fitted size.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix zoom = new Matrix();
    private final Matrix base = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private boolean enabled;
    private long lastTapTime;

    public PhotoView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the new scale to the range 1 to 4 and recomputes the factor, so zoom
                // receives only the allowed step; for example, scale 3.5 with factor 1.5 gives
                // target 4 and a factor of about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    /**
     * Turns on the zoom gestures.
     */
    public void enable() {
        enabled = true;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Two single-finger lifts less than 300 ms apart reset both the scale and the zoom matrix.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getPointerCount() == 1) {
            long now = event.getEventTime();
            if (now - lastTapTime < 300) {
                scale = 1f;
                zoom.reset();
                applyZoom();
            }
            lastTapTime = now;
        }
        return super.onTouchEvent(event) || true;
    }

    private void applyZoom() {
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Captures the fitted matrix only while the view is not yet in MATRIX mode, so later
            // zoom steps build on that first fit.
            base.set(getImageMatrix());
        }
        Matrix fitted = new Matrix(base);
        setScaleType(ScaleType.MATRIX);
        fitted.postConcat(zoom);
        setImageMatrix(fitted);
    }
}
