package app.download;

import java.io.File;

/**
 * Progress of one download, told on the main thread.
 */
public interface DownloadCallback {
    void onPrepare();

    void onStart(String url, String localFile, int total);

    void onTotal(int total);

    void onProgress(int progress);

    void onComplete(File newFile);

    /**
     * status is the HTTP status, or -1 when no answer was read.
     */
    void onError(int status, String message);
}
