/*
 * Runs VersionRequest against an HttpServer on a loopback port, so that each test controls the
 * envelope, the session-time headers and the login hash the app receives. The handler answers
 * activation (apiCode=10001) with a fixed success body and every other call with the test's
 * envelope, counts those other calls, and signs each answer with Secrecy. setUp points Secrecy at
 * the server and clears both the session and the login, so every test begins with an activation.
 */
package com.bratavik.lottery.core.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.core.AppConfig;

import com.android.volley.ParseError;
import com.bratavik.android.core.utils.StringUtil;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * How LotteryRequest reads the response envelope: result codes, the retry on 102, the required
 * session headers and the login hash. A tiny local server answers with fixed envelopes.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryResponseEnvelopeTest {
    private HttpServer server;
    /**
     * This is the body returned for non-activation calls. It is volatile because the server thread
     * reads what the test thread writes.
     */
    private volatile String envelope;
    /**
     * When non-null, this value is sent as CW-Login-Info-Hash; null leaves that header out.
     */
    private volatile String loginHash;
    /**
     * When false, non-activation answers omit the CW-Server-Time and CW-Expired-Time headers.
     */
    private volatile boolean sessionHeaders = true;
    /**
     * Counts only non-activation calls; the retry test reads this count.
     */
    private final AtomicInteger versionCalls = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, which is read back with getAddress to build
        // the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.init(app, "Lottery", 0);
        // Clearing the session and logging out means every test's first request goes through
        // activation.
        AppRuntime.setSession(null);
        UserSession.getInstance().logout(false);
        Secrecy.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        // Activation and the version call are told apart only by apiCode in the query string;
        // every other call is signed as 10003.
        boolean activate = query.contains("apiCode=10001");
        String apiCode = activate ? "10001" : "10003";
        String version = activate ? "3" : "3";
        String content = activate
                ? "{\"resultCode\":100,\"message\":\"\",\"body\":{\"deviceId\":\"d1\",\"isOnline\":false}}"
                : envelope;
        if (!activate) {
            versionCalls.incrementAndGet();
        }
        // Times use yyyy-MM-dd HH:mm:ss in GMT+8, and the expiry is one hour after the server
        // time, so the session the client stores stays valid.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String serverTime = format.format(new Date());
        String expiredTime = format.format(new Date(System.currentTimeMillis() + 3600_000L));
        String hash = activate ? null : loginHash;
        // Activation always gets the headers. When the headers are left out, both times become
        // null, so the signature covers the same nulls that the client sees.
        if (sessionHeaders || activate) {
            exchange.getResponseHeaders().add("CW-Server-Time", serverTime);
            exchange.getResponseHeaders().add("CW-Expired-Time", expiredTime);
        } else {
            serverTime = null;
            expiredTime = null;
        }
        if (hash != null) {
            exchange.getResponseHeaders().add("CW-Login-Info-Hash", hash);
        }
        // The signature is computed over the same values the answer carries, concatenated in a
        // fixed order, with nulls for the omitted headers and for the field that is never sent.
        exchange.getResponseHeaders().add("CW-Response-Sign", Secrecy.getInstance().sign(StringUtil.concat(apiCode,
                version, content, serverTime, expiredTime, null, hash).getBytes()));
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        // The declared length is the UTF-8 byte count, not the string length, which keeps it right
        // for non-ASCII bodies.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void unboundAccountPassesAsAValueAndOtherCodesFail() {
        envelope = "{\"resultCode\":203,\"message\":\"unbound\"}";
        // Result code 203 arrives as an ordinary value with that code, while 999 fails with a
        // LotteryResponseError that carries the code and the message.
        assertEquals(203, ApiTestSupport.await(VersionRequest.create().asSimpleObservable()).getResultCode());

        envelope = "{\"resultCode\":999,\"message\":\"broken\"}";
        try {
            ApiTestSupport.await(VersionRequest.create().asSimpleObservable());
            fail("code 999 passed");
        } catch (ApiTestSupport.RequestFailed e) {
            LotteryResponseError error = (LotteryResponseError) e.getCause();
            assertEquals(999, error.getResultCode());
            assertEquals("broken", error.getMessage());
        }
    }

    @Test
    public void inactivatedIsRetriedOnce() {
        envelope = "{\"resultCode\":102,\"message\":\"inactivated\"}";
        try {
            ApiTestSupport.await(VersionRequest.create().asSimpleObservable());
            fail("code 102 passed");
        } catch (ApiTestSupport.RequestFailed e) {
            assertEquals(102, ((LotteryResponseError) e.getCause()).getResultCode());
        }
        // Two counted calls: the first 102 answer leads to one more attempt, and the second 102
        // reaches the caller as the error.
        assertEquals(2, versionCalls.get());
    }

    @Test
    public void answerWithoutSessionTimesFailsAsAParseError() {
        envelope = "{\"resultCode\":100,\"message\":\"\"}";
        // This first request, with headers, activates and sets a session, so the next request
        // fails only because the times are missing.
        ApiTestSupport.await(VersionRequest.create().asSimpleObservable());
        sessionHeaders = false;
        try {
            ApiTestSupport.await(VersionRequest.create().asSimpleObservable());
            fail("an answer without CW-Server-Time passed");
        } catch (ApiTestSupport.RequestFailed e) {
            // Reaches the caller as a connection failure that keeps the parse error as its cause.
            assertTrue(e.getCause() instanceof LotteryRequestError);
            assertTrue(e.getCause().getCause() instanceof ParseError);
        }
    }

    @Test
    public void successWithoutLoginHashLogsOut() {
        envelope = "{\"resultCode\":100,\"message\":\"\"}";
        // Activation (no user data) comes first; it logs out whoever was logged in.
        ApiTestSupport.await(VersionRequest.create().asSimpleObservable());
        UserInfo user = AppConfig.getGson().fromJson("{\"userId\":7,\"userName\":\"u7\",\"hashCode\":\"h7\"}", UserInfo.class);
        UserSession.getInstance().login(user);

        loginHash = "h7";
        // With the matching hash h7 the login survives the answer; once the hash is absent, a
        // success answer logs the user out.
        ApiTestSupport.await(VersionRequest.create().asSimpleObservable());
        assertTrue(UserSession.getInstance().isLoggedIn());

        loginHash = null;
        ApiTestSupport.await(VersionRequest.create().asSimpleObservable());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
