/*
 * Records microphone audio into a cache file for one conversation, inside a directory that depends
 * on the logged-in user and the conversation. startRecord checks the permission, the logged-in
 * user and the conversation ID, builds a hashed file name, then configures and starts a
 * MediaRecorder. stopRecord stops and releases the recorder and may delete the file.
 * getAudioRecordFile returns the file of the most recent start, which stays set after stopRecord
 * even when that file was deleted.
 */
package com.bratavik.android.im.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.im.cache.MessageAudioCache;
import com.bratavik.android.im.cache.MessageCacheManager;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.util.IMPermissionUtil;
import com.bratavik.android.im.util.IMToastUtil;

import java.io.File;

public class AudioMsgRecorder {
	private static final String TAG = "test";
	/**
	 * Defaults used by startRecord(): 8000 Hz sampling and 16000 bits per second, recorded as AAC.
	 */
	private static final int DEFAULT_SAMPLING_RATE = 8000;
	private static final int DEFAULT_ENCODING_BIT_RATE = 16000;
	public static final int RECORD_TYPE_AMR = 1;
	/**
	 * Any recordType other than RECORD_TYPE_AMR is treated as AAC in an MPEG-4 container.
	 */
	public static final int RECORD_TYPE_AAC = 2;
	
	private String conversationID;
	private MediaRecorder mediaRecorder;
	private File audioRecordFile;
	
	public AudioMsgRecorder(String conversationID){
		this.conversationID = conversationID;
	}
	
	
	public File getAudioRecordFile(){
		return this.audioRecordFile;
	}
	
	public void startRecord(){
		startRecord(DEFAULT_SAMPLING_RATE, DEFAULT_ENCODING_BIT_RATE, RECORD_TYPE_AAC);
	}
	
	/**
	 * Passing true deletes the recorded file after stopping. If stop() throws, the exception is
	 * only logged and the recorder is still released.
	 */
	public void stopRecord(boolean deleteFile) {
		Log.d(TAG, "-------------stopRecord()");
		try {
			if(mediaRecorder != null){
				try {
					mediaRecorder.stop();
				} catch (Exception e) {
					Log.d(TAG, "-------------stopRecord() stop failed with exception " + e);
				} finally {
					mediaRecorder.release();
					mediaRecorder = null;
				}
			}
			if(audioRecordFile != null && deleteFile && audioRecordFile.exists()){
				audioRecordFile.delete();
			}
		} catch (Exception e) {
			Log.d(TAG, "-------------stopRecord() failed with exception " + e);
		}
	}
	
	public void startRecord(int samplingRate, int encodingBitRate, int recordType){
		Log.d(TAG, "-------------startRecord()");
		Context context = IMApplicationContext.getAppContext();
		if(IMPermissionUtil.isRecordAudio(context) == false){
			Log.d(TAG, "startRecord without permission");
			return;
		}
		IMLoginInfo loginInfo = IMAccountManager.getInstance().getLastLoginUser();
		// Without a logged-in user or a conversation ID there is no cache directory to write into,
		// so nothing starts and no recorder is created.
		if(loginInfo == null || TextUtils.isEmpty(conversationID)){
			return;
		}
		try {
			MessageCacheManager manager = MessageCacheManager.getInstance();
			MessageAudioCache audioCache = manager.getMessageAudioCache(loginInfo.getUserID(), conversationID);
			
			// For example, AAC at 12345 ms gives audio_12345.m4a, which createCacheFileName turns
			// into the MD5 of audio_12345 followed by .m4a.
			String fileName = String.format("audio_%d.%s", System.currentTimeMillis(), recordType == RECORD_TYPE_AMR ? "amr" : "m4a");
			audioRecordFile = audioCache.createCacheFile(MessageAudioCache.createCacheFileName(fileName));
			if(audioRecordFile != null){
				Log.d(TAG, "-------------startRecord() absPath=" + audioRecordFile.getAbsolutePath() + "   path=" + audioRecordFile.getPath());
				int outputFromat = recordType == RECORD_TYPE_AMR ? MediaRecorder.OutputFormat.AMR_NB : MediaRecorder.OutputFormat.MPEG_4;
				int encode = recordType == RECORD_TYPE_AMR ? MediaRecorder.AudioEncoder.AMR_NB : MediaRecorder.AudioEncoder.AAC;
				
				mediaRecorder = new MediaRecorder();
				try {
				// MediaRecorder needs this order: source before output format, format before
				// encoder, all settings before prepare(), and prepare() before start().
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(outputFromat);
				mediaRecorder.setAudioEncoder(encode);
				mediaRecorder.setOutputFile(audioRecordFile.getAbsolutePath());
				mediaRecorder.setAudioSamplingRate(samplingRate);
				mediaRecorder.setAudioEncodingBitRate(encodingBitRate);
				mediaRecorder.prepare();
				mediaRecorder.start();
				} catch (Exception e) {
					mediaRecorder.release();
					mediaRecorder = null;
					throw e;
				}
			}else{
				IMToastUtil.showToast("创建文件失败，请检查储存");
			}
		} catch (Exception e) {
			Log.d(TAG, "-------------startRecord() failed with exception " + e);
		}
	}
	
	

}
