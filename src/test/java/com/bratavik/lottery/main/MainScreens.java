package com.bratavik.lottery.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.core.AppConfig;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.classic.phone.app.views.MainActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.main.views.BaseMainActivity;
import com.bratavik.lottery.main.views.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.api.ApiServer;

/**
 * Test helper: the API stand-in on a free port with a fresh session, main screens opened and torn
 * down, and the state the screens keep in statics (the "Main" preferences of the protocol dialog,
 * the one-dialog-at-a-time flag, the signed-in user, the recommendation lists' type and sort) reset
 * between tests.
 */
public final class MainScreens {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public void start() throws Exception {
        int port = ApiServer.start(0);
        AppRuntime.setSession(null);
        UserSession.getInstance().logout(false);
        Secrecy.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");
        // Activation brings the stand-in's basic data; a test's app config then replaces it under
        // the same version, so no later answer sends it again.
        activate();
        clearPreferences(BaseMainActivity.class, "preferences");
        clearPreferences(HomeFragment.class, "prefs");
        // The recommendation lists start from the lottery type and sort order other tests may have chosen.
        RecommendSortSettings.getInstance().setLotteryType(RecommendLotteryType.Jczq);
        RecommendSortSettings.getInstance().setSortOrder(null);
        Field showing = BaseDialogFragment.class.getDeclaredField("showing");
        showing.setAccessible(true);
        showing.set(null, false);
    }

    /** Preferences a screen holds in a static field, opened with the first test's context. */
    private static void clearPreferences(Class<?> owner, String field) throws Exception {
        Field prefs = owner.getDeclaredField(field);
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(null)).edit().clear().commit();
    }

    public void stop() throws Exception {
        // The next test's requests would wait on an activation still out to a server that is
        // gone: join it (or run one) while the server is up.
        activate();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        UserSession.getInstance().logout(false); // the session is process-wide
        ApiTestSupport.stop();
    }

    private static void activate() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        LotteryRequest.ACTIVATE.subscribe(info -> { }, error -> done.set(true), () -> done.set(true));
        await(done::get);
    }

    /** Replaces the app config of the basic data, as a server answer does. */
    public static void appConfig(String json) {
        BaseDataManager.getInstance().applyUpdate(BaseDataManager.getInstance().getVersion(),
                AppConfig.getGson().fromJson("{\"appConfig\":" + json + "}", BasicData.class));
    }

    public ActivityController<MainActivity> open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Runs the main looper, its clock (layout passes, posted and delayed work) and real time (the
     * request threads) until the condition holds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("not shown within 10 s", condition.call());
    }
}
