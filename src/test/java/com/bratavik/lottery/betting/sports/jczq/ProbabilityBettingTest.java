/*
 * Robolectric tests of the Jczq forecast page, opened as the calculator opens it, against the stub
 * server with demo1 logged in and holding 100. Tapping a row's forecast mark picks that match's
 * forecast options. The submit button then starts the sports confirm page, whose totals and self
 * buy are checked along with the order sent and the balance left. The tests also check that no two
 * texts in a row overlap, that the confirm dialog lists each picked match, and that the title
 * popup switches the page to the handicap forecast.
 */
package com.bratavik.lottery.betting.sports.jczq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.main.views.JjSportProbabilityActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;

/** Forecast picks as the betting and calculator tabs open them (Jczq win/draw/lose): list, picks, confirm, purchase. */
@RunWith(RobolectricTestRunner.class)
public class ProbabilityBettingTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the forecast mark of a match row, which picks the forecast options of the match. */
    private static void pickForecast(Activity activity, int row) throws Exception {
        // getChildAt counts only the RecyclerView's laid-out children, so row is a position among
        // the rows now shown.
        ViewGroup item = (ViewGroup) ((RecyclerView) activity.findViewById(R.id.bratavik_ui_recycler_view)).getChildAt(row);
        // Taps every ImageView that is a direct child of the row; the forecast mark is the image
        // there.
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof ImageView) {
                item.getChildAt(i).performClick();
            }
        }
        // One idle pass lets the pick reach the selection shown by the page.
        BettingTestSupport.idle();
    }

    /** The forecast page as the calculator's 奖金计算 opens it, with its matches loaded. */
    private static JjSportProbabilityActivity open() throws Exception {
        // Five idle passes follow setup so the matches are loaded when open returns.
        JjSportProbabilityActivity activity = Robolectric.buildActivity(JjSportProbabilityActivity.class,
                JjSportProbabilityActivity.newIntent(LotteryType.Jczq.getId(), 0)).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        return activity;
    }

    /** Fails when two shown texts of a row are drawn over each other. */
    private static void assertApart(ViewGroup row) {
        List<View> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // Only direct children that are visible and hold text are compared, each against all
            // those kept before it, so every pair is checked once.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE && ((TextView) child).length() > 0) {
                for (View other : texts) {
                    // Rect.intersects counts only a shared area, so texts that merely touch edges
                    // pass.
                    assertFalse(((TextView) child).getText() + " over " + ((TextView) other).getText(), Rect.intersects(
                            new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()),
                            new Rect(other.getLeft(), other.getTop(), other.getRight(), other.getBottom())));
                }
                texts.add(child);
            }
        }
    }

    @Test
    public void picksTheForecastsOfTwoMatchesAndBuys() throws Exception {
        JjSportProbabilityActivity activity = open();
        assertEquals("胜平负预测", text(activity, R.id.bratavik_ui_page_header_title));
        // Number, league, time, both teams and the forecast each in their own place.
        assertApart((ViewGroup) ((RecyclerView) activity.findViewById(R.id.bratavik_ui_recycler_view)).getChildAt(0));

        pickForecast(activity, 0);
        activity.findViewById(R.id.betting_sports_probability_submit).performClick();
        // With one match picked, submit starts no page and shows a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // Odds 1.80/3.20/4.10 and 1.90/3.20/3.90: no win has half the chance, so win and draw are forecast.
        pickForecast(activity, 1);
        assertEquals("已选择2场赛事", text(activity, R.id.betting_sports_probability_selected_list));
        activity.findViewById(R.id.betting_sports_probability_submit).performClick();
        BettingTestSupport.idle();
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 8; i++) {
            BettingTestSupport.idle();
        }
        // Two forecast options in each of two matches give 2 x 2 = 4 two-match bets, at 2 yuan
        // each 8 yuan.
        assertEquals("共4注，8元", text(page, R.id.betting_sports_summary));
        // The lowest bet is win and win, 2 x 1.80 x 1.90 = 6.84; the highest is draw and draw, 2 x
        // 3.20 x 3.20 = 20.48.
        assertTrue(text(page, R.id.betting_sports_prize_rough_estimate_info).contains("6.84~20.48"));

        page.findViewById(R.id.betting_self_buy).performClick();
        JsonObject scheme = BettingTestSupport.awaitOrder();
        // The second match's content lists options 0 and 1, the win and the draw that were
        // forecast.
        assertEquals("0,1#0", scheme.getAsJsonArray("contents").get(1).getAsJsonObject().get("content").getAsString());
        // 100 - 8 leaves 92.
        assertEquals(0, new BigDecimal(92).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    @Test
    public void confirmDialogListsThePicksAndItsButtonComputes() throws Exception {
        JjSportProbabilityActivity activity = open();
        for (int row = 0; row < 3; row++) {
            pickForecast(activity, row);
        }
        // Tapping the selected-matches text opens the confirm dialog, which is then read through
        // ShadowDialog.
        activity.findViewById(R.id.betting_sports_probability_selected_list).performClick();
        BettingTestSupport.idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.betting_sports_probability_confirm_list);
        // A white sheet with a row per picked match, then 确定.
        assertNotNull(((View) list.getParent()).getBackground());
        // One laid-out row for each of the three picked matches.
        assertEquals(3, list.getChildCount());
        for (int row = 0; row < 3; row++) {
            assertApart((ViewGroup) list.getChildAt(row));
        }
        Button submit = ShadowDialog.getLatestDialog().findViewById(R.id.betting_sports_probability_confirm_submit);
        assertEquals("确定", submit.getText().toString());
        submit.performClick();
        BettingTestSupport.idle();
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 8; i++) {
            BettingTestSupport.idle();
        }
        // At 2 yuan a bet, the 8 bets cost 16 yuan.
        assertEquals("共8注，16元", text(page, R.id.betting_sports_summary));
    }

    @Test
    public void titleSwitchesToTheHandicapForecast() throws Exception {
        JjSportProbabilityActivity activity = open();
        // The title opens a popup window, read from the application shadow rather than the
        // activity.
        activity.findViewById(R.id.bratavik_ui_page_header_title).performClick();
        BettingTestSupport.idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) BettingTestSupport.withText(popup, "让球胜平负预测").getParent()).performClick();
        // Switching the forecast kind reloads the list, so five idle passes come before the check.
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        assertEquals("让球胜平负预测", text(activity, R.id.bratavik_ui_page_header_title));
        // The handicap forecast shows the handicap "(-1)" in the list, which the win/draw/lose
        // forecast does not show.
        assertNotNull(BettingTestSupport.withText(activity.findViewById(R.id.bratavik_ui_recycler_view), "(-1)"));
    }
}
