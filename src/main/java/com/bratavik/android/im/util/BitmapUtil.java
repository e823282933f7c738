package com.bratavik.android.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Bitmap scaling, rounding and compression of the IM image caches. */
public class BitmapUtil {

    /** Decodes the stream sampled down by powers of two toward reqWidth x reqHeight (0: full size); null if it fails. */
    public static Bitmap decodeSampledBitmap(InputStream inputStream, int reqWidth, int reqHeight) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return decodeSampledBitmap(out.toByteArray(), reqWidth, reqHeight);
        } catch (IOException e) {
            return null;
        }
    }

    /** The bitmap re-encoded in format and decoded sampled down toward reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmap(Bitmap bitmap, int reqWidth, int reqHeight, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = compressBitmap(bitmap, format);
        return out == null ? null : decodeSampledBitmap(out.toByteArray(), reqWidth, reqHeight);
    }

    private static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // A requested size of 0 (the full-size big-image cache) keeps the image unsampled.
        while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** A circular copy (diameter = the shorter side) for avatars. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /** The bitmap encoded in format (quality 90); null if encoding fails. */
    public static ByteArrayOutputStream compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return bitmap.compress(format, 90, out) ? out : null;
    }
}
