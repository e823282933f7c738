package com.bratavik.lottery.classic.phone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.core.ServiceLocator;
import app.push.config.notifier.PushNotifier;
import app.push.service.PushService;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.sports.jj.JjSportsBettingActivity;
import com.bratavik.lottery.classic.phone.app.views.MainActivity;
import com.bratavik.lottery.classic.phone.app.views.WelcomeActivity;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.results.views.ResultsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.api.ApiServer;

/**
 * The app as it starts: the Application registers the services, the launcher leaves for the main
 * screen, a deep link's route rides along, and a route string names its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        int port = ApiServer.start(0);
        Secrecy.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /** The next activity the screen starts, while the main looper and the splash timers run. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("nothing started within 10 s", next);
        return next;
    }

    private static String fragmentOf(Intent intent) {
        return intent.getStringExtra("BaseFragmentActivity_FRAGMENT_NAME");
    }

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LotteryClassicPhoneApplication);
        assertTrue(ServiceLocator.get(IntentFactory.class) instanceof NavigationIntents);
        assertNotNull(ServiceLocator.get(PushService.class));
        assertNotNull(ServiceLocator.get(PushNotifier.class));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Intent next = awaitStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash may start the main screen from its timer thread and finish a moment later.
        long end = System.currentTimeMillis() + 10000;
        while (!welcome.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void deepLinkCarriesItsRouteToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("app://start?route=" + Uri.encode("{\"targetName\":\"LotteryResult\"}")));
        assertEquals(WelcomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        Intent next = awaitStarted(welcome);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Intent target = next.getParcelableExtra("INTENT");
        assertEquals(ResultsActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void routesOpenTheScreensTheyName() {
        Intent mine = IntentRouter.resolveIntent(IntentRouter.parseParams("{\"targetName\":\"Mine\"}"));
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(ChannelType.Mine.getId(), mine.getIntExtra("KEY_TAB_ITEM", -1));

        Intent betting = IntentRouter.resolveIntent(IntentRouter.parseParams(
                "{\"targetName\":\"LotteryMain\",\"lotteryType\":" + LotteryType.Jczq.getId() + "}"));
        assertEquals(JjSportsBettingActivity.class.getName(), betting.getComponent().getClassName());

        Intent results = IntentRouter.resolveIntent(IntentRouter.parseParams(
                "{\"targetName\":\"LotteryResult\",\"lotteryType\":" + LotteryType.DcBall.getId() + "}"));
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(LotteryType.DcBall.getId(), results.getIntExtra("LOTTERY_TYPE", -1));
    }
}
