/*
 * Caches avatar bitmaps for Volley's ImageLoader in two tiers keyed by the MD5 of the URL. The
 * tiers are a 1 MB in-memory LruCache and a 10 MB DiskLruCache in lotteryo2oIM/avatar under the
 * app files directory. putBitmap writes only to disk, and getBitmap fills memory from disk,
 * rounding the corners on the way, so the bitmaps in memory are the rounded copies.
 */
package com.bratavik.android.im.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import com.android.volley.toolbox.ImageLoader;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.util.BitmapUtil;
import com.bratavik.android.im.util.MD5Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AvatarImageCache extends BaseCache implements ImageLoader.ImageCache {
	private LruCache<String, Bitmap> mLruCache;
	private DiskLruCache mDiskLruCache;
	private static String APP_CACHE_DIR = "lotteryo2oIM";
	
	private static final int RAM_MAX_SIZE = 1 * 1024 * 1024;
	private static final int DISK_MAX_SIZE = 10 * 1024 * 1024;
	
	private AvatarImageCache() {
		mLruCache = new LruCache<String, Bitmap>(RAM_MAX_SIZE) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Entries are weighed in bytes, so a 100x100 ARGB_8888 avatar with 400 bytes per
				// row costs 40000 of the 1048576-byte budget.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
			
		try {
			mDiskLruCache = DiskLruCache.open(getDiskCacheDir(String.format("%s/avatar", APP_CACHE_DIR)),
					1, 1, DISK_MAX_SIZE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static class AvatarImageCacheHolder{
		private static final AvatarImageCache INSTANCE = new AvatarImageCache();
	}
	
	public static AvatarImageCache getInstance(){
		return AvatarImageCacheHolder.INSTANCE;
	}
	
	private String generateKey(String url){
		return MD5Util.md5(url);
	}
	
	private static File getDiskCacheDir(String uniqueName) {
		// Uses the external files directory when storage is mounted and the internal files
		// directory otherwise.
		final File cacheDir = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState()) ? IMApplicationContext
				.getAppContext().getExternalFilesDir(null) : IMApplicationContext.getAppContext()
				.getFilesDir();
		return new File(cacheDir, uniqueName);
	}

	@Override
	public Bitmap getBitmap(String url) {
		String key = generateKey(url);
		if (mLruCache.get(key) != null) {
			return mLruCache.get(key);
		}

		try {
			Bitmap bitmap = null;
			if (mDiskLruCache != null) {
				DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
				if (snapShot != null && snapShot.getInputStream(0) != null) {
					InputStream inputStream = snapShot.getInputStream(0);
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					if (bitmap != null) {
						bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
						mLruCache.put(key, bitmap);
					}
				}
				// The snapshot is closed whether or not a bitmap was decoded, which closes its
				// streams.
				if (snapShot != null) {
					snapShot.close();
				}
			}
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		String key = generateKey(url);
		try {
			DiskLruCache.Snapshot existing = mDiskLruCache != null ? mDiskLruCache.get(key) : null;
			if (existing != null) {
				existing.close();
			}
			// An existing disk entry is never rewritten, so the first bitmap stored for a URL
			// stays until it is evicted.
			if (mDiskLruCache != null && existing == null) {
				DiskLruCache.Editor editor = mDiskLruCache.edit(key);
				if (editor != null) {
					BaseCache.writeBitmap(editor, bitmap, url);
				}
				// flush runs even when edit returned no editor because another edit of the same
				// key is open.
				mDiskLruCache.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
