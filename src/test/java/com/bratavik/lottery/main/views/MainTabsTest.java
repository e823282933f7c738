/*
 * Runs the main activity in Robolectric, with MainScreens starting the stub server and resetting
 * shared state before each test and closing opened screens after it. Most tests set an app config,
 * open the activity, maybe tap a menu entry, then wait with MainScreens.await for served text or
 * fragments. A few follow a started intent into its own activity. Configs with a channel list
 * decide which tab content the activity shows on opening.
 */
package com.bratavik.lottery.main.views;

import static com.bratavik.lottery.main.MainScreens.appConfig;
import static com.bratavik.lottery.main.MainScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.im.fragment.IMRecentConversationFragment;
import com.bratavik.android.lottery.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.digit.general.DigitGeneralBettingActivity;
import com.bratavik.lottery.classic.phone.app.views.MainActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.GeneralDataCache;
import com.bratavik.lottery.core.models.ForceUpdate;
import com.bratavik.lottery.core.models.GeneralData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.main.MainScreens;
import com.bratavik.lottery.match.MatchTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each tab of the main screen opens and shows what the API stand-in served: the lottery hall
 * (90501), the calculator's lottery list (90501), the home ad page (90502) and recommendation feed,
 * the score host, the recommend list, the guess home and the signed-in user on the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * One instance per test; it keeps the controllers it opened so that stop can destroy them.
     */
    private final MainScreens screens = new MainScreens();

    @Before
    public void setUp() throws Exception {
        screens.start();
    }

    @After
    public void tearDown() throws Exception {
        screens.stop();
    }

    private ActivityController<MainActivity> open(String appConfig) {
        // Applied before the activity is built, so the screen is created with this config.
        appConfig(appConfig);
        return screens.open(new Intent());
    }

    private static boolean showsText(View view, String text) {
        // Whole-text match on any TextView, shown or not; a label that only contains the text does
        // not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void lotteryHallShowsTheServedLotteriesAndOpensTheirBetting() throws Exception {
        // Two channels, the first as default; the hall rows must list both served lotteries.
        MainActivity activity = open("{\"appReviewMainChannel\":{\"defaultIndex\":0,\"channels\":[{\"code\":1},{\"code\":5}]}}").get();
        ViewGroup rows = activity.findViewById(R.id.lcp_betting_main_container);

        // Rows are added once data arrives, so the test waits rather than checking at once.
        await(() -> rows.getChildCount() > 0);
        assertTrue(showsText(rows, "竞彩足球"));
        assertTrue(showsText(rows, "双色球"));

        // Tapping the row starts the betting activity, and Robolectric records the intent instead
        // of launching it.
        MatchTestSupport.tap(rows, "双色球");
        assertEquals(DigitGeneralBettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void calculatorListsTheLotteries() throws Exception {
        // The third entry of the bottom menu.
        MainActivity activity = tap(open("{}"), 2).get();
        RecyclerView list = activity.findViewById(R.id.bratavik_ui_recycler_view);

        // The adapter is set and filled asynchronously, so both are awaited.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void homeShowsTheServedAdPage() throws Exception {
        ActivityController<MainActivity> controller = open("{}");
        // The ad waits until the protocol has been accepted.
        controller.get().showProtocol = false;
        // Pause and resume re-run the resume path with the flag cleared.
        controller.pause().resume();
        // The home is the fragment in the tab container, and its ad dialog goes into the home's
        // child manager, not the activity's.
        Fragment home = controller.get().getSupportFragmentManager().findFragmentById(R.id.main_real_tab_content);

        await(() -> home.getChildFragmentManager().findFragmentByTag("AdWebDialogFragment") != null);
    }

    @Test
    public void scoreTabHostsTheScoreLists() throws Exception {
        MainActivity activity = open("{\"appReviewMainChannel\":{\"defaultIndex\":0,\"channels\":[{\"code\":2}]}}").get();
        Fragment score = activity.getSupportFragmentManager().findFragmentById(R.id.main_real_tab_content);

        // Checked at once: with a single channel in the config, the score fragment is the opening
        // content.
        assertTrue(score instanceof ScoreFragment);
        // The list host is added to the score fragment's child manager later, so it is awaited.
        await(() -> score.getChildFragmentManager().findFragmentById(R.id.score_main_fragment) != null);
        assertNotNull(score.getView().findViewById(R.id.match_type_filter));
    }

    private static ActivityController<MainActivity> tap(ActivityController<MainActivity> controller, int tab) {
        ((ViewGroup) controller.get().findViewById(R.id.main_menu)).getChildAt(tab).performClick();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void awaitText(MainActivity activity, String text) throws Exception {
        // Searches the whole window, so text anywhere on screen counts.
        await(() -> showsText(activity.getWindow().getDecorView(), text));
    }

    @Test
    public void homeShowsTheRecommendationFeed() throws Exception {
        awaitText(open("{}").get(), "二串一稳健");
    }

    @Test
    public void recommendTabShowsTheServedRecommendations() throws Exception {
        awaitText(tap(open("{}"), 1).get(), "二串一稳健");
    }

    @Test
    public void guessTabShowsPrizesAndMatches() throws Exception {
        MainActivity activity = open("{\"appReviewMainChannel\":{\"defaultIndex\":0,\"channels\":[{\"code\":3}]}}").get();

        awaitText(activity, "热门奖品");
        awaitText(activity, "曼联");
    }

    @Test
    public void forceUpdateBannerShowsOnItsTabWhateverTargetComesLast() throws Exception {
        appConfig("{\"appReviewMainChannel\":{\"defaultIndex\":0,\"channels\":[{\"code\":2}]}}");
        // Two targets with the same message: the first names the tab this config opens, and the
        // second names another tab.
        GeneralDataCache.getInstance().set(new GeneralData(new ForceUpdate(ItemList.of(
                new ForceUpdate.Target("LiveScore", "请更新"), new ForceUpdate.Target("Mine", "请更新")), null)));
        // Opened after the cache is set, so the banner state is read during creation.
        MainActivity activity = screens.open(new Intent()).get();

        // Checked right after opening, with no wait; the banner must be visible even though the
        // last target is for another tab.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_force_update_container).getVisibility());
    }

    /** Lays the window out as a 720x1280 screen; returns where the view is on it. */
    private static android.graphics.Rect area(View view) {
        // Measures and lays out the whole window before reading the rectangle, so the position is
        // current on each call.
        View decor = view.getRootView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        android.graphics.Rect area = new android.graphics.Rect();
        view.getGlobalVisibleRect(area);
        return area;
    }

    @Test
    public void chatButtonLeavesTheGuessConfirmButtonUncovered() throws Exception {
        MainActivity activity = open("{\"appReviewMainChannel\":{\"defaultIndex\":0,\"channels\":[{\"code\":3}]}}").get();
        awaitText(activity, "曼联");
        View chat = activity.findViewById(R.id.main_chat);
        // Called once only for its layout pass, before any views are searched.
        area(chat);
        // a win in each of two matches: the bet bar shows
        java.util.ArrayList<View> wins = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT adds every view whose text contains the string, ignoring case, so
        // the 1.85 views come before the 2.10 ones in the list.
        chat.getRootView().findViewsWithText(wins, "1.85", View.FIND_VIEWS_WITH_TEXT);
        chat.getRootView().findViewsWithText(wins, "2.10", View.FIND_VIEWS_WITH_TEXT);
        wins.get(0).performClick();
        wins.get(1).performClick();
        View submit = activity.findViewById(R.id.lottery_guess_submit);
        // Both the bet bar's submit button and the chat button must be visible before their areas
        // are compared.
        await(() -> submit.isShown() && chat.isShown());

        // Each area call lays the window out again; intersects is false when the rectangles share
        // no area, and the message prints both.
        assertTrue(area(chat) + " over " + area(submit), !android.graphics.Rect.intersects(area(chat), area(submit)));
    }

    @Test
    public void mineTabShowsTheSignedInUser() throws Exception {
        // Signed in before the activity opens, so the mine tab has the user from the start.
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());

        awaitText(tap(open("{}"), 4).get(), "demo1");
    }

    @Test
    public void chatButtonOpensTheSignedInUsersConversations() throws Exception {
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        MainActivity activity = open("{}").get();
        // Cleared as in the home ad test, before the chat button is pressed.
        activity.showProtocol = false;

        activity.findViewById(R.id.main_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the fragment's class name under the shell's extra key.
        assertEquals(MainChatFragment.class.getName(), chat.getStringExtra("BaseFragmentActivity_FRAGMENT_NAME"));
        SingleFragmentActivity screen = Robolectric.buildActivity(SingleFragmentActivity.class, chat).setup().get();
        // The shell's first fragment is the page, and the conversation list is added to its child
        // manager later.
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        await(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof IMRecentConversationFragment);
    }

    @Test
    public void aMainPageOpensInTheWebShell() throws Exception {
        // Given an appMainUrl, the main intent opens the web shell at that page instead of the
        // tabbed screen.
        appConfig("{\"appMainUrl\":\"http://127.0.0.1:1/main\"}");
        try {
            Intent main = ServiceLocator.get(IntentFactory.class).newMainIntent();
            MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class, main).setup().get();
            WebView web = activity.findViewById(R.id.bratavik_ui_web_view);
            // Prefix match, which allows anything the shell appends to the address.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:1/main"));
        } finally {
            appConfig("{}"); // the launcher of later tests opens the tabbed main screen again
        }
    }
}
