/*
 * A two-tier image cache for one conversation's message pictures. The disk tier is a DiskLruCache
 * of up to 300 MB under the given path, and the memory tier is an LruCache handed in and shared
 * with other conversations. Reads go to memory, then disk, decoding either a thumbnail or the full
 * image. Writes run on a single background thread and go to disk only, so an image reaches memory
 * on its first read after the write finishes.
 */
package com.bratavik.android.im.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import com.android.volley.toolbox.ImageLoader;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.util.BitmapUtil;
import com.bratavik.android.im.util.MD5Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageImageCache extends BaseCache implements ImageLoader.ImageCache {
	
	private static final String TAG = "test";
	
	protected DiskLruCache mDiskLruCache;
	private LruCache<String, Bitmap> mLruCache;
	
	private static final int DISK_MAX_SIZE = 300 * 1024 * 1024;
	private int thumbSize;
	private String cachePath;
	/**
	 * Runs disk writes one at a time in submission order, off the caller's thread.
	 */
	private ExecutorService putExecutor = Executors.newSingleThreadExecutor();
	
	public interface PutCallback{
		void onPutFinish(Bitmap bitmap);
	}
	
	public MessageImageCache(int thumbSize, LruCache<String, Bitmap> mLruCache, String path) {
		this.thumbSize = thumbSize;
		this.cachePath = path;
		this.mLruCache = mLruCache;
		
		createCache();
	}

	private void createCache(){
		try {
			mDiskLruCache = DiskLruCache.open(getDiskCacheDir(cachePath),
					1, 1, DISK_MAX_SIZE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private Bitmap getBitmap(String url, boolean isThumb){
		Log.d(TAG, "--------------messageImageCache getBitmap with isThumb start url = " + url);
		// A null memory cache, as handed in between destroy() and initialized(), makes every
		// lookup miss.
		if(mLruCache == null){
			return null;
		}
		
		String key = generateKey(url);
		// Disk holds one entry per URL, but memory keeps thumbnail and full decodes apart: the
		// full decode of key abc is stored as abc_full.
		String memKey = isThumb ? key : key + "_full";
		// A recycled bitmap counts as a miss and is decoded again from disk.
		if (mLruCache.get(memKey) != null && mLruCache.get(memKey).isRecycled() == false) {
			Log.d(TAG, "--------------messageImageCache mLruCache had url = " + url);
			return mLruCache.get(memKey);
		}

		try {
			Bitmap bitmap = null;
			if (mDiskLruCache != null) {
				DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
				if (snapShot != null) {
					InputStream inputStream = snapShot.getInputStream(0);
					if (inputStream != null) {
						// Thumbnails go through BitmapUtil.decodeSampledBitmap with thumbSize as
						// both bounds; full images decode at their stored size.
						if (isThumb) {
							bitmap = BitmapUtil.decodeSampledBitmap(inputStream, thumbSize, thumbSize);
						} else {
							bitmap = BitmapFactory.decodeStream(inputStream);
						}
						inputStream.close();
						
						if(bitmap != null){
							// 比2倍尺寸要小则放入内存中
							if (bitmap.getWidth() * bitmap.getHeight() < thumbSize * thumbSize * 2) {
								mLruCache.put(memKey, bitmap);
							}	
						}else{
							Log.d(TAG, "--------------messageImageCache getBitmap failed bitmap = null url = " + url);
						}
					}else{
						Log.d(TAG, "--------------messageImageCache getBitmap failed inputStream = null url = " + url);
					}
				}else{
					Log.d(TAG, "--------------messageImageCache getBitmap failed snapshot = null url = " + url);
				}
				
				if (bitmap != null) {
					Log.d(TAG, "--------------messageImageCache mDiskLruCache had url = " + 
                            url + ", width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight());
					return bitmap;
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "--------------messageImageCache getBitmap failed url = " + url);
			e.printStackTrace();
		}
		Log.d(TAG, "--------------messageImageCache had not url = " + url);
		return null;
	}
	
	public Bitmap getBitmapLocal(String url, boolean isThumb) {
		return getBitmap(url, isThumb);
	}

	public static File getDiskCacheDir(String uniqueName) {
		final File cacheDir = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState()) ? IMApplicationContext
				.getAppContext().getExternalFilesDir(null) : IMApplicationContext.getAppContext()
				.getFilesDir();
		return new File(cacheDir, uniqueName);
	}

	private void putBitmapAsync(final String url, final Bitmap bitmap){
		putExecutor.submit(new Runnable() {
			@Override
			public void run() {
				putBitmapAction(url, bitmap);
			}
		});
	}
	
	protected String generateKey(String url) {
		return MD5Util.md5(url);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return getBitmap(url, true);
	}

	public String createLocalCacheKey(String url){
		return url;
	}
	
	/**
	 * Returns the stored bytes without decoding; the snapshot is left open, and the caller closes
	 * the stream.
	 */
	public InputStream getCacheInputStream(String url) {
		String key = generateKey(url);
		try {
			if (mDiskLruCache != null) {
				DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
				if (snapShot != null) {
					return snapShot.getInputStream(0);
				}
			}
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		Log.d(TAG, "--------------messageImageCache putBitmap start url = " + url);
		putBitmapAsync(url, bitmap);
	}
	
	public void putBitmapAction(String url, Bitmap bitmap){
		
		String key = generateKey(url);
		try {
			if (bitmap != null && url != null) {
				Log.d(TAG, "--------------putBitmapAction url=" + url + ", w=" + bitmap.getWidth() + 
						", h="+ bitmap.getHeight());
			}
			DiskLruCache.Snapshot existing = mDiskLruCache != null ? mDiskLruCache.get(key) : null;
			if (existing != null) {
				existing.close();
			}
			// An entry already on disk is kept and the new bitmap is dropped; the snapshot from
			// the check is closed first so it does not stay open.
			if (mDiskLruCache != null && existing == null) {
					DiskLruCache.Editor editor = mDiskLruCache.edit(key);
					if (editor != null) {
						// writeBitmap picks JPEG or PNG from the URL suffix and aborts the edit
						// when compression fails.
						if (!BaseCache.writeBitmap(editor, bitmap, url)) {
							Log.d(TAG, "--------------messageImageCache putBitmap failed with baos = null url = " + url);
						}
					}else{
						Log.d(TAG, "--------------messageImageCache putBitmap failed with editor = null url = " + url);
					}
					mDiskLruCache.flush();
			}else{
				Log.d(TAG, "--------------messageImageCache putBitmap failed with mDiskLruCache = null url = " + url);	
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "--------------messageImageCache putBitmap failed with exception url = " + url);
		}
	}
	
	public void removeCache() throws IOException{
		 if(mDiskLruCache != null){
			 // delete() removes the cache directory with all its entries; the shared memory cache
			 // keeps any bitmaps already decoded.
			 mDiskLruCache.delete();
			 mDiskLruCache = null;
		 }
		 
		 // Reopens an empty disk cache at the same path so puts and gets keep working after
		 // removal.
		 createCache();
	}
	
}
