/*
 * Robolectric tests of app start-up, each run against a local API server that setUp starts and
 * tearDown stops through ApiTestSupport.stop. The tests check four things: the services the
 * Application registers, the splash screen's hand-off to the main screen, how a deep link's route
 * rides inside the main-screen intent, and which screen each route target resolves to. A last test
 * checks the intent behind a chat notification. awaitStarted and the finish wait poll the main
 * looper against a wall-clock deadline, since the splash does not start its next screen at once.
 */
package com.bratavik.lottery.classic.phone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.push.conversation.ConversationPusher;
import app.push.config.notifier.PushNotifier;
import app.push.service.PushService;

import com.bratavik.android.im.activity.IMConversationPrestrainActivity;
import com.bratavik.android.lottery.R;
import com.bratavik.lottery.classic.phone.app.views.MainActivity;
import com.bratavik.lottery.classic.phone.app.views.WelcomeActivity;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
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

import java.util.List;

import stubs.api.ApiServer;

/**
 * The app as it starts: the Application registers the services, the launcher leaves for the main
 * screen, a deep link's route rides along, and a route string names its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // ApiServer.start is passed 0 and returns the port it listens on, which becomes the API
        // base so this test's requests reach its own server.
        int port = ApiServer.start(0);
        Secrecy.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");
    }

    @After
    public void tearDown() {
        // Cancels queued requests, stops the server, clears the base URL and resets Rx schedulers,
        // so work left by this test's screens does not reach the next test.
        com.bratavik.lottery.core.ApiTestSupport.stop();
    }

    /** The next activity the screen starts, while the main looper and the splash timers run. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // The deadline is 10 seconds of wall-clock time; each pass drains the main looper, then
        // sleeps 10 ms so timer threads outside the looper get time to run.
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        // getNextStartedActivity removes the intent it returns, so the loop keeps it in next;
        // calling it again afterwards would give the following start, not this one.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // When the deadline passes with nothing started, next is null and the test fails here with
        // this message instead of returning null.
        assertNotNull("nothing started within 10 s", next);
        return next;
    }

    private static String fragmentOf(Intent intent) {
        // Fragment-hosting activities carry the hosted fragment's class name in this extra;
        // screen() prefers it over the component name.
        return intent.getStringExtra("BaseFragmentActivity_FRAGMENT_NAME");
    }

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The runner has already created the Application named in the manifest, so these checks
        // show what its start-up registered in ServiceLocator.
        assertTrue(app instanceof LotteryClassicPhoneApplication);
        assertTrue(ServiceLocator.get(IntentFactory.class) instanceof NavigationIntents);
        assertNotNull(ServiceLocator.get(PushService.class));
        assertNotNull(ServiceLocator.get(PushNotifier.class));

        // The launch intent is resolved from the manifest, so the next line also checks that the
        // splash is the declared launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the splash through create, start and resume, so its views are laid out
        // before the slogan is read.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The slogan names the version the manifest gives.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertNotNull(version);
        // The spaces on both sides make the version match only as a separate word: version 1.2
        // does not match inside a slogan that shows 1.23.
        assertTrue(((TextView) welcome.findViewById(R.id.main_activity_welcome_des)).getText().toString().contains(" " + version + " "));

        Intent next = awaitStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash may start the main screen from its timer thread and finish a moment later.
        long end = System.currentTimeMillis() + 10000;
        // isFinishing turns true once finish() has been called; the loop waits for that call,
        // since the start and the finish can come apart in time.
        while (!welcome.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashTakesTheApiBaseFromTheMainUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package's meta-data bundle is edited in place so the splash reads the changed
        // LOTTERY_MAIN_URL; the finally block restores the old value even when an assertion fails.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        String mainUrl = meta.getString("LOTTERY_MAIN_URL");
        meta.putString("LOTTERY_MAIN_URL", "http://127.0.0.1:" + ApiServer.port() + "/ApiBase.aspx");
        // Nothing listens on port 1, so the assertion below can only pass if the splash replaced
        // this base with one taken from the main URL.
        Secrecy.getInstance().setBaseUrl("http://127.0.0.1:1/"); // no server there
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Waiting for the next screen gives the splash time to read the main URL before the
            // base is checked.
            awaitStarted(welcome);

            assertEquals("http://127.0.0.1:" + ApiServer.port() + "/", Secrecy.getInstance().getApiBaseUrl());
        } finally {
            meta.putString("LOTTERY_MAIN_URL", mainUrl);
        }
    }

    @Test
    public void deepLinkCarriesItsRouteToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The route is a JSON object sent as the route query value; Uri.encode escapes its braces,
        // quotes and colon so the whole object stays one parameter.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("app://start?route=" + Uri.encode("{\"targetName\":\"LotteryResult\"}")));
        // resolveActivity checks the manifest's intent filters, so this proves the app scheme's
        // VIEW intent opens the splash.
        assertEquals(WelcomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        Intent next = awaitStarted(welcome);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main-screen intent nests the resolved route intent under the INTENT extra;
        // LotteryResult resolves to ResultsActivity, as the route table below also expects.
        Intent target = next.getParcelableExtra("INTENT");
        assertEquals(ResultsActivity.class.getName(), target.getComponent().getClassName());
    }

    /** The screen an intent opens: the hosted fragment, else the activity, with the main screen's tab. */
    private static String screen(Intent intent) {
        // A null intent gives null, which matches the table rows whose routes resolve to no
        // screen.
        if (intent == null) {
            return null;
        }
        // Fragment name first, then component class, then the action; an implicit intent such as a
        // browser VIEW has only the action.
        String name = fragmentOf(intent) != null ? fragmentOf(intent)
                : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        // Keeps the simple name: android.intent.action.VIEW becomes VIEW, and a name without a dot
        // stays whole because lastIndexOf gives -1.
        name = name.substring(name.lastIndexOf('.') + 1);
        // A tab index or records type is appended after #, so a main intent whose KEY_TAB_ITEM
        // extra is 3 reads MainActivity#3; the tab extra is checked first.
        return intent.hasExtra("KEY_TAB_ITEM") ? name + "#" + intent.getIntExtra("KEY_TAB_ITEM", -1)
                : intent.hasExtra("RECORDS_TYPES") ? name + "#" + intent.getIntExtra("RECORDS_TYPES", -1) : name;
    }

    @Test
    public void routesOpenTheScreensTheyName() {
        UserSession.getInstance().logout(false); // a guest: Authentication asks to sign in first
        // Each route that takes a lotteryType uses this id.
        int jczq = LotteryType.Jczq.getId();
        // Each row holds the target name, the expected screen() result, and optional JSON members
        // added after targetName; a null expectation means the router gives no intent.
        String[][] routes = {
                {"Notice", "NoticeMainFragment"}, {"NoticeDetail", "HeaderWebFragment", "\"noticeId\":3"},
                {"News", "NoticeMainFragment", "\"code\":1"}, {"Suggestion", "HelpAndFeedbackFragment"},
                {"Help", "WebFragment"}, {"MyFundDetails", "AccountRecordsFragment"}, {"Recharge", "RechargeFragment2"},
                {"DrawingRecord", "DrawingAndRefundActivity#0"}, {"RefundRecord", "DrawingAndRefundActivity#1"},
                {"MyOrders", "OrdersActivity#0"}, {"MyChase", "OrdersActivity#1"},
                {"ChaseDetail", "ChaseDetailsFragment", "\"chaseId\":3"}, {"OrderDetail", "WebFragment", "\"orderId\":3"},
                {"BindingBankCard", "BankCardListFragment"}, {"Messages", "MessageListFragment"},
                {"SecurityCenter", "SecurityCenterFragment"}, {"PhoneService", "PhoneServiceFragment"},
                {"Authentication", "LoginFragment"}, {"MyProfiles", "MineFilesFragment"},
                {"SignUp", "RegisterByPhoneFragment"}, {"SignIn", "LoginFragment"}, {"Setting", "SoundRemindFragment"},
                {"Mine", "MainActivity#" + ChannelType.Mine.getId()}, {"StoreExpertList", "StoreExpertListFragment"},
                {"AuthorHomepage", "InformationColumnistHomePageFragment", "\"authorId\":3"},
                {"URL", "HeaderWebFragment", "\"urlString\":\"http://127.0.0.1/a\""},
                {"URL", "VIEW", "\"urlString\":\"http://127.0.0.1/a\",\"useBrowser\":true"},
                {"LotteryMain", "MainActivity#" + ChannelType.Lottery.getId()},
                {"LotteryMain", "JjSportsBettingActivity", "\"lotteryType\":" + jczq},
                {"LotteryResult", "ResultsActivity"}, {"LotteryPlayHelp", "WebFragment", "\"lotteryType\":" + jczq},
                {"LiveScore", "MainActivity#" + ChannelType.Score.getId(), "\"lotteryType\":" + jczq},
                {"MatchAnalysis", "AnalysisActivity", "\"lotteryType\":" + jczq + ",\"scheduleId\":3"},
                {"GuessMain", "MainActivity#" + ChannelType.Guess.getId()}, {"GuessPlayHelp", "WebFragment"},
                {"GuessProps", "GuessStoreFragment"}, {"GuessPrizes", "GuessStoreFragment"},
                {"GuessPointsRecords", "GuessBeanDetailFragment"}, {"MineDiamond", "GuessDiamondDetailFragment2"},
                {"MineGuessPrizes", "GuessBeanDetailFragment2"}, {"MineGuess", "GuessBettingDetailActivity"},
                {"RecommendMain", "MainActivity#" + ChannelType.Recommend.getId()},
                {"RecommendPassMain", "RecommendPassMainFragment"},
                {"RecommendRanking", "RecommendRankingMainFragment", "\"type\":1"},
                {"MineRecommend", "RecommendMineFragment"}, {"UserProfiles", "UserProfilePrestrainActivity", "\"userId\":3"},
                {"ExpertPage", "UserProfilePrestrainActivity", "\"userId\":3"},
                {"ArticleDetail", "HeaderWebFragment", "\"articleId\":3"},
                {"PublishRecommend", "RecommendMatchListMainFragment"}, {"RecommendPaidPromotion", "RecommendRecordsFragment"},
                {"Conversation", "IMConversationPrestrainActivity", "\"fromUserId\":3"},
                {"DebugLinkSetting", "DebugSetFragment"}, {"DebugPushInfo", "PushDebugFragment"},
                // Named by the router but given no screen.
                {"GuessMatch", null}, {"MessageDetails", null}, {"MainMenu", null},
        };
        for (String[] route : routes) {
            // The optional members join after a comma, so NoticeDetail becomes
            // {"targetName":"NoticeDetail","noticeId":3}.
            String params = route.length > 2 ? "," + route[2] : "";
            Intent intent = IntentRouter.resolveIntent(IntentRouter.parseParams("{\"targetName\":\"" + route[0] + "\"" + params + "}"));
            // The target name is the failure message, so a mismatch names its route; repeated
            // targets such as URL and LotteryMain check different parameters.
            assertEquals(route[0], route[1], screen(intent));
        }
    }

    @Test
    public void chatNotificationOpensTheConversationWithTheSender() {
        // Sending a conversation message through the pusher posts a notification, which the lines
        // below read back.
        ConversationPusher.sendConversationMessage(7, "demo2", "hi", false, false);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The last notification in the list is taken as the one just posted.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The content PendingIntent is unwrapped to the intent it would launch; like the deep
        // link, that intent nests the conversation intent under INTENT.
        Intent launch = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        Intent chat = launch.getParcelableExtra("INTENT");
        assertEquals(IMConversationPrestrainActivity.class.getName(), chat.getComponent().getClassName());
    }
}
