/*
 * Drives the guess screens in Robolectric against the stub API server with demo1 signed in. It
 * covers exchanging a hot prize on the guess home and finding it in the prize list, closing the
 * automatic check-in dialog through its page's back bridge, and signing in from the share page.
 * Each test polls with pump until a dialog, web view or text appears, because requests and
 * fragment transactions finish asynchronously. The check-in singleton is cleared before and after
 * each test so its daily record starts fresh.
 */
package com.bratavik.lottery.guess;

import static com.bratavik.lottery.core.ApiTestSupport.pump;
import static com.bratavik.lottery.guess.GuessScreens.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.guess.helpers.GuessCheckInManager;
import com.bratavik.lottery.guess.views.GuessMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import stubs.api.ApiServer;
import stubs.api.Store;

/** My prizes after an exchange on the guess home, and the daily check-in and sign-in web pages. */
@RunWith(RobolectricTestRunner.class)
public class GuessPrizesAndCheckInTest {

    /**
     * The stub server's own record for demo1. Tests write its beans before acting and read them
     * afterwards, since the exchange changes this same object.
     */
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the login, and every request is awaited to completion so
        // screens open with its answer already applied.
        ApiTestSupport.start();
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        ApiTestSupport.await(VersionRequest.create().asBodyObservable());
        me = ApiServer.store().findUser("demo1");
        // Cleared here so that a manager left by an earlier test, bound to that test's app, is not
        // reused.
        forgetCheckIns();
    }

    @After
    public void tearDown() throws Exception {
        ApiTestSupport.stop();
        // Cleared again after the server stops, so tests that run later build a fresh manager.
        forgetCheckIns();
    }

    /** The check-in singleton keeps the preferences of the app it first met; each test has a new app. */
    private static void forgetCheckIns() throws Exception {
        // The field name must match GuessCMheckInManager's private static field exactly; if that
        // field is renamed, every test here fails with NoSuchFieldException.
        java.lang.reflect.Field instance = GuessCheckInManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the home fragment
     * is attached when this returns.
     */
    private static ActivityController<SingleFragmentActivity> openHome() {
        return Robolectric.buildActivity(SingleFragmentActivity.class,
                SingleFragmentActivity.newIntent("竞猜", false, false, false, GuessMainFragment.class, null)).setup();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Looks only in the activity's own fragment manager, unlike GuessScreens.find, and returns
        // null while no fragment has the tag; a non-dialog fragment under the tag would throw
        // ClassCastException.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static WebView webView(View view) {
        // Depth-first in child order: returns the view itself if it is a WebView, else the first
        // one found below it, else null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page loaded that address (the web screens add a timestamp parameter). */
    private static boolean loaded(WebView view, String url) {
        // This is null until the shadow records a load, so a page still waiting reads as not
        // loaded instead of throwing.
        String last = shadowOf(view).getLastLoadedUrl();
        return last != null && last.startsWith(url);
    }

    private static String signInTaskUrl() {
        // Read afresh on every call from the current basic data.
        return BaseDataManager.getInstance().getBasicData().getAppConfig().getSignInTaskUrl();
    }

    @Test
    public void hotPrizeExchangedOnTheHomeShowsInMyPrizes() throws Exception {
        // 1500 beans cover the exchange, and 500 remain afterwards, so the prize costs 1000 beans.
        me.bean = 1500;
        FragmentActivity home = openHome().get();
        // Waits for the hot prize list to be filled before the first slot is clicked.
        pump(() -> shows(home, "10元话费"));
        home.findViewById(R.id.lottery_guess_hot_prizes_1).performClick();
        // The dialog arrives by a fragment transaction and has no view until it is created, so
        // both the fragment and its view are awaited.
        pump(() -> dialog(home, "DialogTypeBuyPrize") != null && dialog(home, "DialogTypeBuyPrize").getView() != null);
        dialog(home, "DialogTypeBuyPrize").getView().findViewById(R.id.lottery_guess_common_dialog_submit).performClick();

        pump(() -> dialog(home, "DialogTypeSucceedBuyPrizeFromMain") != null
                && dialog(home, "DialogTypeSucceedBuyPrizeFromMain").getView() != null);
        assertEquals(500, me.bean);
        dialog(home, "DialogTypeSucceedBuyPrizeFromMain").getView().findViewById(R.id.lottery_guess_common_dialog_submit).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and built by hand.
        Intent prizes = shadowOf(home).getNextStartedActivity();
        FragmentActivity mine = Robolectric.buildActivity(SingleFragmentActivity.class, prizes).setup().get();
        // The new screen must list the prize together with its status text.
        pump(() -> shows(mine, "10元话费") && shows(mine, "待发放"));
    }

    @Test
    public void homeOpensTheCheckInPageOnceADayAndThePagesBackClosesIt() throws Exception {
        ActivityController<SingleFragmentActivity> controller = openHome();
        FragmentActivity home = controller.get();
        // The home opens the check-in dialog by itself, and the web view inside exists only once
        // the dialog's view does.
        pump(() -> dialog(home, "GuessCheckInDialogFragment") != null
                && dialog(home, "GuessCheckInDialogFragment").getView() != null
                && webView(dialog(home, "GuessCheckInDialogFragment").getView()) != null);
        WebView page = webView(dialog(home, "GuessCheckInDialogFragment").getView());
        pump(() -> loaded(page, signInTaskUrl()));

        // The page's own back button calls the bridge the page gets.
        Object bridge = shadowOf(page).getJavascriptInterface("androidBaseListener");
        // getMethod finds only public methods; setAccessible still lets invoke through when the
        // bridge's class itself is not public.
        Method goBack = bridge.getClass().getMethod("goBack", String.class);
        goBack.setAccessible(true);
        // The cast makes the null a single String argument rather than a null varargs array.
        goBack.invoke(bridge, (String) null);
        // Back from the page must remove the dialog from the fragment manager, not just hide it.
        pump(() -> dialog(home, "GuessCheckInDialogFragment") == null);

        // Pausing and resuming the home must not bring the dialog back on the same day.
        controller.pause().resume();
        pump(() -> true);
        assertNull(dialog(home, "GuessCheckInDialogFragment"));
    }

    @Test
    public void signInOnTheSharePageRecordsTodaysCheckInAndOpensTheTaskPage() throws Exception {
        String share = BaseDataManager.getInstance().getBasicData().getAppConfig().getShareforGiftUrl();
        Intent intent = ServiceLocator.get(IntentFactory.class).newGuessSignInIntent("有奖分享", share);
        FragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        // The whole window is searched, and the share address is matched by prefix like the task
        // page.
        pump(() -> webView(page.getWindow().getDecorView()) != null
                && loaded(webView(page.getWindow().getDecorView()), share));

        // Exact text match, so a label that only contains the word is not picked.
        TextView signIn = find(page.getWindow().getDecorView(), "签到");
        assertNotNull(signIn);
        signIn.performClick();
        // Signing in opens the same check-in dialog on top of the share page.
        pump(() -> dialog(page, "GuessCheckInDialogFragment") != null
                && dialog(page, "GuessCheckInDialogFragment").getView() != null);
        WebView task = webView(dialog(page, "GuessCheckInDialogFragment").getView());
        pump(() -> loaded(task, signInTaskUrl()));
        // Today's check-in is taken, so the guess home does not ask again.
        assertFalse(GuessCheckInManager.getInstance().checkIn(me.id));
        // The task page must be served from the loopback host.
        assertTrue(signInTaskUrl().startsWith("http://127.0.0.1"));
    }

    private static TextView find(View view, String text) {
        // Whole-text match on any TextView, shown or not, unlike GuessScreens.contains. It
        // searches depth-first, returns the first hit and returns null if there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
