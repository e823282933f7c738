/*
 * Produces JPEG bytes from an image file. The file is decoded with a subsample factor from
 * computeScale, optionally rotated, then compressed. The decode reads the image bounds first, so
 * the scale is known before the full decode allocates pixels.
 */
package com.bratavik.lottery.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtil {

    /**
     * 转byte
     *
     * @param imagePath    图片路径
     * @param angle        旋转角度
     * @param orginalSize  保留原图大小
     * @param maxQuality   最高图片质量
     * @param recommendMax 推荐最大大小
     * @param minQuality   推荐最小质量
     * @return 返回byte
     */
    public static byte[] bitmapToBytes(String imagePath, int angle,
                                       int orginalSize, int maxQuality, int recommendMax, int minQuality) {

        try {

            // recommendMax becomes the dimension bound. minQuality decides whether computeScale
            // takes the smaller of both ratios or the width alone.
            Bitmap bitmap = decodeThumbBitmapForFile(imagePath, recommendMax, minQuality);

            if (angle != 0) {
                bitmap = rotateBitmap(bitmap, angle);
            }

            ByteArrayOutputStream baos = null;

            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // A positive orginalSize is a byte limit. Full quality is tried first, and
                // maxQuality is used only if that output is larger: a 900 KB result against a 500
                // KB limit is redone once at maxQuality.
                if (orginalSize > 0) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    if (baos.size() > orginalSize) {
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, maxQuality, baos);
                    }
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, maxQuality, baos);
                }

                baos.flush();
                baos.close();

                return baos.toByteArray();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when decoding fails or an IOException is thrown.
        return null;
    }

    private static int computeScale(BitmapFactory.Options options, int maxQuality, int recommendMax) {
        int roundedSize = 1;
        int initialSize;
        int width = options.outWidth;
        int height = options.outHeight;
        if (maxQuality > 0) {
            if (recommendMax > 0) {
                if (width > maxQuality || height > maxQuality) {

                    int widthRatio = Math.round((float) width / (float) maxQuality);
                    int heightRatio = Math.round((float) height / (float) maxQuality);

                    // For example, 4000x3000 with a bound of 1000 gives ratios 4 and 3, so 3 is
                    // used. The decoder then rounds that down to a power of two.
                    initialSize = widthRatio < heightRatio ? widthRatio : heightRatio;

                    roundedSize = initialSize;

                }
            } else if (width > maxQuality) {
                // Width-only mode: a 2500-pixel width with a bound of 1000 rounds 2.5 up to 3.
                roundedSize = Math.round((float) width / (float) maxQuality);
            }
        }
        return roundedSize;
    }

    public static Bitmap decodeThumbBitmapForFile(String path, int maxQuality, int recommendMax) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        // A bound of zero or less makes computeScale return 1, which means a full-size decode.
        options.inSampleSize = computeScale(options, maxQuality, recommendMax);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);

    }

    public static Bitmap rotateBitmap(Bitmap b, int degrees) {
        if (b == null) {
            return null;
        }

        Matrix m = new Matrix();
        m.setRotate(degrees);
        // The filter flag smooths the resampled pixels. A 90-degree turn swaps the width and
        // height.
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }
}
