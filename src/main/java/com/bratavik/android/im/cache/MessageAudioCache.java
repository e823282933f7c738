/*
 * Maps audio message names to File objects inside one cache directory. The directory is created on
 * construction, under external files when storage is mounted and internal files otherwise. Remote
 * URLs become MD5-hashed names that keep their extension, while local URLs are used as given.
 * removeCache empties the directory and recreates it.
 */
package com.bratavik.android.im.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.bratavik.android.im.core.IMMessageBodyAudio;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.util.DiskUtil;
import com.bratavik.android.im.util.MD5Util;

import java.io.File;
import java.io.IOException;

public class MessageAudioCache {

	private String cachePath;
	private File userCache;
	
	public MessageAudioCache(String cachePath) {
		this.cachePath = cachePath;
		this.userCache = getDiskCacheDir(cachePath);
	}
	
	public static String createCacheFileName(String originFileName){
		if(originFileName != null){
			int dotIndex = originFileName.lastIndexOf(".");
			// No dot, or a dot only at index 0, yields null: audio_12.m4a becomes md5(audio_12)
			// plus .m4a, while .m4a or audio gives null.
			if(dotIndex > 0){
				String ext = originFileName.substring(dotIndex);
			    String name = originFileName.substring(0, dotIndex);
			    String md5Name = MD5Util.md5(name);
				return String.format("%s%s", md5Name, ext);
			}
		}
		return null;
	}
	
	private static File getDiskCacheDir(String dirName) {
		final File rootDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 
				IMApplicationContext.getAppContext().getExternalFilesDir(null) : 
					IMApplicationContext.getAppContext().getFilesDir();
		File cacheDir = new File(rootDir, dirName);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		} else if (!cacheDir.isDirectory()) {
			cacheDir.delete();
			cacheDir.mkdirs();
		}
		return cacheDir;
	}
	
	public static String getFileNameByMessageBody(IMMessageBodyAudio msgbody){
		if(msgbody == null){
			return null;
		}
		String name = null;
		// A non-empty local URL wins and is returned unhashed; only the remote URL is hashed.
		if(TextUtils.isEmpty(msgbody.getLocalResURL()) == false) {
			name = msgbody.getLocalResURL();
		}else if(TextUtils.isEmpty(msgbody.getResURL()) == false) {
			name = createCacheFileName(msgbody.getResURL());
		}
		return name;
	}
	
	/**
	 * Only builds the File object; nothing exists on disk until a writer such as MediaRecorder
	 * opens it.
	 */
	public File createCacheFile(String fileName){
		return getCacheFile(fileName);
	}
	
	public File getCacheFile(String fileName){
		if(userCache != null && TextUtils.isEmpty(fileName) == false){
		    return new File(userCache, fileName);
		}
		return null;
	}
	
	public void removeCache() throws IOException{
		if(userCache != null && userCache.exists()){
			try {
				DiskUtil.deleteContents(userCache);
				this.userCache = getDiskCacheDir(this.cachePath);
			} catch (IOException e) {
				// The directory is re-resolved even when deletion fails, so later getCacheFile
				// calls still have a directory; the IOException is not rethrown.
				this.userCache = getDiskCacheDir(this.cachePath);
			}
		}
	}
	
}
