package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in: one request to the API stand-in as a handler sees it: the apiCode and version from the
 * URL, the JSON body (already URL-decoded and signature-checked), the session found through the
 * CW-Session cookie, the request headers and the shared state.
 */
public final class Call {
    public final int apiCode;
    /** The URL's version, null when the app left it out (version 0). */
    public final String version;
    /** The body as sent (an object, an array, or null for a GET). */
    public final JsonElement body;
    /** The body when it is an object, else an empty object. */
    public final JsonObject params;
    public final Store store;
    /** "http://host:port/" as the app called it; pages and files are under it. */
    public final String baseUrl;
    private final com.sun.net.httpserver.Headers headers;
    Store.Session session;
    /** The envelope's message of a successful answer (empty unless the handler says what happened). */
    String message = "";

    Call(int apiCode, String version, JsonElement body, Store store, String baseUrl,
         com.sun.net.httpserver.Headers headers, Store.Session session) {
        this.apiCode = apiCode;
        this.version = version;
        this.body = body;
        this.params = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        this.store = store;
        this.baseUrl = baseUrl;
        this.headers = headers;
        this.session = session;
    }

    public Store.Session session() {
        return session;
    }

    /** Starts a new session (activation); the answer sets its cookie. */
    public Store.Session startSession(String deviceId, JsonObject appInfo) {
        session = store.newSession(deviceId, appInfo);
        return session;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The session's user, or null for a guest. */
    public Store.User user() {
        Integer id = session == null ? null : session.userId;
        return id == null ? null : store.users.get(id);
    }

    /** The session's user; a guest gets 201 (not logged in). */
    public Store.User requireUser() throws ApiError {
        Store.User user = user();
        if (user == null) {
            throw new ApiError(201, "请先登录");
        }
        return user;
    }

    /** A text parameter, or null. */
    public String text(String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A required text parameter; missing or empty gives 101. */
    public String required(String name) throws ApiError {
        String value = text(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(101, "缺少参数 " + name);
        }
        return value;
    }

    /** A parameter the app sealed with Secrecy.asymmetricEncrypt, opened; unreadable gives 101. */
    public String sealed(String name) throws ApiError {
        String value = StandInSecrecy.open(required(name));
        if (value == null) {
            throw new ApiError(101, "参数无法解密 " + name);
        }
        return value;
    }

    public int integer(String name, int fallback) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }
}
