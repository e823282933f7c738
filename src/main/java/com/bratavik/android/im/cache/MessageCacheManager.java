/*
 * Hands out image and audio caches for each conversation from a lazily created singleton. It also
 * owns the memory LruCache shared by every MessageImageCache it builds. Caches are created on
 * first request and then reused by conversation ID, under directories
 * lotteryo2oIM/record/userID/conversationID/img or audio. initialized() rebuilds the memory cache
 * after destroy(), and removeConversationCache deletes a conversation's files and drops its
 * caches.
 */
package com.bratavik.android.im.cache;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.util.DensityUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MessageCacheManager {
	private static String APP_CACHE_DIR = "lotteryo2oIM";
	private static final int MESSAGE_THUMB_SIZE_DP = 80;
	private static final String TAG = "test";
	/**
	 * Both maps are keyed by conversation ID alone; the userID only shapes the directory when an
	 * entry is first created.
	 */
	private Map<String, MessageImageCache> msgImageCache = new HashMap<String, MessageImageCache>();
	private Map<String, MessageAudioCache> msgAudioCache = new HashMap<String, MessageAudioCache>();
	private LruCache<String, Bitmap> mLruCache;
	
	private MessageCacheManager(){
		mLruCache = new LruCache<String, Bitmap>(getCacheSize()) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}
	
	private static class CacheManagerHolder{
		private static final MessageCacheManager INSTANCE = new MessageCacheManager();
	}
	
	public static MessageCacheManager getInstance(){
		return CacheManagerHolder.INSTANCE;
	}
	
	private int getCacheSize(){
		// The cast binds before the division: a 256 MB heap gives 33554432 bytes (32 MB), and any
		// result below 1 MB is raised to 1048576. A maxMemory of Long.MAX_VALUE casts to -1,
		// divides to 0 and also becomes 1 MB.
		int total = (int)Runtime.getRuntime().maxMemory() / 8;
		int cacheSize = Math.max(total, 1024 * 1024);
		Log.d(TAG, "-----------------message cacheSize = " + cacheSize);
		return cacheSize;
	}
	
	public static int getThumbSize(){
		return DensityUtil.dip2px(IMApplicationContext.getAppContext(), MESSAGE_THUMB_SIZE_DP);
	}
	
	private String getImageDir(int userID, String conversationID){
		//log_id/会话id/消息图片
		return String.format("%s/record/%d/%s/img", APP_CACHE_DIR, userID, conversationID);
	}
	
	private String getAudioDir(int userID, String conversationID){
		//log_id/会话id/消息语音
		return String.format("%s/record/%d/%s/audio", APP_CACHE_DIR, userID, conversationID);
	}

	public MessageImageCache getMessageImageCache(int userID, String conversationID){
		MessageImageCache cache = null;
		if(msgImageCache.containsKey(conversationID)){
			cache = msgImageCache.get(conversationID);
		}else{
			cache = new MessageImageCache(getThumbSize(), mLruCache, getImageDir(userID, conversationID));
			msgImageCache.put(conversationID, cache);
		}
		return cache;
	}
	
	public MessageNetworkBigImageCache getMessageBigImageCache(int userID, String conversationID){
		// Not memoized: each call builds a new MessageNetworkBigImageCache over the image
		// directory.
		return new MessageNetworkBigImageCache(getImageDir(userID, conversationID));
	}
	
	public MessageAudioCache getMessageAudioCache(int userID, String conversationID){
		MessageAudioCache cache = null;
		if(msgAudioCache.containsKey(conversationID)){
			cache = msgAudioCache.get(conversationID);
		}else{
			cache = new MessageAudioCache(getAudioDir(userID, conversationID));
			msgAudioCache.put(conversationID, cache);
		}
		return cache;
	}

	public void initialized() {
		destroy();
		mLruCache = new LruCache<String, Bitmap>(getCacheSize()) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}
	
	/**
	 * Clears the image caches and the shared memory cache but keeps the audio caches. mLruCache
	 * stays null until initialized(), and image caches made in between get a null memory cache and
	 * return null from getBitmap.
	 */
	public void destroy(){
		msgImageCache.clear();
		if(mLruCache != null){
			mLruCache.evictAll();
		}
		mLruCache = null;
	}
	
	public void removeConversationCache(String conversationID){
		
		if(msgImageCache.containsKey(conversationID)){
			MessageImageCache cache = msgImageCache.get(conversationID);
			try {
				cache.removeCache();
				// An entry is dropped from the map only when removeCache succeeds; on IOException
				// it stays mapped and is reused later.
				msgImageCache.remove(conversationID);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(msgAudioCache.containsKey(conversationID)){
			MessageAudioCache cache = msgAudioCache.get(conversationID);
			try {
				cache.removeCache();
				msgAudioCache.remove(conversationID);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
}
