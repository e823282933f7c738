/*
 * Turns a typed API call into a signed HTTP exchange and exposes it either as callbacks or as
 * RxJava observables. A subclass supplies an API code and buildParams. asObservable calls send,
 * which waits on the shared ACTIVATE result only when activation is needed and the session has
 * expired; doSend then builds an InnerRequest on one lazily created Volley queue backed by OkHttp.
 * InnerRequest adds signed headers, verifies and unzips the response, parses the JSON into a
 * LotteryResponseWrapper, and updates global state such as the online flag and the per-host
 * cookies. asSimpleObservable and asBodyObservable then reduce the wrapper to a checked response
 * or to its body.
 */
package com.bratavik.lottery.core.requests;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import app.core.AppConfig;
import app.core.rx.LazyReplay;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.DateTimeUtil;
import com.bratavik.android.core.utils.InputStreamUtils;
import com.bratavik.android.core.utils.StringUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.ActivateInfo;
import com.bratavik.lottery.core.models.SessionInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public abstract class LotteryRequest<T> {
    /**
     * One activation call shared by every request class; send subscribes to it only when
     * isNeedActivated is true and AppRuntime reports an expired session.
     */
    public static final LazyReplay<ActivateInfo> ACTIVATE =
            LazyReplay.of(ActivateRequest.create().asBodyObservable());

    private static final String LOG_TAG = "LotteryRequest";

    /**
     * Cookies per URL host, written and read by the cookie jar in getRequestQueue while
     * synchronized on this map; getCookies returns this same map.
     */
    private static final HashMap<String, List<Cookie>> _cookieStore = new HashMap<>();

    /**
     * Sent as the CW-APIVersion header on every call, independent of the per-request _version.
     */
    private static final int _apiVersion = 2;

    private static final String PARAM_API_CODE = "apiCode";

    private static final String PARAM_VERSION = "version";

    private final int _apiCode;

    /**
     * Resolved once from the subclass's generic argument; it drives JSON parsing of the body and
     * is part of the cache key.
     */
    private final Type _bodyType;

    /**
     * True when the concrete class implements LoginRequirement; doSend then refuses to send
     * without a logged-in user.
     */
    private final boolean _loggedRequired;

    /**
     * A value equal to VERSION_DEFAULT (0) is turned into null by doSend, so only non-default
     * versions reach the URL and the signature.
     */
    private final int _version;

    public static final int VERSION_DEFAULT = 0;

    protected LotteryRequest(int apiCode) {
        this(apiCode, VERSION_DEFAULT);
    }

    protected LotteryRequest(int apiCode, int version) {
        _apiCode = apiCode;
        _version = version;
        _bodyType = getBodyGenericsType();
        _loggedRequired = LoginRequirement.class.isInstance(this);
    }

    public static HashMap<String, List<Cookie>> getCookies() {
        return _cookieStore;
    }

    public static String getUrl(int apiCode, String version) {
        return getUrl(String.valueOf(apiCode), version);
    }

    /**
     * Example: base "x/api.aspx", code "20201" and version null give "x/api.aspx?apiCode=20201". A
     * base that already contains '?' gets '&' instead, and version "3" appends "&version=3". With
     * both arguments null, the URL ends in the separator.
     */
    public static String getUrl(String apiCode, String version) {
        StringBuilder url = new StringBuilder();

        String aspx = Secrecy.getInstance().getDefaultAspxUrl();

        url.append(aspx).append(aspx.contains("?") ? '&' : '?');
        // When this is true, itemType=1 is added here and also sent as the CW-Item-Type header in
        // getHeaders.
        if (AppRuntime.isWin007App()) {
            url.append("itemType=1&");
        }

        List<NameValuePair> params = new ArrayList<>(2);
        if (apiCode != null) {
            params.add(new BasicNameValuePair(PARAM_API_CODE, apiCode));
        }
        if (version != null) {
            params.add(new BasicNameValuePair(PARAM_VERSION, version));
        }
        // URLEncodedUtils escapes both values as UTF-8 form parameters and joins them with '&'.
        url.append(URLEncodedUtils.format(params, "UTF-8"));

        return url.toString();
    }

    /**
     * Emits only the body. Responses with RESULT_CODE_UNBOUND_LOGON_ACCOUNT also pass through
     * asSimpleObservable, so a body can come from a response that is not a success.
     */
    public Observable<T> asBodyObservable() {
        return asSimpleObservable().map(new Func1<LotteryResponse<T>, T>() {
            @Override
            public T call(LotteryResponse<T> response) {
                return response.getBody();
            }
        });
    }

    /**
     * Cold observable: each subscription calls buildParams and send again, so a resubscribe such
     * as the retry in asSimpleObservable issues a fresh network request. Unsubscribing reaches the
     * Subscription returned by send.
     */
    public Observable<LotteryResponseWrapper<T>> asObservable() {
        return Observable.create(new Observable.OnSubscribe<LotteryResponseWrapper<T>>() {
            @Override
            public void call(final Subscriber<? super LotteryResponseWrapper<T>> subscriber) {
                try {
                    Subscription subscription = send(buildParams(),
                            new LotteryResponseWrapper.IListener<T>() {
                        @Override
                        public void onResponse(LotteryResponseWrapper<T> response) {
                            // Callbacks that arrive after unsubscribe are dropped, so no event
                            // reaches a finished subscriber.
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }

                            // An exception thrown downstream of onNext is routed to onError
                            // instead of escaping into Volley's delivery code.
                            try {
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }

                                subscriber.onError(e);
                            }
                        }
                    }, new LotteryResponseWrapper.ErrorListener() {
                        @Override
                        public void onErrorResponse(LotteryRequestError error) {
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }

                            // A failure raised while delivering the error is only logged here.
                            try {
                                subscriber.onError(error);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, "异常错误处理中出现异常", e);
                            }
                        }
                    });
                    // Tying the returned Subscription to the subscriber lets unsubscribe cancel
                    // the activation wait and the Volley request.
                    subscriber.add(subscription);
                } catch (Exception e) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    subscriber.onError(e);
                }
            }
        }).doOnNext(new Action1<LotteryResponseWrapper<T>>() {
            @Override
            public void call(LotteryResponseWrapper<T> wrapper) {
                // setUserInfoOnSuccess runs first, and only when the wrapper holds a response with
                // RESULT_CODE_SUCCESS. The general handler then sees every wrapper, failures
                // included.
                if (wrapper != null && wrapper.getResponse() != null
                        && wrapper.getResponse().isSuccess()) {
                    setUserInfoOnSuccess(wrapper.getResponse().getBody());
                }

                ResponseGeneralHandler.<T>create().call(wrapper);
            }
        });
    }

    public Observable<LotteryResponse<T>> asSimpleObservable() {
        return asObservable().flatMap(new Func1<LotteryResponseWrapper<T>, Observable<? extends LotteryResponse<T>>>() {
            @Override
            public Observable<? extends LotteryResponse<T>> call(LotteryResponseWrapper<T> wrapper) {
                LotteryResponse<T> response = wrapper.getResponse();
                // Success and RESULT_CODE_UNBOUND_LOGON_ACCOUNT continue as values; any other code
                // becomes a LotteryResponseError that carries the code and the message.
                if (response.isSuccess()
                        || response.getResultCode() == LotteryResponse.RESULT_CODE_UNBOUND_LOGON_ACCOUNT) {
                    return Observable.just(response);
                }

                return Observable.error(new LotteryResponseError(response.getResultCode(),
                        response.getMessage()));
            }
        }).retry(new Func2<Integer, Throwable, Boolean>() {
            @Override
            public Boolean call(Integer integer, Throwable t) {
                // The attempt count starts at 1, so only the first RESULT_CODE_INACTIVATE failure
                // triggers a resubscribe, which runs the whole request again, activation check
                // included. A second inactivate result, or any other error, is passed on.
                return integer <= 1 && LotteryResponseError.class.isInstance(t)
                        && ((LotteryResponseError)t).getResultCode() ==
                        LotteryResponse.RESULT_CODE_INACTIVATE;
            }
        });
    }

    /**
     * Overridable hook called from the constructor, so an override runs before the subclass's own
     * field initializers have run.
     */
    protected Type getBodyGenericsType() {
        return TypeUtil.getGenericsType(this);
    }

    /**
     * Runs doSend at once unless activation is needed and the session has expired. In that case it
     * waits for the shared ACTIVATE result, sends when it arrives, and returns a composite
     * Subscription that cancels both the wait and the request.
     */
    public Subscription send(final Object requestParams,
                             final LotteryResponseWrapper.IListener<T> listener,
                             final LotteryResponseWrapper.ErrorListener errorListener) {
        if (!isNeedActivated() || !AppRuntime.isSessionExpired()) {
            return doSend(requestParams, listener, errorListener);
        }

        final Action1<Throwable> onError = new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                // With no error listener, activation failures are dropped silently.
                if (errorListener == null) {
                    return;
                }

                LotteryRequestError requestError;
                // Errors that are already LotteryRequestError pass through unchanged; anything
                // else is wrapped, so the listener receives a LotteryRequestError here in every
                // case.
                if (LotteryRequestError.class.isInstance(error)) {
                    requestError = (LotteryRequestError)error;
                } else {
                    Log.i(LOG_TAG, "激活失败.", error);
                    requestError = new LotteryRequestError("激活失败.", error);
                }
                errorListener.onErrorResponse(requestError);
            }
        };

        final CompositeSubscription subscription = new CompositeSubscription();
        // The SerialSubscription receives the doSend request only once activation arrives, so
        // unsubscribing the composite before or after that point cancels whatever is pending.
        final SerialSubscription serialSubscription = new SerialSubscription();
        subscription.add(serialSubscription);

        subscription.add(ACTIVATE.subscribe(new Action1<ActivateInfo>() {
            @Override
            public void call(ActivateInfo activateInfo) {
                try {
                    // The request is queued before onActivateSuccess handles the activation info.
                    // If doSend throws, onError reports it and onActivateSuccess still runs.
                    serialSubscription.set(doSend(requestParams, listener, errorListener));
                } catch (Exception e) {
                    onError.call(e);
                }

                ActivateRequest.onActivateSuccess(activateInfo);
            }
        }, onError));

        return subscription;
    }

    public Subscription send(LotteryResponseWrapper.IListener<T> listener,
                             LotteryResponseWrapper.ErrorListener errorListener) {
        // Builds the parameters at call time, unlike asObservable, which builds them at
        // subscription.
        return send(buildParams(), listener, errorListener);
    }

    /**
     * Returns the object that doSend serializes to JSON as the request body; null makes the call a
     * GET with no body.
     */
    protected abstract Object buildParams();

    /**
     * Returning true makes getHeaders send CW-IsOnline on every call, whatever the stored
     * override.
     */
    protected boolean isActivateRequest() {
        return false;
    }

    /**
     * Returning false makes send skip the activation wait even when the session has expired.
     */
    protected boolean isNeedActivated() {
        return true;
    }

    /**
     * Does nothing by default; asObservable calls it with the body of each successful response.
     */
    protected void setUserInfoOnSuccess(T body) {

    }

    private Subscription doSend(final Object requestParams,
                                final LotteryResponseWrapper.IListener<T> listener,
                                final LotteryResponseWrapper.ErrorListener errorListener) {
        String username = null;
        // For a LoginRequirement request with no logged-in user, the listener gets
        // RESULT_CODE_NOT_LOGGED_IN and no network call is made; the empty Subscription has
        // nothing to cancel.
        if (_loggedRequired) {
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(new LotteryResponseError(LotteryResponse.RESULT_CODE_NOT_LOGGED_IN,
                            "未登录"));
                }

                return Subscriptions.empty();
            }

            // The user name becomes the cache key mark, so cached responses of different users get
            // different keys.
            username = userInfo.getUserName();
        }

        // Example: _version 3 gives "3", so the URL carries version=3 and the signature input
        // includes "3". _version 0 gives null for both.
        String version = _version != VERSION_DEFAULT ? String.valueOf(_version) : null;
        InnerRequest<T> request = new InnerRequest<>(
                getUrl(_apiCode, version), String.valueOf(_apiCode), version,
                requestParams != null ? JsonHelper.toJson(requestParams) : null, _bodyType,
                username, isActivateRequest(), listener, errorListener);
        return request.send();
    }

    /**
     * One Volley JSON request per call. It sends the signed headers and turns the signed, possibly
     * gzipped response into a LotteryResponseWrapper. All instances share one static request
     * queue.
     */
    private static class InnerRequest<T> extends JsonRequest<LotteryResponseWrapper<T>> {
        private static final String CONTENT_ENCODING_GZIP = "gzip";

        private static final String ENCODING_GZIP = "gzip";

        private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

        private static final String HEADER_API_VERSION = "CW-APIVersion";

        private static final String HEADER_BASE_DATA_VERSION = "CW-Base-Data-Version";

        private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

        private static final String HEADER_EXPIRED_TIME = "CW-Expired-Time";

        private static final String HEADER_IS_ONLINE = "CW-IsOnline";

        private static final String HEADER_ITEM_TYPE = "CW-Item-Type";

        private static final String HEADER_LOGIN_INFO_HASH = "CW-Login-Info-Hash";

        private static final String HEADER_REQUEST_SIGN = "CW-Request-Sign";

        private static final String HEADER_RESPONSE_SIGN = "CW-Response-Sign";

        private static final String HEADER_SERVER_TIME = "CW-Server-Time";

        private static final int LOG_LEVEL = Log.VERBOSE;

        private static final String LOG_TAG = "http";

        /**
         * Guards the one-time creation of REQUEST_QUEUE. The field is volatile so that the
         * unlocked fast path sees a fully built queue.
         */
        private static final ReentrantLock QUEUE_LOCK = new ReentrantLock();

        private static volatile RequestQueue REQUEST_QUEUE;

        private final String _apiUrl;

        private final String _apiCode;

        private final String _cacheKey;

        private final String _requestBody;

        private final Type _bodyType;

        private final String _version;

        private final boolean _isActivateRequest;

        /**
         * Stays null until getHeaders decides to send CW-IsOnline; parseNetworkResponse then
         * stores this value as the online override.
         */
        private Boolean _isOnline;

        public InnerRequest(
                String apiUrl, String apiCode, String version, String requestBody, Type bodyType,
                String requestMark, boolean isActivateRequest, Response.Listener<LotteryResponseWrapper<T>> listener,
                Response.ErrorListener errorListener) {
            // Volley method 1 is POST and 0 is GET, so only calls with a body are posted.
            super(requestBody != null ? 1 : 0, apiUrl, requestBody, listener, errorListener);

            _apiUrl = apiUrl;
            _apiCode = apiCode;
            _version = version;
            _requestBody = requestBody;
            _bodyType = bodyType;

            // Example key: url + ";requestBody={...};bodyType=<type>;mark=<user>". Null parts are
            // left out.
            StringBuilder cacheKey = new StringBuilder();
            cacheKey.append(getUrl());
            if (_requestBody != null) {
                cacheKey.append(";requestBody=").append(_requestBody);
            }
            if (_bodyType != null) {
                cacheKey.append(";bodyType=").append(_bodyType);
            }
            if (requestMark != null) {
                cacheKey.append(";mark=").append(requestMark);
            }
            _cacheKey = cacheKey.toString();

            _isActivateRequest = isActivateRequest;

            // Ten-second timeout and one retry; a backoff multiplier of 1 means the retry keeps
            // the same timeout.
            setRetryPolicy(new DefaultRetryPolicy(1000 * 10, 1, 1));
        }

        @Override
        public byte[] getBody() {
            if (_requestBody == null) {
                return null;
            } else {
                try {
                    // The body sent is the URL-encoded form of the JSON text, while getHeaders
                    // signs the unencoded JSON.
                    return URLEncoder.encode(_requestBody, "UTF-8").getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s",
                            _requestBody, "UTF-8");
                    return null;
                }
            }
        }

        @Override
        public String getCacheKey() {
            return _cacheKey;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<>(4);

            headers.put(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
            headers.put(HEADER_API_VERSION, String.valueOf(_apiVersion));

            // The base-data version and the login hash read here go into the headers and also into
            // the request signature.
            String baseDataVersion = BaseDataManager.getInstance().getVersion();
            if (baseDataVersion != null) {
                headers.put(HEADER_BASE_DATA_VERSION, baseDataVersion);
            }

            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            String hash = userInfo != null ? userInfo.getHash() : null;
            if (hash != null) {
                headers.put(HEADER_LOGIN_INFO_HASH, hash);
            }

            if (AppRuntime.isWin007App()) {
                headers.put(HEADER_ITEM_TYPE, "1");
            }

            // CW-IsOnline is sent for activation calls, when no override is stored yet, or when
            // the stored override differs from the current online state. Example: with no override
            // and online true, true is sent and recorded; once the response stores override true,
            // later calls skip the header until online turns false.
            if (_isActivateRequest || AppRuntime.getOnlineOverride() == null ||
                    AppRuntime.getOnlineOverride() != AppRuntime.isOnline()) {
                _isOnline = AppRuntime.isOnline();
                headers.put(HEADER_IS_ONLINE, String.valueOf(_isOnline));
            }

            // The signed input concatenates API code, version, raw body, base-data version and
            // hash; getBytes uses the platform default charset, which is UTF-8 on Android.
            headers.put(HEADER_REQUEST_SIGN,
                    Secrecy.getInstance().sign(StringUtil.concat(_apiCode, _version, _requestBody,
                            baseDataVersion, hash).getBytes()));

            // Headers, URL and body are logged only when the "http" tag is loggable at VERBOSE.
            if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                Log.println(LOG_LEVEL, LOG_TAG, String.format("request headers : %s", headers));

                Log.println(LOG_LEVEL, LOG_TAG, String.format("request url : %s", getUrl()));

                if (_requestBody != null) {
                    Log.println(LOG_LEVEL, LOG_TAG,
                            String.format("request body : %s", _requestBody));
                }
            }

            return headers;
        }

        @Override
        protected Response<LotteryResponseWrapper<T>> parseNetworkResponse(
                final NetworkResponse response) {
            try {
                String headerEncoding = response.headers.get(HEADER_CONTENT_ENCODING);
                // Only a Content-Encoding of gzip, in any letter case, triggers decompression;
                // otherwise the raw bytes are used.
                byte[] data = TextUtils.isEmpty(headerEncoding)
                        || !CONTENT_ENCODING_GZIP.equalsIgnoreCase(headerEncoding) ? response.data
                        : InputStreamUtils.toByte(new GZIPInputStream(
                                new ByteArrayInputStream(response.data)));
                // HttpHeaderParser.parseCharset falls back to ISO-8859-1 when the Content-Type
                // names no charset.
                final String content = new String(data, HttpHeaderParser.parseCharset(response.headers));
                if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                    Log.println(LOG_LEVEL, LOG_TAG,
                            String.format("response headers : %s", response.headers));

                    Log.println(LOG_LEVEL, LOG_TAG,
                            String.format("response content : %s", content));
                }

                final String serverTime = response.headers.get(HEADER_SERVER_TIME);
                final String expiredTime = response.headers.get(HEADER_EXPIRED_TIME);
                final String baseDataVersion = response.headers.get(HEADER_BASE_DATA_VERSION);
                final String hash = response.headers.get(HEADER_LOGIN_INFO_HASH);
                String remoteSign = response.headers.get(HEADER_RESPONSE_SIGN);

                // For a URL not starting with https, Secrecy must verify CW-Response-Sign over API
                // code, version, decoded content and the four session headers. A mismatch yields
                // LotterySignatureError, and nothing is parsed.
                if (!_apiUrl.toLowerCase().startsWith("https") &&
                        !Secrecy.getInstance().verifySign(remoteSign, StringUtil.concat(_apiCode,
                        _version, content, serverTime, expiredTime, baseDataVersion, hash))) {
                    // In debuggable builds, the server's RemoteString header and the locally built
                    // signed text are copied to the clipboard. Those UI calls are posted to the
                    // main looper because Volley parses responses off the main thread.
                    if (AppRuntime.isDebuggable()) {
                        new Thread() {
                            @Override
                            public void run() {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    StringBuilder sb = new StringBuilder()
                                            .append("服务器端加密信息：\n")
                                            .append(response.headers.get("RemoteString")).append("\n")
                                            .append("客户端加密信息：\n")
                                            .append(StringUtil.concat(_apiCode, _version, content,
                                                    serverTime, expiredTime, baseDataVersion,
                                                    hash));

                                    SystemUtil.copyToClipboard(AppConfig.getContext(), sb);
                                    AppUtil.showMessage("数字签名验证失败，已将调试信息复制到剪切板");
                                });
                            }
                        }.start();
                    }
                    return Response.error(LotterySignatureError.create());
                }

                // The body is parsed as LotteryResponse parameterized with _bodyType. Server time
                // and expiry time are read with the yyyy-MM-dd HH:mm:ss pattern.
                LotteryResponseWrapper<T> wrapper = LotteryResponseWrapper.create(
                        JsonHelper.<LotteryResponse<T>>fromJson(content,
                                TypeUtil.getParameterizedType(LotteryResponse.class, _bodyType)),
                        new SessionInfo(DateTimeUtil.toDate(serverTime, "yyyy-MM-dd HH:mm:ss"),
                                DateTimeUtil.toDate(expiredTime, "yyyy-MM-dd HH:mm:ss")),
                        baseDataVersion, hash);

                // A CW-IsOnline response header overwrites the app's online flag. If this request
                // sent the header, the value it sent becomes the override that getHeaders compares
                // against next time.
                if (response.headers.containsKey(HEADER_IS_ONLINE)) {
                    AppRuntime.setOnline(Boolean.valueOf(response.headers.get(HEADER_IS_ONLINE)));
                }
                if (_isOnline != null) {
                    AppRuntime.setOnlineOverride(_isOnline);
                }

                // The cache entry comes from the response's HTTP cache headers and is stored under
                // _cacheKey.
                return Response.success(wrapper, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        /**
         * Queues this request and returns a Subscription whose unsubscribe cancels it; Volley does
         * not deliver responses for cancelled requests.
         */
        public Subscription send() {
            final Request<?> request = getRequestQueue().add(this);
            return Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    request.cancel();
                }
            });
        }

        /**
         * Double-checked creation: the first caller builds the OkHttp client and the Volley queue
         * under QUEUE_LOCK, and later callers return the field without locking.
         */
        private static RequestQueue getRequestQueue() {
            RequestQueue queue = REQUEST_QUEUE;
            if (queue != null) {
                return queue;
            }

            QUEUE_LOCK.lock();
            try {
                if (REQUEST_QUEUE == null) {
                    // The client keeps cookies in the shared _cookieStore, keyed by host, and adds
                    // the Stetho network interceptor.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .cookieJar(new CookieJar() {
                                @Override
                                public List<Cookie> loadForRequest(
                                        HttpUrl url) {
                                    // Cookies are stored under the key url.host(). An unknown key
                                    // yields a fresh empty list.
                                    synchronized (_cookieStore) {
                                        List<Cookie> cookies = _cookieStore.get(url.host());
                                        // A copy is returned, so OkHttp never holds the stored
                                        // list itself.
                                        return cookies == null ? new ArrayList<Cookie>()
                                                : new ArrayList<Cookie>(cookies);
                                    }
                                }

                                @Override
                                public void saveFromResponse(HttpUrl url,
                                                             List<Cookie> cookies) {
                                    // A response's cookies replace stored cookies with the same
                                    // name, domain and path under that key.
                                    synchronized (_cookieStore) {
                                        List<Cookie> stored = _cookieStore.get(url.host());
                                        List<Cookie> merged = stored == null ? new ArrayList<Cookie>()
                                                : new ArrayList<Cookie>(stored);
                                        // Example: stored [a=1, b=2] and a response [a=3] with the
                                        // same domain and path give [b=2, a=3]. Replaced cookies
                                        // move to the end, and a later duplicate within one
                                        // response replaces an earlier one.
                                        for (Cookie cookie : cookies) {
                                            for (Iterator<Cookie> it = merged.iterator(); it.hasNext(); ) {
                                                Cookie old = it.next();
                                                if (old.name().equals(cookie.name())
                                                        && old.domain().equals(cookie.domain())
                                                        && old.path().equals(cookie.path())) {
                                                    it.remove();
                                                }
                                            }
                                            merged.add(cookie);
                                        }
                                        // The merged copy replaces the stored list instead of
                                        // editing it in place.
                                        _cookieStore.put(url.host(), merged);
                                    }
                                }
                            })
                            .addNetworkInterceptor(new StethoInterceptor())
                            .build();

                    // Built once with the application context; every InnerRequest shares this
                    // queue.
                    REQUEST_QUEUE = Volley.newRequestQueue(AppConfig.getContext(), new OkHttp3Stack(client));
                }
                return REQUEST_QUEUE;
            } finally {
                QUEUE_LOCK.unlock();
            }
        }
    }
}
