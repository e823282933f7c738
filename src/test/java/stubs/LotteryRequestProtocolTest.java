package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.requests.LotterySignatureError;
import com.bratavik.lottery.core.requests.UserInfoRequest;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import rx.Observable;
import stubs.api.ApiServer;
import stubs.api.Store;

/**
 * The app's request layer (LotteryRequest and its subclasses) against the API stand-in on the
 * manifest's URL (127.0.0.1:18801): activation and login, the local 201 of a guest, re-activation
 * of a session the server let expire, and the response signature check over http.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryRequestProtocolTest {

    @Before
    public void setUp() throws Exception {
        // Fixed port: the manifest's URL points at DEFAULT_PORT, and the tampering proxy forwards
        // there as well.
        ApiServer.start(ApiServer.DEFAULT_PORT);
        // As LotteryApplication.onCreate does before any request.
        AppRuntime.init(RuntimeEnvironment.getApplication(), "lottery", null);
        AppRuntime.setSession(null);
        // Together with the line above, this clears any session and user that an earlier test left
        // behind, so login and activation start from a guest.
        UserSession.getInstance().logout(false);
        // Singletons outlive test classes in one sandbox: use the manifest's URL.
        Secrecy.getInstance().setDebugUrl(null);
        Secrecy.getInstance().setBaseUrl(null);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void loginActivatesThenLogsInWithSignedRequests() throws Exception {
        UserInfo user = ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());

        assertEquals("demo1", user.getUserName());
        assertEquals(user, UserSession.getInstance().getUserInfo());
        assertFalse(AppRuntime.isSessionExpired());
        // One activation; the stand-in found its session again by cookie and holds the user.
        Store.Session session = ApiServer.store().sessions.values().iterator().next();
        assertEquals(1, ApiServer.store().sessions.size());
        assertEquals(Integer.valueOf(user.getUserId()), session.userId);
    }

    @Test
    public void guestLoginOnlyRequestFailsWith201WithoutSending() throws Exception {
        ApiTestSupport.await(VersionRequest.create().asBodyObservable());
        ApiServer.stop();

        LotteryResponseError guest = (LotteryResponseError) awaitError(UserInfoRequest.create().asBodyObservable());

        assertEquals(201, guest.getResultCode());
    }

    @Test
    public void expiredSessionIsActivatedAgainWithTheLoginToken() throws Exception {
        login();
        for (Store.Session session : ApiServer.store().sessions.values()) {
            session.expiresAt = 0;
        }

        // The stand-in answers 102; the request activates again (sending the login token) and is
        // sent once more.
        UserInfo user = ApiTestSupport.await(UserInfoRequest.create().asBodyObservable());

        assertEquals("demo1", user.getUserName());
        // Two sessions: one from login's activation and one from the re-activation that answered
        // the 102.
        assertEquals(2, ApiServer.store().sessions.size());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertFalse(AppRuntime.isSessionExpired());
    }

    @Test
    public void tamperedAnswerOverHttpIsRefused() throws Exception {
        login();
        HttpServer tamper = tamperingProxy();
        try {
            Secrecy.getInstance().setBaseUrl("http://127.0.0.1:" + tamper.getAddress().getPort() + "/");
            Throwable error = awaitError(VersionRequest.create().asBodyObservable());
            assertTrue(String.valueOf(error), error instanceof LotterySignatureError);
        } finally {
            tamper.stop(0);
        }
    }

    private static void login() {
        assertNotNull(ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable()));
    }

    /** Passes requests on to the stand-in and changes one field of each answer, keeping its headers. */
    private static HttpServer tamperingProxy() throws Exception {
        // Port 0 lets the system pick a free loopback port; the test reads it back through
        // getAddress().
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + ApiServer.DEFAULT_PORT + exchange.getRequestURI()).openConnection();
            connection.setRequestMethod(exchange.getRequestMethod());
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                if (!header.getKey().equalsIgnoreCase("Accept-Encoding")) {
                    connection.setRequestProperty(header.getKey(), header.getValue().get(0));
                }
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body);
            }
            byte[] answer = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8)
                    .replace("\"message\":\"\"", "\"message\":\"changed\"").getBytes(StandardCharsets.UTF_8);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // Content-Length is not copied, because the altered body is longer than the
                // original.
                if (header.getKey() != null && (header.getKey().toUpperCase().startsWith("CW-")
                        || header.getKey().equalsIgnoreCase("Content-Type"))) {
                    exchange.getResponseHeaders().add(header.getKey(), header.getValue().get(0));
                }
            }
            // The status is always 200 and the length is that of the altered bytes, so only the
            // signature check can refuse the answer.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        proxy.start();
        return proxy;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Throwable awaitError(Observable<?> observable) {
        try {
            ApiTestSupport.await(observable);
        } catch (ApiTestSupport.RequestFailed failed) {
            // The cause is the error the request's observable emitted, such as the
            // LotteryResponseError or LotterySignatureError that the tests check.
            return failed.getCause();
        }
        // Reached when the request completes without an error.
        throw new AssertionError("the request did not fail");
    }
}
