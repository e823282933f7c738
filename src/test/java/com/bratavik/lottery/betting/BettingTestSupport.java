package com.bratavik.lottery.betting;

import app.core.AppConfig;

import com.bratavik.lottery.betting.digit.BettingContentCache;
import com.bratavik.lottery.betting.digit.DigitTypeAdapterRegistrar;
import com.bratavik.lottery.betting.digit.requests.SalesDataRequest;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;

import com.google.gson.JsonObject;

import org.junit.Assert;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.api.ApiServer;

/**
 * Test helper: the app's start as far as betting needs it (its Gson adapters registered as
 * LotteryApplication.onCreate does, before the runtime builds its Gson), the API stand-in, and a
 * first request that activates the session and brings the basic data (betting settings).
 */
public final class BettingTestSupport {
    private BettingTestSupport() {
    }

    public static void start() throws Exception {
        // The Gson is built once per JVM; tests of other parts may have built it without these adapters.
        Field gson = AppConfig.class.getDeclaredField("gson");
        gson.setAccessible(true);
        gson.set(null, null);
        SchemeTypeRegistrar.registerAdapters();
        DigitTypeAdapterRegistrar.registerTypeAdapterFactory();
        ApiTestSupport.start();
        // The picks cache and the habits keep the preferences of the app they were first made in.
        for (Class<?> singleton : new Class<?>[]{BettingContentCache.class, BettingHabits.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ApiTestSupport.await(SalesDataRequest.create().setLotteryType(LotteryType.Pl3.getId()).asBodyObservable());
    }

    /** Lets the main looper and the stand-in's answers run for a while. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** The scheme of the stand-in's first order, once a buy has made it (10 s at most). */
    public static JsonObject awaitOrder() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (ApiServer.store().table("orders").isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        Assert.assertFalse("no order; last message: " + ShadowToast.getTextOfLatestToast(), ApiServer.store().table("orders").isEmpty());
        return ApiServer.store().table("orders").get(0).getAsJsonObject("scheme");
    }

    /** The first view under root that shows exactly the text, depth first. */
    public static android.view.View withText(android.view.View root, String text) {
        return ApiTestSupport.find(root, v -> v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()));
    }
}
