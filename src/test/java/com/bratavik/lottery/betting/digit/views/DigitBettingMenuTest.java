/*
 * Opens the header menu of the Pl3 betting screen under Robolectric and checks the URL that each
 * menu page loads. setUp starts both test supports and builds the betting activity through the
 * app's own betting route. The helper open() taps a menu item by its text and builds the
 * SingleFragmentActivity that the tap started. It then finds the WebView in that page with
 * webView() and returns its last loaded URL, which each test checks for the lottery's path.
 */
package com.bratavik.lottery.betting.digit.views;

import static com.bratavik.lottery.betting.BettingTestSupport.withText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bratavik.android.lottery.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.digit.general.DigitGeneralBettingActivity;
import com.bratavik.lottery.classic.phone.app.NavigationIntents;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The header menu of a digit betting page, with the app's own routes: the chart and the play
 * help open as web pages on the API host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitBettingMenuTest {
    /**
     * Built fresh in setUp for each test. Both tests open their menu from this activity.
     */
    private DigitGeneralBettingActivity activity;

    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
        ApiTestSupport.start();
        // The intent comes from NavigationIntents, as elsewhere in the app, rather than from the
        // activity's own factory. Only the Pl3 id is passed, with the other two arguments null.
        Intent intent = new NavigationIntents().newBettingIntent(LotteryType.Pl3.getId(), null, null);
        activity = Robolectric.buildActivity(DigitGeneralBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /** Opens the menu, taps the item and opens the page it starts; answers the URL its web view loads. */
    private String open(String item) throws Exception {
        activity.findViewById(R.id.digit_betting_menu).performClick();
        // The menu shows as a popup, so its items are looked up in the latest popup window, not in
        // the activity's view tree.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(menu, item).performClick();
        // The menu item starts a plain activity, not one for a result, so the intent comes from
        // the plain start queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        // Only the page's last loaded URL is checked, so the test does not depend on what the page
        // displays.
        return shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * A depth-first search that returns the first WebView under the view, or null if there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chartOpensTheChartListOfTheLottery() throws Exception {
        String url = open("走势图");
        assertTrue(url, url.contains("aspx/ChartList.aspx"));
        // the chart of the lottery: by its type id where the app enables that, else by its id
        assertTrue(url, url.contains("typeId=" + LotteryType.Pl3.getTypeId()) || url.contains("#t" + LotteryType.Pl3.getId()));
    }

    @Test
    public void playHelpOpensTheLotterysHelpPage() throws Exception {
        String url = open("玩法说明");
        // The help page is located by the lottery id itself, not by its type id.
        assertTrue(url, url.contains("PlayHelp/" + LotteryType.Pl3.getId() + ".html"));
    }
}
