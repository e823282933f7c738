/*
 * Adapts Volley's HttpStack contract to OkHttp. performRequest copies a Volley request's URL,
 * headers, method and body into an OkHttp request and runs it synchronously on the calling thread.
 * It then rebuilds the reply as an Apache BasicHttpResponse with status, body entity and headers.
 * The shared client is not altered; each call builds a derived client that carries that request's
 * timeout.
 */
package com.bratavik.lottery.core.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * Volley stack that sends each request through the given OkHttpClient (its cookie jar and
 * interceptors apply) and hands the reply back as an HttpResponse.
 */
public class OkHttp3Stack implements HttpStack {
    private final OkHttpClient client;

    public OkHttp3Stack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // The derived client shares the base client's pool and settings but applies the request's
        // timeout to each phase separately: a 2500 ms Volley timeout bounds connect, read and
        // write at 2500 ms each, not the whole call.
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        // Copied into a new map so that additionalHeaders override same-named request headers
        // without touching the request's own map; header() then sends each name once.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }

        // Read once up front. POST, PUT and PATCH fall back to an empty array because OkHttp
        // requires a body for those methods.
        byte[] body = request.getBody();
        MediaType type = MediaType.parse(request.getBodyContentType());
        switch (request.getMethod()) {
            // Legacy Volley mode posts only when getPostBody returns bytes; otherwise the builder
            // keeps its default method, GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                builder.post(RequestBody.create(type, body != null ? body : new byte[0]));
                break;
            case Request.Method.PUT:
                builder.put(RequestBody.create(type, body != null ? body : new byte[0]));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(RequestBody.create(type, body != null ? body : new byte[0]));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }

        // Blocks until the reply arrives; a timeout or network failure throws IOException, which
        // propagates to the caller.
        Response response = timed.newCall(builder.build()).execute();
        // The status line reports HTTP/1.1 whatever protocol OkHttp actually negotiated.
        BasicHttpResponse result = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), response.code(), response.message()));
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // bytes() reads the whole body into memory and closes it; Content-Encoding and the
            // content type are copied onto the entity.
            ByteArrayEntity entity = new ByteArrayEntity(responseBody.bytes());
            String contentEncoding = response.header("Content-Encoding");
            if (contentEncoding != null) {
                entity.setContentEncoding(contentEncoding);
            }
            if (responseBody.contentType() != null) {
                entity.setContentType(responseBody.contentType().toString());
            }
            result.setEntity(entity);
        }
        // Every header is added, so repeated names such as Set-Cookie keep all their values.
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            result.addHeader(responseHeaders.name(i), responseHeaders.value(i));
        }
        return result;
    }
}
