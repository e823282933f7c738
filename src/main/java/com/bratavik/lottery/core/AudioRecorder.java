/*
 * Records microphone audio into one fixed external-storage file, after the storage and
 * record-audio permissions are granted, and reports elapsed time every 100 ms. The call path runs
 * startRecording, then startRecordingToFile, then startRecorder, which first stops any earlier
 * recording, then startTimer. stopRecording stores the length in seconds. mergeRecordedAudio reads
 * the file on an io thread and uploads it with PhotoUploads, publishing a true/false loading state
 * as BooleanTextParams events. The recorder, start time, recording flag and duration are shared
 * state across these calls.
 */
package com.bratavik.lottery.core;

import android.Manifest;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import app.core.events.Event;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.core.navigation.PhotoUploads;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

public class AudioRecorder {

  /**
   * Matches the MPEG_4/AAC output set in startRecorder, and is passed as the extension when the
   * file is uploaded.
   */
  public static final String AUDIO_EXTENSION = ".m4a";

  public static final int MAX_FILES = 10;

  /**
   * stopRecording sleeps this many milliseconds after release, which blocks whichever thread
   * called it.
   */
  private static final int STOP_DELAY_MS = 300;

  private static AudioRecorder INSTANCE;

  /**
   * Computed once when the class loads; every recording overwrites this same file.
   */
  public static final String RECORDED_FILE_PATH = Environment.getExternalStorageDirectory().getPath() +  "/310win_recommend_recorded_audio.m4a";

  private MediaRecorder mediaRecorder;

  private long startTimeMillis = 0;

  private int durationSeconds = 0;

  private SerialSubscription timerSubscription;

  private boolean recording = false;

  public static AudioRecorder getInstance() {
    if (INSTANCE == null) {
      synchronized (AudioRecorder.class) {
        if (INSTANCE == null) {
          INSTANCE = new AudioRecorder();
        }
      }
    }
    return INSTANCE;
  }

  private void resetDuration() {
    durationSeconds = 0;
  }

  /**
   * If both permissions are already held, recording starts right away. Otherwise both are
   * requested, and recording starts only if they are granted; a denial or a request error calls
   * permissionNotGrantedAction. The request is held in the caller's SerialSubscription so the
   * caller can cancel it.
   */
  public void startRecording(Context context, Action1<Integer> tickAction, Action0 errorAction, Action0 permissionNotGrantedAction,
          SerialSubscription permissionSubscription) {
    boolean permissionGranted = RxPermissions.getInstance(context).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && RxPermissions.getInstance(context).isGranted(Manifest.permission.RECORD_AUDIO);
    RxPermissions.getInstance(context).setLogging(AppRuntime.isDebuggable());
    if (!permissionGranted) {
      permissionSubscription.set(RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).subscribe(granted-> {
        if (granted) {
          startRecordingToFile(tickAction, errorAction);
        } else {
          if (permissionNotGrantedAction != null) {
            permissionNotGrantedAction.call();
          }
        }
      }, error -> {
        if (permissionNotGrantedAction != null) {
          permissionNotGrantedAction.call();
        }
      }));
    } else {
      startRecordingToFile(tickAction, errorAction);
    }
  }

  private void startRecordingToFile(Action1<Integer> tickAction, Action0 errorAction) {
    startRecorder(RECORDED_FILE_PATH, tickAction, errorAction);
  }

  /**
   * Cancels the tick timer first. The recording flag is cleared and the recorder dropped even when
   * stopping or releasing fails.
   */
  public void stopRecording() {
    if (this.timerSubscription != null) {
      this.timerSubscription.unsubscribe();
    }
    try {
      if (this.mediaRecorder != null) {
        // Duration is taken before stopping and truncated to whole seconds, so 4.8 s becomes 4.
        durationSeconds = (int) ((System.currentTimeMillis() - startTimeMillis) / 1000);
        try {
          this.mediaRecorder.stop();
        } finally {
          // Release sits in a finally block so it still runs when stop throws, as MediaRecorder
          // does when almost nothing was captured.
          this.mediaRecorder.release();
        }
        Thread.sleep(STOP_DELAY_MS);
      }
    } catch (Exception e) {

    }
    recording = false;
    this.mediaRecorder = null;
  }

  /**
   * Loads the whole file into memory in 1 KB chunks. It returns null on any read failure, so the
   * caller can tell a failure apart from an empty file.
   */
  private byte[] readFileBytes(String localPath) {
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    BufferedInputStream bis = null;
    try {
      bis = new BufferedInputStream(new FileInputStream(localPath));
      byte[] buf = new byte[1024];
      int len = 0;
      while ((len = bis.read(buf)) > 0) {
        result.write(buf, 0, len);
      }
      result.flush();
    } catch (Exception e) {
      return null;
    } finally {
      if (bis != null) {
        try {
          bis.close();
        } catch (Exception ignored) {
        }
      }
    }
    return result.toByteArray();
  }

  private void startRecorder(String localPath, Action1<Integer> tickAction, Action0 errorAction) {
    // Ends any earlier session and clears the recorder, so the configuration below always runs on
    // a new instance.
    stopRecording();

    // A fresh SerialSubscription is needed because stopRecording unsubscribed the previous one.
    timerSubscription = new SerialSubscription();

    try {
      resetDuration();

      if (this.mediaRecorder == null) {
        this.mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, output format, encoder, output file,
        // prepare, then start. Reordering these calls makes it throw.
        this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      }

      this.mediaRecorder.setOutputFile(localPath);

      this.mediaRecorder.prepare();

      this.mediaRecorder.start();

      // The timer begins before the start time and flag are set, so any tick that fires before
      // recording is true reports -1.
      startTimer(tickAction, errorAction);

      startTimeMillis = System.currentTimeMillis();

      recording = true;
    } catch (Exception e) {
      // On any setup failure the recorder is released and reset, and then errorAction is called.
      stopRecording();
      if(errorAction != null)
        errorAction.call();
    }

  }

  /**
   * Reads on the io scheduler and delivers on the main thread. It emits one list that is empty
   * when the read failed, or holds a single byte array otherwise.
   */
  private Observable<List<byte[]>> readAudioFileAsync(String filePath) {
    return Observable.create(new Observable.OnSubscribe<List<byte[]>>() {
      @Override
      public void call(Subscriber<? super List<byte[]>> subscriber) {
        try {
          if (subscriber.isUnsubscribed()) return;

          List<byte[]> audioDataList = readFileAsList(filePath);

          subscriber.onNext(audioDataList);
          subscriber.onCompleted();

        } catch (Exception e) {
          if (!subscriber.isUnsubscribed()) {
            subscriber.onError(e);
          }
        }
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public int getDurationSeconds() {
    return durationSeconds;
  }

  /**
   * Each tick reports elapsed tenths of a second while recording, so 2.35 s gives 23, or -1 when
   * not recording.
   */
  private void startTimer(Action1<Integer> tickAction, Action0 errorAction) {
    timerSubscription.set(Observable.interval(0, 100, TimeUnit.MILLISECONDS)
        .subscribe(aLong -> {
          if(tickAction != null) {
            tickAction.call(!recording ? -1 : (int) ((System.currentTimeMillis() - startTimeMillis) / 100));
          }
        }, throwable -> {
          if(errorAction != null)
            errorAction.call();
        }));
  }

  /**
   * Publishes true to show loading, then reads the recorded file. If the file could not be read,
   * it publishes false and calls onCompleted. Otherwise it uploads the file into the caller's
   * subscription. The first returned URL goes to onNext, and when onNext is absent it publishes
   * false instead. When no URL comes back it publishes false and calls onCompleted. On an upload
   * error it publishes false through doOnError before errorAction receives the throwable.
   */
  public void mergeRecordedAudio(SerialSubscription subscription, PublishSubject<Event> events,
                                 Action1<Throwable> errorAction, Action0 onCompleted, Action1<String> onNext) {
    events.onNext(BooleanTextParams.of(true));
    readAudioFileAsync(AudioRecorder.RECORDED_FILE_PATH)
        .subscribe(audioDataList -> {
          if (!ListUtil.isEmpty(audioDataList)) {
            subscription.set(PhotoUploads.uploadFile(audioDataList, AUDIO_EXTENSION)
                    .doOnError(throwable -> {
                      events.onNext(BooleanTextParams.of(false));
                    })
                    .subscribe(uploadedUrls -> {
                      if(uploadedUrls != null && uploadedUrls.length > 0) {
                        if(onNext != null)
                          onNext.call(uploadedUrls[0]);
                        else {
                          events.onNext(BooleanTextParams.of(false));
                        }
                      } else {
                        events.onNext(BooleanTextParams.of(false));
                        if(onCompleted != null)
                          onCompleted.call();
                      }
                    }, throwable -> {
                      if(errorAction != null)
                        errorAction.call(throwable);
                    }));
          } else {
            events.onNext(BooleanTextParams.of(false));
            if(onCompleted != null)
              onCompleted.call();
          }
        });
  }

  /**
   * Adds the bytes only when the read succeeded, so a failed read yields an empty list rather than
   * a list holding null.
   */
  private List<byte[]> readFileAsList(String filePath) {
    java.util.List<byte[]> audioDataList = new ArrayList<>();
    byte[] audioData = readFileBytes(filePath);
    if (audioData != null) {
      audioDataList.add(audioData);
    }
    return audioDataList;
  }

}
