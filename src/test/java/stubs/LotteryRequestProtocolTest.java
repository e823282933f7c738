package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import stubs.api.ApiServer;
import stubs.api.Store;

/**
 * The app's request layer (LotteryRequest and its subclasses) against the API stand-in on the
 * manifest's URL (127.0.0.1:18801): activation, login, envelope codes, re-activation of an
 * expired session, logout on an answer without login hash, and the response signature check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryRequestProtocolTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start(ApiServer.DEFAULT_PORT);
        // As LotteryApplication.onCreate does before any request.
        AppRuntime.init(RuntimeEnvironment.getApplication(), "lottery", null);
        AppRuntime.setSession(null);
        UserSession.getInstance().logout(false);
    }

    @After
    public void tearDown() {
        Secrecy.getInstance().setBaseUrl(null);
        ApiServer.stop();
    }

    @Test
    public void loginActivatesThenLogsInWithSignedRequests() throws Throwable {
        UserInfo user = await(LoginRequest.create()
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
    public void errorCodesFailTheRequest() throws Throwable {
        LotteryResponseError wrongPassword = (LotteryResponseError) awaitError(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "wrong-password")).asBodyObservable());
        assertEquals(999, wrongPassword.getResultCode());
        assertFalse(UserSession.getInstance().isLoggedIn());

        // A login-only request of a guest fails with 201 without reaching the server.
        int sessions = ApiServer.store().sessions.size();
        LotteryResponseError guest = (LotteryResponseError) awaitError(UserInfoRequest.create().asBodyObservable());
        assertEquals(201, guest.getResultCode());
        assertEquals(sessions, ApiServer.store().sessions.size());
    }

    @Test
    public void expiredSessionIsActivatedAgainWithTheLoginToken() throws Throwable {
        login();
        for (Store.Session session : ApiServer.store().sessions.values()) {
            session.expiresAt = 0;
        }

        // The stand-in answers 102; the request activates again (sending the login token) and is
        // sent once more.
        UserInfo user = await(UserInfoRequest.create().asBodyObservable());

        assertEquals("demo1", user.getUserName());
        assertEquals(2, ApiServer.store().sessions.size());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertFalse(AppRuntime.isSessionExpired());
    }

    @Test
    public void successWithoutLoginHashLogsOut() throws Throwable {
        login();
        // The user was signed out on the server side: answers no longer carry a login hash.
        for (Store.Session session : ApiServer.store().sessions.values()) {
            session.userId = null;
        }

        await(VersionRequest.create().asBodyObservable());

        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void tamperedAnswerOverHttpIsRefused() throws Throwable {
        login();
        HttpServer tamper = tamperingProxy();
        try {
            Secrecy.getInstance().setBaseUrl("http://127.0.0.1:" + tamper.getAddress().getPort() + "/");
            Throwable error = awaitError(VersionRequest.create().asBodyObservable());
            assertTrue(String.valueOf(error), error instanceof LotterySignatureError
                    || error.getCause() instanceof LotterySignatureError);
        } finally {
            tamper.stop(0);
        }
    }

    private static void login() throws Throwable {
        assertNotNull(await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable()));
    }

    /** Passes requests on to the stand-in and changes one field of each answer, keeping its headers. */
    private static HttpServer tamperingProxy() throws Exception {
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
                if (header.getKey() != null && (header.getKey().toUpperCase().startsWith("CW-")
                        || header.getKey().equalsIgnoreCase("Content-Type"))) {
                    exchange.getResponseHeaders().add(header.getKey(), header.getValue().get(0));
                }
            }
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
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Throwable awaitError(Observable<?> observable) throws Throwable {
        try {
            await(observable);
        } catch (Throwable error) {
            return error;
        }
        fail("the request did not fail");
        return null;
    }

    /** Subscribes and runs the main looper (where Volley delivers) until the answer is in. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> observable) throws Throwable {
        AtomicReference<Object> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        observable.subscribe(value::set, e -> {
            error.set(e);
            done.set(true);
        }, () -> done.set(true));
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.get()) {
            fail("no answer from the stand-in");
        }
        if (error.get() != null) {
            throw error.get();
        }
        return (T) value.get();
    }
}
