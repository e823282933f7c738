/*
 * Turns a subclass's URL, parameter object and response parser into a Volley HTTP call, exposed
 * either as callbacks or as an RxJava Observable. asObservable builds the parameters once and, on
 * each subscription, passes them to send. send serializes them to JSON and adds an InnerRequest to
 * one shared request queue. Volley's parse step runs the subclass's onParseResponse and wraps the
 * result in a successful GenericResponse, while failures go to the error listener. Unsubscribing
 * cancels the underlying Volley request.
 */
package com.bratavik.lottery.core.requests;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import app.core.AppConfig;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * Represents a generic lottery HTTP request.
 *
 */
public abstract class GenericRequest<T> {

    protected abstract String getUrl();

    protected abstract Object buildParams();

    protected abstract T onParseResponse(String result);

    public Observable<T> asBodyObservable() {
        // Drops the wrapper and emits only the parsed result, which is null if onParseResponse
        // returned null.
        return asObservable().map(new Func1<GenericResponse<T>, T>() {
            @Override
            public T call(GenericResponse<T> response) {
                return response.getResult();
            }
        });
    }

    public Observable<GenericResponse<T>> asObservable() {
        // Parameters are built when asObservable is called, not per subscription, so every
        // resubscription resends the same values even if the request's fields change later.
        final Object params = buildParams();
        return Observable.create(new Observable.OnSubscribe<GenericResponse<T>>() {
            @Override
            public void call(final Subscriber<? super GenericResponse<T>> subscriber) {
                try {
                    final Subscription subscription = GenericRequest.this.send(params,
                            new GenericResponse.IListener<T>() {
                                @Override
                                public void onResponse(GenericResponse<T> response) {
                                    // A response that arrives after unsubscription is dropped
                                    // rather than delivered to a disposed subscriber.
                                    if (subscriber.isUnsubscribed()) return;
                                    subscriber.onNext(response);
                                    subscriber.onCompleted();
                                }
                            }, new GenericResponse.ErrorListener() {
                                @Override
                                public void onErrorResponse(GenericRequestError error) {
                                    if (subscriber.isUnsubscribed()) return;
                                    subscriber.onError(error);
                                }
                            });

                    // Adding the Volley subscription to the subscriber is what makes unsubscribing
                    // cancel the in-flight request.
                    subscriber.add(subscription);
                } catch (Exception e) {
                    if (subscriber.isUnsubscribed()) return;
                    subscriber.onError(e);
                }
            }
        });
    }

    public Subscription send(GenericResponse.IListener<T> listener,
            GenericResponse.ErrorListener errorListener) {
        return send(buildParams(), listener, errorListener);
    }

    public Subscription send(Object params, GenericResponse.IListener<T> listener,
            GenericResponse.ErrorListener errorListener) {
        // A null parameter object gives a null body, which InnerRequest sends as a GET; any other
        // object becomes a JSON body sent by POST.
        final InnerRequest<T> request = new InnerRequest<>(getUrl(),
                params != null ? JsonHelper.toJson(params) : null, listener,
                new Func1<String, T>() {
                    @Override
                    public T call(String responseString) {
                        return onParseResponse(responseString);
                    }
                }, errorListener);
        return request.send();
    }

    private static class InnerRequest<T> extends JsonRequest<GenericResponse<T>> {
        private static final String LOG_TAG = "http";
        private static final int LOG_LEVEL = Log.VERBOSE;
        private static final ReentrantLock QUEUE_LOCK = new ReentrantLock();
        private static volatile RequestQueue REQUEST_QUEUE;

        private final String _requestBody;
        private final String _cacheKey;
        private final Func1<String, T> _onParseResponse;

        public InnerRequest(String url, String requestBody,
                Response.Listener<GenericResponse<T>> listener, Func1<String, T> parseResponse,
                Response.ErrorListener errorListener) {
            // POST when there is a body, otherwise GET
            super(requestBody != null ? 1 : 0, url, requestBody, listener,
                    errorListener);

            this._requestBody = requestBody;

            // The key combines URL and body, so two POSTs to one URL with different bodies are
            // cached apart; for a GET the key is the URL alone.
            final StringBuilder cacheKeyBuilder = new StringBuilder();
            cacheKeyBuilder.append(getUrl());
            if (_requestBody != null) {
                cacheKeyBuilder.append(";requestBody=").append(_requestBody);
            }

            this._cacheKey = cacheKeyBuilder.toString();
            this._onParseResponse = parseResponse;

            if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                // noinspection ConstantConditions
                Log.println(LOG_LEVEL, LOG_TAG, String.format("request url : %s", getUrl()));
            }
        }

        @Override
        public byte[] getBody() {
            if (_requestBody == null) {
                return null;
            }
            try {
                // The JSON is URL-encoded before its UTF-8 bytes are taken, so {"a":1} is sent as
                // %7B%22a%22%3A1%7D.
                return URLEncoder.encode(_requestBody, "UTF-8").getBytes("UTF-8");
            } catch (UnsupportedEncodingException uee) {
                VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", _requestBody,
                        "UTF-8");
                // UTF-8 is supported on every Java platform, so this path sends no body only in
                // theory.
                return null;
            }
        }

        @Override
        public String getCacheKey() {
            return _cacheKey;
        }

        @Override
        protected Response<GenericResponse<T>> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes are decoded with the charset named in the response headers, or
                // Volley's default when none is named.
                final String responseString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                    // noinspection ConstantConditions
                    Log.println(LOG_LEVEL, LOG_TAG,
                            String.format("response headers : %s", response.headers));
                    Log.println(LOG_LEVEL, LOG_TAG,
                            String.format("response content : %s", responseString));
                }
                // The response's cache headers go to Volley's cache. Any exception from the
                // subclass parser becomes a ParseError, which GenericResponse.ErrorListener wraps
                // as a GenericRequestError.
                return Response.success(
                        new GenericResponse<>(_onParseResponse.call(responseString)),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        /**
         * The returned subscription cancels this request, so Volley stops delivering a response
         * that has not yet arrived.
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
         * Lazy, double-checked creation: the volatile read skips the lock once the queue exists,
         * and the second check under the lock stops concurrent first callers from building two
         * queues. Every request shares this one OkHttp-backed queue, which has a Stetho network
         * interceptor.
         */
        private static RequestQueue getRequestQueue() {
            if (REQUEST_QUEUE != null) {
                return REQUEST_QUEUE;
            }

            QUEUE_LOCK.lock();
            try {
                if (REQUEST_QUEUE == null) {
                    final OkHttpClient okHttpClient =
                            new OkHttpClient.Builder().addNetworkInterceptor(new StethoInterceptor()).build();
                    REQUEST_QUEUE = Volley.newRequestQueue(AppConfig.getContext(),
                            new OkHttp3Stack(okHttpClient));
                }
                return REQUEST_QUEUE;
            } finally {
                QUEUE_LOCK.unlock();
            }
        }
    }
}
