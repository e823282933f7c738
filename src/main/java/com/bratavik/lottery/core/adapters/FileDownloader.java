/*
 * Connects the UI layer's download and open-link requests to the app's DownloadManager and to the
 * system. startDownload forwards each DownloadCallback event unchanged to the given
 * DownloadListener, except errors, which become an Exception that carries only the message.
 * openUrl hands the URL to whatever Activity handles ACTION_VIEW.
 */
package com.bratavik.lottery.core.adapters;

import app.core.AppConfig;
import app.download.DownloadCallback;
import app.download.DownloadManager;

import com.bratavik.android.ui.common.DownloadListener;
import com.bratavik.android.ui.contract.NavigationHandler;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class FileDownloader implements NavigationHandler {
    @Override
    public void startDownload(String url, String downloadPath, final DownloadListener listener) {
        // The two nulls are passed straight to DownloadManager.download. listener must be
        // non-null, because every callback below dereferences it.
        DownloadManager.getInstance(AppConfig.getContext()).download(url, downloadPath, null, null, new DownloadCallback() {
            @Override
            public void onStart(String url, String localFile, int total) {
                listener.onStart(url, localFile, total);
            }

            @Override
            public void onPrepare() {
                listener.onPrepare();
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onTotal(int total) {
                listener.onTotal(total);
            }

            @Override
            public void onComplete(File newFile) {
                listener.onComplete(newFile);
            }

            @Override
            public void onError(int status, String message) {
                // The numeric status is dropped here, so the listener sees only the message text.
                listener.onError(new Exception(message));
            }
        });
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required because the Intent is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConfig.getContext().startActivity(intent);
    }
}
