/*
 * Fetches files over HTTP on a shared cached thread pool and reports each stage to a
 * DownloadCallback through a Handler on the main looper. The running set is the only state shared
 * by callers and workers. download adds the URL before starting, so a second call for a URL still
 * in the set returns silently. cancel removes it, and the copy loop checks for that before writing
 * each block. Every path out of the worker removes the URL again, so the same URL can be fetched
 * afresh afterwards.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP into a folder, one background thread per file; a URL already being
 * fetched is not fetched twice, and cancel stops it between two blocks.
 */
public final class DownloadManager {
    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> running = ConcurrentHashMap.newKeySet();

    private DownloadManager() {
    }

    /**
     * The context is neither kept nor used; the first call creates the one shared instance, under
     * the class lock so two threads cannot create two.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Saves url into savePath under fileName (the URL's last path segment when null), with the
     * given request headers (may be null).
     */
    public void download(final String url, final String savePath, final String fileName,
                         final Map<String, String> headers, final DownloadCallback callback) {
        // Set.add returns false when the URL is already present, so a duplicate request returns
        // without any callback, not even onPrepare.
        if (!running.add(url)) {
            return;
        }
        mainHandler.post(callback::onPrepare);
        executor.execute(() -> {
            // Stays -1 until a response code is read, so failures before the server answers (bad
            // URL, no connection) reach onError with -1.
            int status = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                status = connection.getResponseCode();
                // Any status other than 200, including other 2xx codes, is reported through
                // onError with that status.
                if (status != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    throw new IllegalStateException("HTTP " + status);
                }
                // getContentLength gives -1 when the server sends no length, and that -1 is passed
                // on to onStart and onTotal.
                final int total = connection.getContentLength();
                String name = !TextUtils.isEmpty(fileName) ? fileName
                        : url.substring(url.lastIndexOf('/') + 1).replaceAll("[?#].*", "");
                File folder = new File(savePath);
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // output stream fails and the error path runs.
                folder.mkdirs();
                final File file = new File(folder, TextUtils.isEmpty(name) ? "download" : name);
                mainHandler.post(() -> {
                    callback.onStart(url, file.getPath(), total);
                    callback.onTotal(total);
                });
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Cancellation is seen only after a read returns, between blocks; the
                        // partly written file stays on disk.
                        if (!running.contains(url)) {
                            throw new InterruptedException("cancelled");
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        // Progress is posted only when the whole percent changes: with a total of
                        // 200000 bytes, the first 8192-byte block gives 8192*100/200000 = 4. With
                        // an unknown total the percent is always 0, so only the first block is
                        // reported.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            // The callback receives the bytes copied so far, not the percent.
                            final int bytes = (int) done;
                            mainHandler.post(() -> callback.onProgress(bytes));
                        }
                    }
                }
                // Removed before completion is posted, so the callback can start the same URL
                // again at once.
                running.remove(url);
                mainHandler.post(() -> callback.onComplete(file));
            } catch (Exception e) {
                // Also reached on cancel through the InterruptedException, so onError then gets
                // status 200 and the message "cancelled".
                running.remove(url);
                final int code = status;
                mainHandler.post(() -> callback.onError(code, String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * Only removes the URL from the running set; the worker notices at its next block, and a URL
     * that is not running is left as it was.
     */
    public void cancel(String url) {
        running.remove(url);
    }
}
