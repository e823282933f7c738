/*
 * Tests IntentRouter's path from a JSON route string to an Intent: parseParams reads the JSON,
 * resolveIntent and startTarget pick the screen through the registered IntentFactory, and
 * applyExtras copies a lottery target onto an existing intent. setUp initialises AppRuntime,
 * registers the recording factory and installs the registry's resolver in ServiceLocator before
 * any routing, so routing sees the recording factory.
 */
package com.bratavik.lottery.core.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.core.ServiceLocator;
import app.core.inject.ServiceRegistry;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A route string (push, ad, deep link) names its screen by targetName; the router asks the screen
 * factory for the method of that name. The factory here answers each call with an Intent whose
 * action is the method called.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.init(app, "Lottery", 0);
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(IntentFactory.class, ApiTestSupport.recordingIntents());
        ServiceLocator.setResolver(registry.getResolver());
    }

    /**
     * Gives the action of the resolved intent, which is the name of the factory method the router
     * called, or null when nothing resolves.
     */
    private static String route(String json) {
        Intent intent = IntentRouter.resolveIntent(IntentRouter.parseParams(json));
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void routeStringOpensItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.startTarget(activity, IntentRouter.parseParams("{\"targetName\":\"StoreExpertList\"}"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The activity started from the route carries the action of the factory method chosen for
        // StoreExpertList.
        assertEquals("newStoreExpertListIntent", started.getAction());
    }

    @Test
    public void lotteryTargetRidesOnTheMainIntent() {
        Intent lottery = new Intent();
        // For LotteryMain, lotteryType lands on the given intent as the LOTTERY_TYPE int extra and
        // no INTENT parcelable is nested. The -1 default would show if the extra were missing.
        IntentRouter.applyExtras(lottery, IntentRouter.parseParams("{\"targetName\":\"LotteryMain\",\"lotteryType\":45}"));
        assertEquals(45, lottery.getIntExtra("LOTTERY_TYPE", -1));
        assertNull(lottery.getParcelableExtra("INTENT"));
    }

    @Test
    public void unknownOrIncompleteTargetsOpenNothing() {
        // A name with no factory method, NoticeDetail given no other fields, and a route with no
        // targetName all resolve to no intent.
        assertNull(route("{\"targetName\":\"NoSuchScreen\"}"));
        assertNull(route("{\"targetName\":\"NoticeDetail\"}"));
        assertNull(route("{}"));
    }
}
