/*
 * Plays one local audio file at a time through a shared MediaPlayer and reports progress every 100
 * ms through an Rx interval. Each play first calls stop, which cancels the progress stream and
 * releases the old player, so only one player and one tick stream exist at a time. stop and the
 * tick reader both synchronize on the instance, so position is never read while the player is
 * being released and cleared.
 */
package com.bratavik.lottery.core;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;

public class AudioPlayer {

    private static AudioPlayer INSTANCE;

    private MediaPlayer mediaPlayer;

    private SerialSubscription progressSubscription;

    /**
     * Creates the single instance lazily, with a lock and a second null check so that two threads
     * racing here build only one player.
     */
    public static AudioPlayer getInstance() {
        if (INSTANCE == null) {
            synchronized (AudioPlayer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AudioPlayer();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Wraps onError in a player error listener that first tears playback down, then notifies the
     * caller, and returns false.
     */
    public boolean play(String filePath, MediaPlayer.OnCompletionListener onCompletionListener, Action1<Integer> ticksListener, Action0 onError) {
        return play(filePath, onCompletionListener, (mp, what, extra) -> {
            stop();
            if(onError != null)
                onError.call();
            return false;
        }, ticksListener, onError);
    }

    /**
     * Stop and release run in separate try blocks, so a failing stop still lets release run. The
     * finally block always clears the field, so the next play builds a fresh player.
     */
    public synchronized void stop() {
        if(progressSubscription != null)
            progressSubscription.unsubscribe();

        if(mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.mediaPlayer = null;
            }
        }
    }

    public boolean play(String filePath, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener, Action1<Integer> ticksListener, Action0 onError) {
        // Any current playback and its ticks are ended before the new file is checked, so even a
        // rejected path silences the old audio.
        stop();

        // A new SerialSubscription is needed because stop unsubscribed the old one, and an
        // unsubscribed SerialSubscription would immediately cancel anything later set into it.
        progressSubscription = new SerialSubscription();

        boolean playerNull = false;

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        try {

            // After stop the field is null, so this branch creates the player and marks it for
            // setup below.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                playerNull = true;
            }

            if (playerNull) {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare is synchronous, so it blocks the calling thread until the file is ready
                // or throws.
                mediaPlayer.prepare();
                mediaPlayer.start();

                mediaPlayer.setOnCompletionListener(onCompletionListener);

                mediaPlayer.setOnErrorListener(onErrorListener);

                // Ticks start only after start succeeded and both listeners are attached.
                startProgressUpdates(ticksListener, onError);

                return true;
            }

        } catch (Exception exp) {
            // Any setup failure, such as a missing or unreadable file, releases the half-built
            // player and calls onError before returning false.
            stop();
            if(onError != null)
                onError.call();
        }

        return false;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * This relies on progressSubscription already being created by play. The interval emits at
     * once and then every 100 ms on RxJava's computation scheduler, not the main thread.
     */
    public void startProgressUpdates(Action1<Integer> ticksListener, Action0 onError) {
        progressSubscription.set(Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    if(ticksListener != null) {
                        int ticks = 0;
                        synchronized (AudioPlayer.this) {
                            if(mediaPlayer != null) {
                                // Position is turned into tenths of a second; for example, 2350 ms
                                // gives 23. The value stays 0 once stop has cleared the player.
                                ticks = mediaPlayer.getCurrentPosition() / 100;
                            }
                        }
                        ticksListener.call(ticks);
                    }
                }, throwable -> {
                    if(onError != null)
                        onError.call();
                }));
    }

}
