/*
 * Robolectric tests of the main screen, opened through a MainScreens instance that is started
 * before and stopped after each test. appConfig supplies the app configuration the screen reads
 * when it opens. Helpers read the fragment in the tab content container, the tab bar, and the
 * protocol dialog found by its tag. Clicks are followed by draining the main looper, so fragment
 * transactions and any starts they cause are done before the checks.
 */
package com.bratavik.lottery.classic.phone.app.views;

import static com.bratavik.lottery.main.MainScreens.appConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.core.ServiceLocator;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.LoginFragment;
import com.bratavik.lottery.main.MainScreens;
import com.bratavik.lottery.main.views.BettingMainFragment;
import com.bratavik.lottery.main.views.HeaderWebFragment;
import com.bratavik.lottery.main.views.HomeFragment;
import com.bratavik.lottery.main.views.ScoreFragment;
import com.bratavik.lottery.member.views.MineMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen: its tabs come from the server's channels or the built-in set, the first tab
 * follows the intent or the channel config, the protocol dialog guards the first run and each new
 * protocol version (agreeing opens a route once), a live-score route opens its lottery's board,
 * and leaving asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The tag under which the protocol dialog is added to the fragment manager; the tests look it
     * up to tell whether the dialog is showing.
     */
    private static final String PROTOCOL = "DIALOG_TAG_PROTOCOL";
    /**
     * JUnit makes a new test instance per test, so each test gets its own MainScreens.
     */
    private final MainScreens screens = new MainScreens();

    @Before
    public void setUp() throws Exception {
        screens.start();
        // Version 1 is the protocol version every test starts from; the protocol test raises it to
        // 2 to bring the dialog back.
        appConfig("{\"protocolVersion\":1}");
    }

    @After
    public void tearDown() throws Exception {
        screens.stop();
    }

    private MainActivity open(Intent intent) {
        // get() returns the activity that the controller from MainScreens.open has brought up.
        return screens.open(intent).get();
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_real_tab_content);
    }

    private static ViewGroup tabs(MainActivity activity) {
        return activity.findViewById(R.id.main_menu);
    }

    private static void agreeToProtocol(MainActivity activity) {
        // Callers must open a screen on which the protocol dialog is showing; the agree button is
        // found in the dialog's own view.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(PROTOCOL);
        dialog.getView().findViewById(com.bratavik.lottery.core.R.id.core_dialog_protocol_agree).performClick();
        // Draining the looper lets the dismissal and anything started after agreeing happen before
        // the caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void builtInTabsOpenOnHome() {
        MainActivity activity = open(new Intent());

        // With no channels configured the five built-in tabs appear; index 4 is the last tab,
        // which opens the Mine page.
        assertEquals(5, tabs(activity).getChildCount());
        assertTrue(content(activity) instanceof HomeFragment);

        tabs(activity).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(content(activity) instanceof MineMainFragment);
    }

    @Test
    public void serverChannelsMakeTheTabsAndTheirDefault() {
        // Home without a URL has no page here and is dropped; a channel with a URL is a web tab
        // (shown with its logos); the default index picks Score.
        appConfig("{\"appReviewMainChannel\":{\"defaultIndex\":1,\"channels\":["
                + "{\"code\":1},{\"code\":99},{\"code\":2},"
                + "{\"code\":77,\"url\":\"http://127.0.0.1/page\",\"selectedLogoUrl\":\"a\",\"unselectedLogoUrl\":\"b\"}]}}");
        MainActivity activity = open(new Intent());

        // Four channels become three tabs because one is dropped, and defaultIndex 1 lands on the
        // score tab.
        assertEquals(3, tabs(activity).getChildCount());
        assertTrue(content(activity) instanceof ScoreFragment);

        tabs(activity).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(content(activity) instanceof BettingMainFragment);
        tabs(activity).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(content(activity) instanceof HeaderWebFragment);
    }

    @Test
    public void theIntentChoosesTheFirstTab() {
        appConfig("{\"appReviewMainChannel\":{\"defaultIndex\":0,\"channels\":[{\"code\":1},{\"code\":5}]}}");
        // The KEY_TAB_ITEM extra takes precedence over defaultIndex 0 when choosing the first tab.
        MainActivity activity = open(new Intent().putExtra("KEY_TAB_ITEM", ChannelType.Mine.getId()));

        assertTrue(content(activity) instanceof MineMainFragment);
    }

    @Test
    public void protocolDialogOnFirstRunAndForEachNewVersion() {
        MainActivity first = open(new Intent());
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag(PROTOCOL));
        agreeToProtocol(first);

        // A fresh screen with the same version shows no dialog, so the agreement outlives the
        // activity it was given in.
        assertNull(open(new Intent()).getSupportFragmentManager().findFragmentByTag(PROTOCOL));

        appConfig("{\"protocolVersion\":2}");
        assertNotNull(open(new Intent()).getSupportFragmentManager().findFragmentByTag(PROTOCOL));
    }

    @Test
    public void agreeingOpensTheRouteOnce() {
        // As the launcher opens a deep link's route: the main screen carries the target along.
        Intent main = ServiceLocator.get(IntentFactory.class).newMainIntent();
        // applyExtras stores the parsed SignIn route in the main intent, as the launcher does for
        // a deep link.
        IntentRouter.applyExtras(main, IntentRouter.parseParams("{\"targetName\":\"SignIn\"}"));
        MainActivity activity = open(main);
        // Nothing starts while the protocol dialog is up, because the carried route waits for
        // agreement.
        assertNull(shadowOf(activity).getNextStartedActivity());

        agreeToProtocol(activity);

        assertEquals(LoginFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("BaseFragmentActivity_FRAGMENT_NAME"));
        // getNextStartedActivity removes each start it returns, so a null here proves that
        // agreeing started the route only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void liveScoreOpensTheBoardOfItsLotteryType() {
        appConfig("{\"protocolVersion\":1,\"appReviewMainChannel\":{\"defaultIndex\":0,\"channels\":[{\"code\":1},{\"code\":2}]}}");
        // The LiveScore route resolves to the main screen on its score tab, with the route's
        // lotteryType carried along to choose the board.
        MainActivity activity = open(IntentRouter.resolveIntent(IntentRouter.parseParams("{\"targetName\":\"LiveScore\",\"lotteryType\":10012}")));

        assertTrue(content(activity) instanceof ScoreFragment);
        RadioGroup boards = activity.findViewById(R.id.header_menu);
        // The checked board's label must be the text for that lottery type.
        assertEquals("竞篮", ((RadioButton) boards.findViewById(boards.getCheckedRadioButtonId())).getText().toString());
    }

    @Test
    public void leavingAsksFirstAndChatAsksAGuestToSignIn() {
        MainActivity activity = open(new Intent());
        // Agreeing first clears the protocol dialog, since the app shows one dialog at a time and
        // the exit dialog must be able to appear.
        agreeToProtocol(activity);

        activity.finish();
        ShadowLooper.idleMainLooper();
        // finish() is intercepted: the activity stays unfinished and shows an exit confirmation
        // under its tag instead.
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ClassicBaseMainActivity_EXIT"));

        // The chat needs a user: a guest is asked to sign in first.
        activity.findViewById(R.id.main_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), chat.getStringExtra("BaseFragmentActivity_FRAGMENT_NAME"));
    }
}
