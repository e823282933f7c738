/*
 * Extends CircleImageView to transform bitmaps before they are displayed. First it optionally
 * downsamples to thumbSize with thumbFormat, then it optionally rounds the bitmap. If a helper
 * returns null, the input of that step is kept. Because rounding is applied to the bitmap itself,
 * clipsToCircle returns false. The settings apply only to bitmaps passed in after they are set.
 */
package com.bratavik.android.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.bratavik.android.im.util.BitmapUtil;
import com.bratavik.lottery.core.widgets.imageviews.CircleImageView;

public class CustomNetworkImageView extends CircleImageView {

    /**
     * The default of 0 turns scaling off. Scaling also needs a non-null thumbFormat.
     */
    private int thumbSize;
    private Bitmap.CompressFormat thumbFormat;
    private boolean isCircle;

    public CustomNetworkImageView(Context context) {
        super(context);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            // For example, with thumbSize 100, a 200x80 bitmap is kept as is because its height is
            // not over 100, while a 200x150 bitmap is downsampled.
            if (thumbSize > 0 && thumbFormat != null) {
                // 图片宽和高都超过 thumbSize 才缩放
                if (bm.getWidth() > thumbSize
                        && bm.getHeight() > thumbSize) {
                    Bitmap scaledBm = BitmapUtil.decodeSampledBitmap(bm, thumbSize, thumbSize, thumbFormat);
                    if (scaledBm != null) {
                        bm = scaledBm;
                    }
                }
            }

            // Rounding runs after scaling, so it works on the smaller bitmap when one was made.
            if (isCircle) {
                Bitmap circleBm = BitmapUtil.getRoundedCornerBitmap(bm);
                if (circleBm != null) {
                    bm = circleBm;
                }
            }
        }
        // A null bitmap skips both steps and goes to the superclass unchanged.
        super.setImageBitmap(bm);
    }

    public void setIsCircle(boolean isCircle) {
        this.isCircle = isCircle;
    }

    /**
     * Changing these does not reprocess the bitmap already shown. Only the next setImageBitmap
     * uses them.
     */
    public void setThumbInfo(int thumbSize, Bitmap.CompressFormat thumbFormat) {
        this.thumbSize = thumbSize;
        this.thumbFormat = thumbFormat;
    }


    /** The bitmap itself is rounded when isCircle is set, so no clipping. */
    @Override
    protected boolean clipsToCircle() {
        return false;
    }
}
