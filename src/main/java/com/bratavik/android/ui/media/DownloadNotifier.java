/*
 * Downloads a file through the registered NavigationHandler and mirrors its progress in a system
 * notification. The public entry points first ask PermissionHelper for external storage access and
 * start the download only from the callback they give it. startDownload resolves the save path and
 * prepares one notification builder, a delete intent and a random id. Later notification updates
 * happen inside the DownloadListener callbacks, which share those locals and the total size
 * recorded in onStart; optional caller callbacks run after the matching notification step.
 */
package com.bratavik.android.ui.media;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.json.PermissionHelper;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.broadcastreceivers.DownloadNotificationBroadcastReceiver;
import com.bratavik.android.ui.contract.NavigationHandler;
import com.bratavik.android.ui.common.DownloadListener;

import java.io.File;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;

public class DownloadNotifier {
    private static void startDownload(final String downloadUrl,
                               final Func0<String> getFileAfterCompleted,
                               final CharSequence startTicker,
                               final Action0 startCallback,
                               final Action1<Float> progressCallback,
                               final Action1<File> downloadCompletedCallback){
        // The save path is requested once, when the permission callback runs; a null or empty path
        // aborts with an error message before any notification or download exists.
        final String savePath = getFileAfterCompleted.call();

        if(TextUtils.isEmpty(savePath)){
            AppUtil.showMessage(R2.StringResources.bratavik_ui_err_download_path_get_file);
            return;
        }

        final NotificationManager notificationManager = (NotificationManager) AppConfig.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Dismissing the notification broadcasts this intent to
        // DownloadNotificationBroadcastReceiver, with the download URL as an extra.
        Intent cancelled = new Intent(AppConfig.getContext(), DownloadNotificationBroadcastReceiver.class);
        cancelled.setAction("onNotificationCancelled");
        cancelled.putExtra("type", 999);
        cancelled.putExtra("DOWNLOAD_URL", downloadUrl);

        // The request code comes from the URL hash, so different URLs get separate PendingIntents
        // while repeated downloads of one URL share a request code; FLAG_ONE_SHOT lets the intent
        // be sent only once.
        final PendingIntent pendingCancelledIntent = PendingIntent.getBroadcast(AppConfig.getContext(), downloadUrl.hashCode(),
                cancelled, PendingIntent.FLAG_ONE_SHOT);
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(AppConfig.getContext())
                .setSmallIcon(AppConfig.getNotificationIcon())
                .setContentInfo(AppConfig.getContext().getString(R2.StringResources.bratavik_ui_download_notification_tips))
                .setDeleteIntent(pendingCancelledIntent);
        // 通过 handler 弹出下载提示
        final Handler tickerHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

            }
        };
        // Math.random() is below 1, so the id lies in 0 to 1023; this one id is used for every
        // notify and cancel of this download.
        final int notificationId = (int) (Math.random() * 1024);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; onStart writes the total and onProgress reads it.
        final int[] totalSizeHolder = new int[1];

        final NavigationHandler navigation = ServiceLocator.get(NavigationHandler.class);
        // Notification updates come only from these callbacks. onError prints the trace, removes
        // the progress notification and shows that the download failed.
        navigation.startDownload(downloadUrl, savePath, new DownloadListener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onStart(String contentTitle, String fileName, int totalSize) {
                notificationBuilder.setContentTitle(contentTitle);
                totalSizeHolder[0] = totalSize;
                if(!TextUtils.isEmpty(startTicker)) {
                    notificationBuilder.setTicker(startTicker);
                    tickerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.showMessage(AppConfig.getContext(), startTicker);
                        }
                    });
                }
                if(null != startCallback){
                    startCallback.call();
                }
            }

            @Override
            public void onProgress(int progress) {
                // Example: progress 512 of total 2048 gives 25.0, shown as 25 in the text and
                // passed unrounded to progressCallback. The arithmetic is float, so a total still
                // at 0 yields Infinity or NaN rather than throwing.
                float percent = 1f * progress / totalSizeHolder[0] * 100;
                notificationBuilder.setContentText(String.format(AppConfig.getContext()
                        .getString(R2.StringResources.bratavik_ui_download_progress), (int) (percent)));

                // A determinate bar in raw units: max is the total size and current is the
                // progress value as reported, not the percentage.
                notificationBuilder.setProgress(totalSizeHolder[0], progress, false);
                notificationManager.notify(notificationId, notificationBuilder.build());

                if (null != progressCallback) {
                    progressCallback.call(percent);
                }
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                notificationManager.cancel(notificationId);
                AppUtil.showMessage(R2.StringResources.bratavik_ui_err_download_failure);
            }

            @Override
            public void onTotal(int total) {
            }

            @Override
            public void onComplete(File file) {
                // The progress notification is removed here. The completed text set on the builder
                // afterwards is posted without a progress bar.
                notificationManager.cancel(notificationId);
                notificationBuilder.setContentText(AppConfig.getContext().getString(R2.StringResources.bratavik_ui_download_completed_tips));
                notificationBuilder.setProgress(0, 0, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
                if(null != downloadCompletedCallback){
                    downloadCompletedCallback.call(file);
                }
            }
        });
    }
    /**
     * 下载文件
     * @param downloadUrl 下载地址
     * @param getFileAfterCompleted 获得下载完成后保存的文件地址
     * @param startTicker 开始下载时显示的提示
     * @param startCallback 开始下载的回调
     * @param progressCallback 进度回调
     * @param downloadCompletedCallback 下载文件完成的回调
     */
    public static void downloadWithCallbacks(final String downloadUrl,
                                                    final Func0<String> getFileAfterCompleted,
                                                    final CharSequence startTicker,
                                                    final Action0 startCallback,
                                                    final Action1<Float> progressCallback,
                                                    final Action1<File> downloadCompletedCallback){
        PermissionHelper.requestExternalStorage(new Action0() {
            @Override
            public void call() {
                startDownload(downloadUrl, getFileAfterCompleted, startTicker, startCallback, progressCallback, downloadCompletedCallback);
            }
        });
    }
    /**
     * 下载文件
     * @param downloadUrl 下载地址
     * @param getFileAfterCompleted 获得下载完成后保存的文件地址
     * @param startTicker 开始下载时显示的提示
     * @param downloadCompletedCallback 下载文件完成的回调
     */
    public static void download(final String downloadUrl,
                              final Func0<String> getFileAfterCompleted,
                              final CharSequence startTicker,
                              final Action1<File> downloadCompletedCallback){
        // Passes null start and progress callbacks; the listener checks both for null before
        // calling them.
        downloadWithCallbacks(downloadUrl, getFileAfterCompleted, startTicker, null, null, downloadCompletedCallback);
    }
}
