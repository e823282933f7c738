/*
 * Sends a list of byte arrays as one multipart/form-data POST on a fixed-size thread pool and
 * reports the stored file paths through an RxJava Observable. asObservable calls upload, which
 * queues toUpload on the pool. toUpload writes the body built by the inner MultipartEntity, reads
 * the reply and posts the status code and body to a Handler. The Handler's callback parses the
 * JSON and signals the subscriber. Open connections live in a synchronized set that onDestroy uses
 * to disconnect uploads still running after it stops the pool. getParamString separately builds a
 * signed query string.
 */
package com.bratavik.lottery.core.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.core.utils.InputStreamUtils;
import com.bratavik.android.core.utils.StringUtil;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.bratavik.lottery.core.models.UploadFileResult;
import com.bratavik.lottery.core.models.UploadImageResult;
import com.bratavik.lottery.core.models.UploadInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import rx.Observable;
import rx.Subscriber;

public class MultipartUploadRequest {

    //图片上传
    public static final String UPLOAD_URL = "UploadPhoto.aspx?";
    //文件上传
    public static final String UPLOAD_FILE_URL = "UploadFile.aspx?";

    /**
     * Generated once when the class loads and shared by every instance and request. The
     * Content-Type header and the body separators must use this same value.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();
    private static final String CONTENT_TYPE = "multipart/form-data";


    private static final String TAG = "MultipartUpload";
    private ExecutorService mUploadThreadPool;
    /**
     * Holds connections only while their upload runs. Iterating a synchronized set needs its lock
     * held, which onDestroy does.
     */
    private final Set<HttpURLConnection> mConnections = Collections.synchronizedSet(new HashSet<HttpURLConnection>());
    private static final String CHARSET = "utf-8"; //设置编码
    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes, for both reading and connecting.
     */
    private static final int READ_TIMEOUT = 5 * 60 * 1000;
    private static final int CONNECT_TIMEOUT = 5 * 60 * 1000;
    private static final String LOG_TAG = "http";
    private static final int LOG_LEVEL = Log.VERBOSE;

    private static final String PARAM_CLIENT = "client";
    private static final String PARAM_API_CODE = "apiCode";
    private static final String PARAM_TIME_SPAN = "timespan";
    private static final String PARAM_VERSION = "version";
    private static final String PARAM_TOKEN = "token";

    public MultipartUploadRequest(int poolSize) {
        mUploadThreadPool = Executors.newFixedThreadPool(poolSize);
    }

    public static MultipartUploadRequest create() {
        return new MultipartUploadRequest(1);
    }

    public static MultipartUploadRequest create(int poolSize) {
        return new MultipartUploadRequest(poolSize);
    }

    /**
     * Builds "client=..&apiCode=..&version=..&timespan=..&token=..". LinkedHashMap keeps this
     * insertion order. Values are not URL-encoded.
     */
    public static String getParamString(int apiCode, String version) {
        Map<String, String> params = new LinkedHashMap<>();
        // Current time as 14 digits from AppRuntime's formatter. The same string is signed and
        // sent, so both must come from this one variable.
        String timespan = AppRuntime.createDateFormat("yyyyMMddHHmmss").format(new Date());
        // A null version becomes "0" before signing, so the token and the version parameter agree.
        if (version == null)
            version = String.valueOf(0);
        // The signed input is apiCode, timespan, version and client type in that order, which
        // differs from the order of the query parameters. Reordering either one changes the token
        // but not the other.
        String token = Secrecy.getInstance().sign(StringUtil.concat(String.valueOf(apiCode), timespan, version,
                String.valueOf(AppRuntime.getAppInfo().getClientType()))
                .getBytes());

        params.put(PARAM_CLIENT, String.valueOf(AppRuntime.getAppInfo().getClientType()));

        params.put(PARAM_API_CODE, String.valueOf(apiCode));

        params.put(PARAM_VERSION, version);

        params.put(PARAM_TIME_SPAN, timespan);

        params.put(PARAM_TOKEN, token);
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = params.get(key);
            stringBuilder.append(key).append('=').append(value).append('&');
        }

        // The map always holds five entries, so this always removes the trailing '&'.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * Runs on a pool thread. The parameter named UPLOAD_URL, not the static constant, is the full
     * address used. res starts at 503, so an exception before any status is read is reported to
     * the callback as code 503.
     */
    private void toUpload(final Handler handler, String UPLOAD_URL, List<byte[]> list, String suffix) {
        int res = HttpURLConnection.HTTP_UNAVAILABLE;
        String result = "";
        if (Log.isLoggable(LOG_TAG, LOG_LEVEL))
            Log.println(LOG_LEVEL, LOG_TAG, String.format("request url : %s", UPLOAD_URL));

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(UPLOAD_URL);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Registered before any network I/O so onDestroy can disconnect it mid-transfer. The
            // finally block removes it again.
            mConnections.add(urlConnection);
            urlConnection.setReadTimeout(READ_TIMEOUT);
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Charset", CHARSET);
            urlConnection.setRequestProperty("connection", "keep-alive");
            // The boundary here must match the one MultipartEntity writes between parts, or the
            // server cannot split the body.
            urlConnection.setRequestProperty("Content-Type", CONTENT_TYPE
                    + ";" + "boundary=" + BOUNDARY);

            DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
            // A fresh entity is needed for each upload, because getEntity appends every part to
            // the entity's buffer. Calling it twice on one entity would write the parts again
            // after the closing boundary.
            MultipartEntity multipartEntityBuilder = new MultipartEntity(BOUNDARY, list);

            // With no suffix, parts are named "0.jpg", "1.jpg" and so on. With ".m4a" and two
            // parts, they are "0.m4a" and "1.m4a".
            if (TextUtils.isEmpty(suffix))
                multipartEntityBuilder.getEntity().writeTo(dos);
            else
                multipartEntityBuilder.getEntity(suffix).writeTo(dos);

            dos.flush();

            res = urlConnection.getResponseCode();
            // The body is read only for 200. Any other status leaves result empty and is reported
            // as a failure with that code.
            if (res == HttpURLConnection.HTTP_OK) {
                byte[] data = InputStreamUtils.toByte(urlConnection.getInputStream());
                result = new String(data, CHARSET);
            }
        } catch (Exception e) {
            // Exceptions are only printed. Reporting still happens below, with whatever code was
            // reached.
            e.printStackTrace();

        } finally {
            if (urlConnection != null) {
                mConnections.remove(urlConnection);
                urlConnection.disconnect();
            }
        }

        // Runs after the finally block on every path, so each upload posts exactly one message.
        // "code" is always set. "result" is set only when the body is non-empty.
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("code", res);
        if (!result.isEmpty())
            bundle.putString("result", result);

        message.setData(bundle);
        handler.sendMessage(message);
    }

    private void upload(String uploadUrl, final List<byte[]> list, final String suffix, final int identify, final OnUploaderCallback callback) {
        // new Handler() binds to the Looper of the thread calling upload. Subscribing to
        // asObservable on a thread without a Looper therefore throws here, and asObservable's
        // catch passes that to onError.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final int res = msg.getData().getInt("code");
                if (Log.isLoggable(LOG_TAG, LOG_LEVEL))
                    Log.println(LOG_LEVEL, LOG_TAG, String.format("response code : %d", res));
                if (callback != null) {
                    // Only 200 counts as success. A 200 with an empty body reaches onUploadSuccess
                    // with a null result, because "result" was never put into the bundle.
                    if (res == HttpURLConnection.HTTP_OK) {

                        String result = msg.getData().getString("result");
                        if (Log.isLoggable(LOG_TAG, LOG_LEVEL))
                            Log.println(LOG_LEVEL, LOG_TAG, String.format("response content : %s", result));

                        callback.onUploadSuccess(identify, result);
                    } else {
                        callback.onUploadFailed(identify, res);
                    }
                }
            }

        };

        // After onDestroy has shut the pool down, execute rejects the task by throwing. That
        // exception also reaches asObservable's catch.
        mUploadThreadPool.execute(() -> MultipartUploadRequest.this.toUpload(handler, uploadUrl, list, suffix));
    }

    /**
     * Defaults to identify 0 and the ".jpg" suffix, which selects the image-result parsing branch
     * in the four-argument asObservable.
     */
    public Observable<String[]> asObservable(String uploadUrl, List<byte[]> list) {
        return asObservable(uploadUrl, 0, list, ".jpg");
    }

    public Observable<String[]> asObservable(String uploadUrl, List<byte[]> list, String suffix) {
        return asObservable(uploadUrl, 0, list, suffix);
    }

    /**
     * Buffers the entire body in memory. Each addPart call appends to out, and writeTo copies the
     * buffer as it is. The two flags keep the opening and closing boundaries from being written
     * more than once.
     */
    class MultipartEntity implements HttpEntity {
        private boolean isSetLast = false;
        private boolean isSetFirst = false;
        private List<byte[]> parts;
        private String BOUNDARY;
        private ByteArrayOutputStream out = new ByteArrayOutputStream();

        public MultipartEntity(String BOUNDARY, List<byte[]> list) {
            this.BOUNDARY = BOUNDARY;
            parts = list;
        }

        /**
         * The layout for two parts is "--B\r\n", the headers for part 0, its data, "\r\n--B\r\n",
         * the headers for part 1, its data, then "\r\n--B--\r\n". key is the field name; the index
         * is used here.
         */
        public void addPart(byte[] data, String key, String fileName, boolean isLastElement) {
            writeFirstBoundaryIfNeeds();

            try {
                String contentType = "Content-Type: " + "application/octet-stream" + "\r\n";
                // getBytes uses the platform default charset. The names written here are index
                // digits plus the suffix.
                out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
                out.write(contentType.getBytes());
                out.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());
                out.write(data);

                if (!isLastElement)
                    out.write(("\r\n" + "--" + BOUNDARY + "\r\n").getBytes());
                else
                    writeLastBoundaryIfNeeds();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void consumeContent() throws IOException, UnsupportedOperationException {
            if (isStreaming()) {
                throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
            }
        }

        @Override
        public InputStream getContent() throws IOException, UnsupportedOperationException {

            return new ByteArrayInputStream(out.toByteArray());
        }

        @Override
        public Header getContentEncoding() {

            return null;
        }

        @Override
        public long getContentLength() {
            // Finalizes the buffer as a side effect, so asking for the length after the last part
            // adds nothing. Asking before the parts are added would close the body early.
            writeLastBoundaryIfNeeds();
            return out.toByteArray().length;
        }

        @Override
        public Header getContentType() {

            return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        }

        public HttpEntity getEntity() {
            // An empty list adds no parts. Since only addPart writes the opening boundary, the
            // body is then zero bytes.
            if (!parts.isEmpty()) {
                for (int i = 0; i < parts.size(); i++) {
                    // The last index gets the closing boundary instead of a separator. For three
                    // parts, i = 2 passes true.
                    addPart(parts.get(i), String.valueOf(i), String.valueOf(i) + ".jpg", i + 1 == parts.size() ? true : false);
                }
            }
            return this;
        }

        @Override
        public boolean isChunked() {
            return false;
        }

        @Override
        public boolean isRepeatable() {
            return false;
        }

        @Override
        public boolean isStreaming() {
            return false;
        }

        public void writeFirstBoundaryIfNeeds() {
            if (!isSetFirst) {
                try {
                    out.write(("--" + BOUNDARY + "\r\n").getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Set even if the write failed, so a later call never retries the opening boundary.
            isSetFirst = true;
        }

        public void writeLastBoundaryIfNeeds() {
            if (isSetLast) {
                return;
            }

            try {
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }

            isSetLast = true;
        }

        @Override
        public void writeTo(OutputStream outStream) throws IOException {
            // Writes only what is buffered and adds no boundary. The closing boundary comes from
            // the last addPart or from getContentLength.
            outStream.write(out.toByteArray());
        }

        public HttpEntity getEntity(String suffix) {
            if (!parts.isEmpty()) {
                for (int i = 0; i < parts.size(); i++) {
                    addPart(parts.get(i), String.valueOf(i), String.valueOf(i) + suffix, i + 1 == parts.size() ? true : false);
                }
            }
            return this;
        }
    }

    /**
     * identify echoes back the value the caller passed to upload.
     */
    public interface OnUploaderCallback {
        void onUploadSuccess(int identify, String result);

        void onUploadFailed(int identify, int resultCode);
    }

    public Observable<String[]> asObservable(String uploadUrl, int identify, List<byte[]> list, String suffix) {
        // The Observable is cold: each subscription starts its own upload and emits at most one
        // array, or one error.
        return Observable.create(new Observable.OnSubscribe<String[]>() {
            @Override
            public void call(final Subscriber<? super String[]> subscriber) {
                try {
                    upload(uploadUrl, list, suffix, identify, new OnUploaderCallback() {
                        @Override
                        public void onUploadSuccess(int identify1, String result) {
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }

                            UploadInfo body;
                            // ".m4a" replies parse as UploadFileResult, whose body is already an
                            // UploadInfo. Every other suffix parses as UploadImageResult, whose
                            // body is decoded a second time into UploadInfo.
                            if (".m4a".equals(suffix)) {
                                UploadFileResult responseWrapper = JsonHelper.fromJson(result, UploadFileResult.class);
                                if (responseWrapper == null) {
                                    // Unparseable JSON is reported with code 0 and a generic
                                    // failure message.
                                    subscriber.onError(new LotteryResponseError(0, "上传失败"));
                                    return;
                                }
                                if (!responseWrapper.isSuccess()) {
                                    subscriber.onError(new LotteryResponseError(responseWrapper.getResultCode(), responseWrapper.getMessage()));
                                    return;
                                }
                                body = responseWrapper.getBody();
                            } else {
                                UploadImageResult responseWrapper = JsonHelper.fromJson(result, UploadImageResult.class);
                                if (responseWrapper == null) {
                                    subscriber.onError(new LotteryResponseError(0, "上传失败"));
                                    return;
                                }
                                if (!responseWrapper.isSuccess()) {
                                    subscriber.onError(new LotteryResponseError(responseWrapper.getResultCode(), responseWrapper.getMessage()));
                                    return;
                                }
                                body = JsonHelper.fromJson(responseWrapper.getBody(), UploadInfo.class);
                            }

                            // Success requires at least one file path. A missing body, missing
                            // paths or an empty array all map to code 0.
                            if (body == null || body.getFilePaths() == null || body.getFilePaths().length == 0) {
                                subscriber.onError(new LotteryResponseError(0, "上传失败"));
                                return;
                            }

                            subscriber.onNext(body.getFilePaths());
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onUploadFailed(int identify1, int resultCode) {
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }
                            // resultCode is the HTTP status, or 503 when the connection failed
                            // before a status was read.
                            subscriber.onError(new LotteryResponseError(resultCode, "上传失败"));
                        }
                    });
                } catch (Exception e) {
                    // Catches failures raised synchronously while starting the upload, such as
                    // creating the Handler or queueing the task.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });

    }

    /**
     * The instance cannot upload after this. shutdownNow interrupts pool threads, and
     * disconnecting the tracked connections unblocks any stuck in network I/O. awaitTermination
     * then blocks the caller for up to 2000 seconds until the tasks finish.
     */
    public void onDestroy() {
        mUploadThreadPool.shutdownNow();
        // Iterating a synchronized set requires holding its own lock, so toUpload cannot add or
        // remove connections during the loop.
        synchronized (mConnections) {
            for (HttpURLConnection connection : mConnections)
                connection.disconnect();
        }
        try {
            mUploadThreadPool.awaitTermination(2000, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
