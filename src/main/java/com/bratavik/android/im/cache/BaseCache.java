package com.bratavik.android.im.cache;

import android.graphics.Bitmap;

import com.bratavik.android.im.util.BitmapUtil;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BaseCache {
	
	private static final String TYPE_JPEG = "jpeg";
	private static final String TYPE_PNG = "png";
	private static final String TYPE_GIF = "gif";
	private static final String TYPE_JPG = "jpg";
	
	/**
	 * Writes the bitmap, compressed by the URL's suffix, as the editor's first value and commits
	 * it. The stream is always closed; an edit that is not committed (nothing to write, or a write
	 * error) is aborted. Returns false when the bitmap could not be compressed.
	 */
	static boolean writeBitmap(DiskLruCache.Editor editor, Bitmap bitmap, String url) throws IOException {
		OutputStream outputStream = editor.newOutputStream(0);
		boolean done = false;
		try {
			ByteArrayOutputStream baos = BitmapUtil.compressBitmap(bitmap, getCompressFormat(getImageSuffixName(url)));
			if (baos == null) {
				return false;
			}
			outputStream.write(baos.toByteArray());
			outputStream.close();
			done = true;
			editor.commit();
			return true;
		} finally {
			outputStream.close();
			if (!done) {
				editor.abort();
			}
		}
	}
	
	/**
	 * Only "png" yields PNG. Null, unknown, jpg, jpeg and gif all yield JPEG.
	 */
	public static Bitmap.CompressFormat getCompressFormat(String suffixName) {
		Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		if (suffixName != null) {
			if (suffixName.equals(TYPE_JPEG) || (suffixName.equals(TYPE_JPG))) {
				compressFormat = Bitmap.CompressFormat.JPEG;
			} else if (suffixName.equals(TYPE_PNG)) {
				compressFormat = Bitmap.CompressFormat.PNG;
			} else if (suffixName.equals(TYPE_GIF)) {
				compressFormat = Bitmap.CompressFormat.JPEG;
			}
		}
		return compressFormat;
	}
	
	/**
	 * Checks the text after the last dot by prefix, so "a.PNG?x=1" gives "png". No known extension
	 * gives "jpeg", and "jpg" is returned as "jpeg".
	 */
	public static String getImageSuffixName(String url) {
		String suffixName = TYPE_JPEG;
		if (url != null) {
			String[] array = url.split("\\.");
			if (array != null && array.length > 0) {
				String firstCharacters = array[array.length - 1].toLowerCase();

				if (firstCharacters.startsWith(TYPE_JPEG) || firstCharacters.startsWith(TYPE_JPG)) {
					suffixName = TYPE_JPEG;
				} else if (firstCharacters.startsWith(TYPE_PNG)) {
					suffixName = TYPE_PNG;
				} else if (firstCharacters.startsWith(TYPE_GIF)) {
					suffixName = TYPE_GIF;
				}
			}
		}
		return suffixName;
	}
}
