package com.bratavik.lottery.core;

import android.app.Application;
import android.content.Intent;

import com.bratavik.lottery.core.navigation2.IntentFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Test helper: the app's runtime pointed at a fresh API stand-in on a free loopback port, and a
 * wait that keeps the main looper running while a request is out.
 */
public final class ApiTestSupport {
    private ApiTestSupport() {
    }

    /**
     * Starts the stand-in, initialises the runtime, registers the app's services as the app does
     * (its own ServiceRegistry.setup with its screen factory) and points the API base at the stand-in.
     */
    public static void start() throws Exception {
        start(com.bratavik.lottery.classic.phone.app.NavigationIntents::new);
    }

    /**
     * As start(), with another screen factory (e.g. ApiTestSupport::recordingIntents) handed to the
     * app's ServiceRegistry.setup; it is made once the runtime is set up.
     */
    public static void start(java.util.function.Supplier<IntentFactory> intents) throws Exception {
        int port = stubs.api.ApiServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.init(app, "Lottery", 0);
        com.bratavik.lottery.main.ServiceRegistry.setup(intents.get());
        AppRuntime.setSession(null);
        UserSession.getInstance().logout(false);
        Secrecy.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");
        // The app's reactions to the logout above (IM logout, status code) run before the test.
        ShadowLooper.idleMainLooper();
        // Process-wide flags an earlier test can leave set, as its looper no longer turns: a user
        // refresh in flight keeps every later refresh from starting, and an open dialog keeps the
        // "one dialog at a time" flag set.
        Field refreshing = UserSession.class.getDeclaredField("refreshing");
        refreshing.setAccessible(true);
        ((AtomicBoolean) refreshing.get(UserSession.getInstance())).set(false);
        Field showing = com.bratavik.android.ui.dialogs.BaseDialogFragment.class.getDeclaredField("showing");
        showing.setAccessible(true);
        showing.set(null, false);
    }

    /** An IntentFactory that answers an Intent whose action is the method's name and whose "args" extra lists its arguments. */
    public static IntentFactory recordingIntents() {
        return (IntentFactory) Proxy.newProxyInstance(IntentFactory.class.getClassLoader(), new Class<?>[]{IntentFactory.class},
                (proxy, method, args) -> method.getReturnType() == Intent.class
                        ? new Intent(method.getName()).putExtra("args", Arrays.toString(args)) : null);
    }

    public static void stop() {
        // A page left open can still have a request in flight; cancelled, its answer is not
        // delivered while Robolectric sets up the next test.
        for (Class<?> request : new Class<?>[]{com.bratavik.lottery.core.requests.LotteryRequest.class,
                com.bratavik.lottery.core.requests.GenericRequest.class}) {
            try {
                Field queue = Class.forName(request.getName() + "$InnerRequest").getDeclaredField("REQUEST_QUEUE");
                queue.setAccessible(true);
                if (queue.get(null) != null) {
                    ((com.android.volley.RequestQueue) queue.get(null)).cancelAll(pending -> true);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        stubs.api.ApiServer.stop();
        Secrecy.getInstance().setBaseUrl(null);
        // The test's pages stay resumed, and their timers on Rx's threads would run on into later
        // tests: a digit page's issue countdown reloads its sales data from the next stand-in, and
        // an answer given before that test's login but read after it signs the user out.
        Schedulers.reset();
    }

    /** The first view under root that matches, depth first. */
    public static android.view.View find(android.view.View view, java.util.function.Predicate<android.view.View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void pump(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The last value, or the error thrown as an AssertionError cause, within 10 seconds. */
    public static <T> T await(Observable<T> observable) {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        observable.subscribe(value::set, e -> {
            error.set(e);
            done.set(true);
        }, () -> done.set(true));
        long end = System.currentTimeMillis() + 10000;
        while (!done.get() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (error.get() != null) {
            throw new RequestFailed(error.get());
        }
        if (!done.get()) {
            throw new AssertionError("no answer within 10 s");
        }
        return value.get();
    }

    /** What await throws when the observable fails. */
    public static final class RequestFailed extends RuntimeException {
        RequestFailed(Throwable cause) {
            super(cause);
        }
    }
}
