package com.bratavik.lottery.core;

import android.app.Application;
import android.content.Intent;

import app.core.ServiceLocator;
import app.core.inject.ServiceRegistry;

import com.bratavik.android.ui.contract.DialogProvider;
import com.bratavik.android.ui.contract.EmptyStateInfo;
import com.bratavik.android.ui.contract.FragmentVisibility;
import com.bratavik.android.ui.contract.IntentCreator;
import com.bratavik.android.ui.contract.LoginProvider;
import com.bratavik.android.ui.contract.StateViewFactory;
import com.bratavik.lottery.core.adapters.EmptyTipsProvider;
import com.bratavik.lottery.core.adapters.HeaderConfig;
import com.bratavik.lottery.core.adapters.LoginHandler;
import com.bratavik.lottery.core.adapters.ProgressDialogConfig;
import com.bratavik.lottery.core.adapters.RouteIntentFactory;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * Test helper: the app's runtime pointed at a fresh API stand-in on a free loopback port, and a
 * wait that keeps the main looper running while a request is out.
 */
public final class ApiTestSupport {
    private ApiTestSupport() {
    }

    /**
     * Starts the stand-in, initialises the runtime, registers core's services and the app's
     * screen factory as the app's ServiceRegistry does and points the API base at the stand-in.
     */
    public static void start() throws Exception {
        start(registry -> registry.register(IntentFactory.class, new com.bratavik.lottery.classic.phone.app.NavigationIntents()));
    }

    /** As start(), with the caller's own registrations (the screen factory among them) in the registry. */
    public static void start(java.util.function.Consumer<ServiceRegistry> extra) throws Exception {
        int port = stubs.api.ApiServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.init(app, "Lottery", 0);
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(DialogProvider.class, new ProgressDialogConfig());
        registry.register(LoginProvider.class, new LoginHandler());
        registry.register(StateViewFactory.class, new HeaderConfig());
        registry.register(EmptyStateInfo.class, new EmptyTipsProvider());
        registry.register(IntentCreator.class, new RouteIntentFactory());
        registry.register(FragmentVisibility.class, new FragmentVisibility() {
            @Override public void showFragment(android.support.v4.app.Fragment fragment) { }
            @Override public void showActivity(android.support.v4.app.FragmentActivity activity) { }
            @Override public void hideFragment(android.support.v4.app.Fragment fragment) { }
            @Override public void hideActivity(android.support.v4.app.FragmentActivity activity) { }
        });
        registry.register(app.push.service.PushService.class, new com.bratavik.lottery.push.LotteryPushService());
        registry.register(com.bratavik.lottery.match.fragments.FragmentFactory.class, new com.bratavik.lottery.main.navigation.RecommendFragmentFactory());
        extra.accept(registry);
        ServiceLocator.setResolver(registry.getResolver());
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
        stubs.api.ApiServer.stop();
        Secrecy.getInstance().setBaseUrl(null);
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
