/*
 * Loads local image files into ImageViews through an LruCache keyed by file path and a fixed-size
 * thread pool. On a cache hit, loadNativeImage shows the bitmap at once. Otherwise a pool thread
 * decodes a subsampled copy and posts it, with its path, to a Handler created on the calling
 * thread, so that thread needs a Looper. The Handler shows the result only if the view's tag still
 * holds that path, and caches the bitmap either way. onDestroy stops further decoding through
 * mIsActive and shuts the pool down.
 */
package com.bratavik.lottery.core.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.ResourceIds;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载器
 */
public class NativeImageLoader {

    private HashMap<String, Bitmap> mBitmapCache;
    private int mThreadSize;// 线程池容量
    private ExecutorService mImageThreadPool;// 线程池
    private Activity mActivity;
    /**
     * When true, every decode uses a fixed inSampleSize of 4. When false, the factor comes from
     * computeScale and the requested size.
     */
    private boolean mIsFixInSampleSize = true;// 是否返回固定压缩值
    /**
     * Cleared by onDestroy; queued decode tasks check it and skip work once it is false.
     */
    private boolean mIsActive = true;
    /**
     * cache Image
     */
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * 图片参数类.
     */
    public static class ImageParams {
        public int width = 0;
        public int height = 0;
        /**
         * -1 means no placeholder is shown while loading.
         */
        public int placeholder = -1;
        public ScaleType scaleType = ScaleType.CENTER;
        /**
         * Only the four-argument constructor sets this, so the default CENTER scale type is never
         * applied.
         */
        private boolean isSetScaleType = false;

        public ImageParams(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public ImageParams(int width, int height, int placeholder, ScaleType scaleType) {
            this.width = width;
            this.height = height;
            this.placeholder = placeholder;
            this.isSetScaleType = true;
            this.scaleType = scaleType;
        }
    }

    /**
     * 创建线程池和内存缓存（缓存大小为最大可用内存的一半）
     */
    public NativeImageLoader(Activity activity, int threadSize, boolean isFixInSampleSize) {
        this.mBitmapCache = new HashMap<String, Bitmap>();
        this.mActivity = activity;
        this.mIsFixInSampleSize = isFixInSampleSize;
        this.mThreadSize = threadSize;
        this.mImageThreadPool = Executors.newFixedThreadPool(mThreadSize);
        // Both sides count in kilobytes, so the cache holds up to half the heap. A 256 MB heap
        // gives 131072 KB, and a 1000x1000 ARGB_8888 bitmap (4000 row bytes) counts as 3906.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 2;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    /**
     * Add bitmap to MemoryCache
     *
     * @param key    加入Memory key
     * @param bitmap 加入Memory
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {

        // Never replaces an existing entry and never stores null, so a failed decode is retried on
        // the next load.
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    // 对外界开放的回调接口
    public interface NativeImageCallback {
        /**
         * 当图文加载完成后的回调
         *
         * @param imageView
         * @param bitmap
         */
        void onImageLoader(ImageView imageView, Bitmap bitmap);
    }

    /**
     * 计算图像压缩比例
     *
     * @param options
     * @param maxQualitySize
     * @param recommendMaxQualitySize
     * @return
     */
    private int computeScale(Options options, int maxQualitySize,
                             int recommendMaxQualitySize) {
        int inSampleSize = 1;
        // A zero bound disables scaling and decodes at full size.
        if (maxQualitySize == 0 || recommendMaxQualitySize == 0) {
            return inSampleSize;
        }

        final int width = options.outWidth;
        final int height = options.outHeight;
        // Only maxQualitySize bounds both sides; recommendMaxQualitySize matters only when it is
        // zero. For example, 3000x4000 against 1080 gives ratios 3 and 4, so 3 is used.
        if (width > maxQualitySize || height > maxQualitySize) {

            final int widthRatio = Math.round((float) width
                    / (float) maxQualitySize);
            final int heightRatio = Math.round((float) height
                    / (float) maxQualitySize);

            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * 压缩本地图片。
     *
     * @param pathName photo path
     * @param reqWidth photo required width
     * @param ReqHeight photo required height
     * @return
     */
    private Bitmap decodeThumbBitmapForFile(String pathName, int reqWidth,
                                            int ReqHeight) {

        Options options = new Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pathName, options);

        if (mIsFixInSampleSize) {
            options.inSampleSize = 4;
        } else {

            options.inSampleSize = computeScale(options, reqWidth, ReqHeight);
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 从缓存中获取图片
     *
     * @param key Memory key
     * @return bitmap
     */
    Bitmap getBitmapFromMemCache(String key) {

        return mMemoryCache.get(key);
    }

    /**
     * 获取图片 先从缓存获取 如果图片已加载过 则返回图片数据，否则开启线程加载图片
     *
     * @param path
     * @param img
     */
    public void loadNativeImage(String path, ImageView img) {

        // Without params, decoding targets the window size, and no placeholder or scale type is
        // applied.
        loadNativeImage(path, img, null, null);
    }

    public void onDestroy() {

        // The flag is cleared before shutdown so that tasks which still start return without
        // decoding.
        mIsActive = false;
        mImageThreadPool.shutdownNow();
        for (Map.Entry<String, Bitmap> item : mBitmapCache.entrySet()) {
            Bitmap bitmap = item.getValue();

            if (bitmap.isRecycled() == false) {
                bitmap.recycle();
            }
        }

        System.gc();
    }

    /**
     * 获取图片 先从缓存获取 如果图片已加载过 则返回图片数据，否则开启线程加载图片
     *
     * @param path
     * @param img
     * @param params
     * @param callback
     */
    public void loadNativeImage(final String path, final ImageView img, final ImageParams params, final NativeImageCallback callback) {

        // The path tag lets the Handler drop a result that arrives after this view was given
        // another path.
        img.setTag(ResourceIds.IdResources.image_loader_tag_id, path);
        // A zero width or height is replaced by the window size. This writes into the caller's
        // params, so the values persist on later calls.
        if (params != null && params.width == 0) {
            params.width = DensityUtil.getWindowWidthPixels(mActivity);
        }
        if (params != null && params.height == 0) {
            params.height = DensityUtil.getWindowSize(mActivity).heightPixels;
        }

        if (params != null && params.placeholder != -1) {
            img.setImageResource(params.placeholder);
        }

        // A hit takes the synchronous branch at the end, and the Handler built below goes unused.
        Bitmap cacheBitmap = getBitmapFromMemCache(path);

        // 展示图片回调
        final Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                Bitmap bm = msg.getData().getParcelable("bm");
                ImageView imageView = (ImageView) msg.obj;
                String path = msg.getData().getString("url");
                // A view whose tag changed or was cleared keeps its current image.
                if (imageView.getTag(ResourceIds.IdResources.image_loader_tag_id) != null && imageView.getTag(ResourceIds.IdResources.image_loader_tag_id).equals(path)) {

                    if (params != null && params.isSetScaleType == true) {
                        imageView.setScaleType(params.scaleType);
                    }
                    if (callback != null) {
                        callback.onImageLoader((ImageView) msg.obj, bm);

                    } else {

                        img.setImageBitmap(bm);
                    }
                }

                // The bitmap is cached even for a stale view, so a later request for this path
                // hits the cache.
                addBitmapToMemoryCache(path, bm);

            }

        };

        if (cacheBitmap == null) {

            if (params != null && params.placeholder != -1) {
                img.setImageResource(params.placeholder);
            }

            mImageThreadPool.execute(new Runnable() {

                @Override
                public void run() {

                    // Tasks queued before onDestroy skip decoding and post no message.
                    if (mIsActive) {
                        Bitmap bm = decodeThumbBitmapForFile(path,
                                params == null ? DensityUtil
                                        .getWindowSize(mActivity).widthPixels
                                        : params.width,
                                params == null ? DensityUtil
                                        .getWindowSize(mActivity).heightPixels
                                        : params.height);
                        Message msg = mHandler.obtainMessage();

                        Bundle b = new Bundle();
                        b.putParcelable("bm", bm);
                        b.putString("url", path);
                        msg.setData(b);

                        // The view travels in msg.obj and the path in the bundle, so handleMessage
                        // can compare them with the view's current tag.
                        msg.obj = img;
                        mHandler.sendMessage(msg);
                    }

                }
            });

        } else {

            if (params != null && params.isSetScaleType == true) {
                img.setScaleType(params.scaleType);
            }

            // Cache hit: the bitmap is delivered immediately on the calling thread, with no tag
            // check.
            if (callback != null) {

                callback.onImageLoader(img, cacheBitmap);

            } else {

                img.setImageBitmap(cacheBitmap);
            }

        }
    }

}
