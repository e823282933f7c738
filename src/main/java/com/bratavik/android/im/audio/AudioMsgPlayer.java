/*
 * Plays one audio file at a time through a single shared MediaPlayer held by a lazily created
 * singleton. play() stops and releases any current player before preparing a new one
 * synchronously. The registered listener hears true when playback completes and false when the
 * player reports an error.
 */
package com.bratavik.android.im.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

public class AudioMsgPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{
	private static final String TAG = "test";
	private MediaPlayer mediaPlayer;
	private AudioMsgPlayerListener listener;
	
	private AudioMsgPlayer(){
		
	}
	private static class AudioMsgPlayerHolder{
		private static final AudioMsgPlayer INSTANCE = new AudioMsgPlayer();
	}
	
	public static AudioMsgPlayer getInstance(){
		return AudioMsgPlayerHolder.INSTANCE;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG, "-------------AudioMsgPlayer onCompletion");
		if(listener != null){
			listener.onAudioPlayFinish(true);
		}
	}
	
	public interface AudioMsgPlayerListener{
		void onAudioPlayFinish(boolean success);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(TAG, "-------------AudioMsgPlayer onError");
		if(listener != null){
			listener.onAudioPlayFinish(false);
		}
		// Returning false makes MediaPlayer also call onCompletion, so the listener can receive
		// false and then true for the same failure.
		return false;
	}
	
	public boolean play(String path){
		try {
			// An empty or null path returns false without stopping what is already playing.
			if(TextUtils.isEmpty(path) == false){
				stop();
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(AudioMsgPlayer.this);
				mediaPlayer.setOnErrorListener(AudioMsgPlayer.this);
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				mediaPlayer.start();
				return true;
			}
		} catch (Exception e) {
			Log.e(TAG, "-------------AudioMsgPlayer play failed");
			if(mediaPlayer != null){
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		return false;
	}
	
	public void setListener(AudioMsgPlayerListener listener){
		this.listener = listener;
	}
	
	public void stop(){
		if(mediaPlayer != null){
			try {
				// stop() throws IllegalStateException in states such as error, and release still
				// runs after the catch.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				Log.e(TAG, "-------------AudioMsgPlayer stop failed");
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
}
