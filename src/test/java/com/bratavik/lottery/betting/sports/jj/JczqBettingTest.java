package com.bratavik.lottery.betting.sports.jj;

import static com.bratavik.lottery.betting.BettingTestSupport.withText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.views.analysis.AnalysisActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;

/**
 * The Jj sports lotteries (Jczq, Jclq, Bjdc) as the lottery entry opens them: the match list, picks, the
 * sports confirm page (bets, prize range), bonus optimisation and the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class JczqBettingTest {
    private JjSportsBettingActivity activity;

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

    private static List<View> options(View view, List<View> found) {
        if (view instanceof SportsBettingOptionView) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            options(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private List<View> open(LotteryType lottery) throws Exception {
        return open(lottery, null);
    }

    /** Opens the lottery's list (on the given category tab, or the default one); answers its option cells in screen order. */
    private List<View> open(LotteryType lottery, Integer category) throws Exception {
        Intent intent = JjSportsBettingActivity.newIntent(lottery.getId(), null, category);
        activity = Robolectric.buildActivity(JjSportsBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        return options(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    private void pickAndConfirm(LotteryType lottery, int... cells) throws Exception {
        pickOnTab(lottery, null, cells);
    }

    /** Taps the given option cells of the category's list and confirms. */
    private void pickOnTab(LotteryType lottery, Integer category, int... cells) throws Exception {
        List<View> options = open(lottery, category);
        for (int cell : cells) {
            options.get(cell).performClick();
        }
        BettingTestSupport.idle();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
    }

    /** The activity that the page started last, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        T page = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        return page;
    }

    @Test
    public void picksTwoMatchesConfirmsAndBuys() throws Exception {
        // 6 cells a match: win/draw/lose, then the handicap ones.
        pickAndConfirm(LotteryType.Jczq, 0, 6);
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);

        assertEquals("共1注，2元", text(page, R.id.betting_sports_summary));
        // Home wins at 1.80 and 1.90: one 2x1 bet pays 2 x 1.80 x 1.90.
        String prize = text(page, R.id.betting_sports_prize_rough_estimate_info);
        assertTrue(prize, prize.contains("6.84"));

        page.findViewById(R.id.betting_self_buy).performClick();
        assertEquals(LotteryType.Jczq.getId(), BettingTestSupport.awaitOrder().get("lotteryType").getAsInt());
        assertEquals(0, new BigDecimal(98).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    /** The second match sells no single-match bet, so it alone makes no pass. */
    @Test
    public void oneMatchIsNotEnoughForAPass() throws Exception {
        pickAndConfirm(LotteryType.Jczq, 6);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** Basketball: 4 cells a match (win/lose, then the handicap ones); home wins of two matches. */
    @Test
    public void basketballWinsOfTwoMatchesAreBought() throws Exception {
        pickAndConfirm(LotteryType.Jclq, 0, 4);
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);

        assertEquals("共1注，2元", text(page, R.id.betting_sports_summary));
        assertTrue(text(page, R.id.betting_sports_prize_rough_estimate_info).contains("5.12"));
        page.findViewById(R.id.betting_self_buy).performClick();
        JsonObject scheme = BettingTestSupport.awaitOrder();
        assertEquals(LotteryType.Jclq.getId(), scheme.get("lotteryType").getAsInt());
        assertEquals("[\"P2_1\"]", scheme.get("passModes").toString());
        assertEquals(0, new BigDecimal(98).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    /**
     * Beijing single: win or draw of match 1 with the draw of match 2 (2 bets), twice; bonus optimisation
     * spreads the 8 yuan over the two bets (Bjdc pays 65% of the odds) and buys the optimised plan.
     */
    @Test
    public void beijingSinglePicksAreOptimisedAndBought() throws Exception {
        pickAndConfirm(LotteryType.Bjdc, 0, 1, 4);
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);
        assertEquals("共2注，4元", text(page, R.id.betting_sports_summary));
        // 2 x 2.10 x 3.00 x 65% .. 2 x 3.00 x 3.00 x 65%
        assertTrue(text(page, R.id.betting_sports_prize_rough_estimate_info).contains("8.19~11.70"));

        // The optimisation needs a multiple of at least 2 (basic data).
        page.findViewById(R.id.betting_sports_button_bonus_optimize).performClick();
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        ((TextView) page.findViewById(R.id.betting_edit_text_multiple)).setText("2");
        BettingTestSupport.idle();
        assertEquals("共2注，8元", text(page, R.id.betting_sports_summary));
        page.findViewById(R.id.betting_sports_button_bonus_optimize).performClick();
        SingleFragmentActivity optimize = next(page, SingleFragmentActivity.class);

        assertEquals("过关：2串1", text(optimize, R.id.betting_bonus_optimize_pass_type));
        assertTrue(withText(optimize.getWindow().getDecorView(), "计划金额").isShown());
        assertEquals("合计：4注8元", text(optimize, R.id.betting_bonus_optimize_result));
        // Two units of 2.10 x 3.00 at 65%: 2 x 2 x 2.10 x 3.00 x 0.65.
        ViewGroup rows = optimize.findViewById(R.id.sport_betting_optimize_bonus_list);
        // A Beijing single match is named by its number in the issue.
        String plan = text(rows.getChildAt(0), R.id.betting_bonus_optimize_cell_content);
        assertTrue(plan, plan.startsWith("第1场 横滨"));
        assertEquals("16.38元", text(rows.getChildAt(0), R.id.betting_bonus_optimize_cell_total_prize));
        optimize.findViewById(R.id.sport_betting_optimize_bonus_submit).performClick();
        JsonObject scheme = BettingTestSupport.awaitOrder();
        assertEquals(LotteryType.Bjdc.getId(), scheme.get("lotteryType").getAsInt());
        assertEquals(8, scheme.getAsJsonObject("bonusOptimize").get("cost").getAsInt());
        assertEquals("0_1|2;1_1|2", scheme.getAsJsonObject("bonusOptimize").get("contents").getAsString());
        assertEquals(0, new BigDecimal(92).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    /** Raising a row's multiple binds the list again; each row still holds one keypad. */
    @Test
    public void optimisedRowHoldsOneKeypad() throws Exception {
        pickAndConfirm(LotteryType.Bjdc, 0, 1, 4);
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);
        ((TextView) page.findViewById(R.id.betting_edit_text_multiple)).setText("2");
        BettingTestSupport.idle();
        page.findViewById(R.id.betting_sports_button_bonus_optimize).performClick();
        SingleFragmentActivity optimize = next(page, SingleFragmentActivity.class);
        ViewGroup rows = optimize.findViewById(R.id.sport_betting_optimize_bonus_list);
        rows.getChildAt(0).findViewById(R.id.betting_bonus_optimize_cell_units_add).performClick();
        BettingTestSupport.idle();
        assertEquals("合计：5注10元", text(optimize, R.id.betting_bonus_optimize_result));
        ViewGroup keypad = rows.getChildAt(0).findViewById(R.id.betting_bonus_optimize_options_keyboard_container);
        assertEquals(1, keypad.getChildCount());
    }

    private static void tapPass(Activity page, int grid, String name) throws Exception {
        ViewGroup buttons = page.findViewById(grid);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(name)) {
                buttons.getChildAt(i).performClick();
            }
        }
        BettingTestSupport.idle();
    }

    /**
     * Three Beijing single wins: the free passes add up (3x1 + 2x1), a free pass toggles off but not the
     * last one, a combined pass replaces them (3x4 = 3x1 + three 2x1), and a dan keeps only the bets with it.
     */
    @Test
    public void passTypesAndDansSetTheBets() throws Exception {
        pickAndConfirm(LotteryType.Bjdc, 0, 3, 6);
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);
        int free = R.id.betting_sports_dialog_pass_mode_multiple_pass_types;
        assertEquals("共1注，2元", text(page, R.id.betting_sports_summary));
        // The pass type shown is tapped where it shows, as a finger does.
        View passType = ApiTestSupport.find(page.getWindow().getDecorView(),
                v -> v.isShown() && v instanceof TextView && "3串1".equals(((TextView) v).getText().toString()));
        while (!passType.hasOnClickListeners()) {
            passType = (View) passType.getParent();
        }
        passType.performClick();
        BettingTestSupport.idle();
        // Each row of passes is headed by its kind.
        assertTrue(withText(page.getWindow().getDecorView(), "自由过关").isShown());
        assertTrue(withText(page.getWindow().getDecorView(), "组合过关").isShown());

        tapPass(page, free, "2串1");
        assertEquals("共4注，8元", text(page, R.id.betting_sports_summary));
        tapPass(page, free, "3串1");
        assertEquals("共3注，6元", text(page, R.id.betting_sports_summary));
        tapPass(page, free, "2串1");
        assertEquals("至少选择一种过关方式", ShadowToast.getTextOfLatestToast());
        assertEquals("共3注，6元", text(page, R.id.betting_sports_summary));
        tapPass(page, R.id.betting_sports_dialog_pass_mode_normal_pass_types, "3串4");
        assertEquals("共4注，8元", text(page, R.id.betting_sports_summary));

        tapPass(page, free, "2串1");
        page.findViewById(R.id.betting_sports_item_dan).performClick();
        BettingTestSupport.idle();
        assertEquals("共2注，4元", text(page, R.id.betting_sports_summary));
    }

    /** The header's filter lists the lottery's leagues with their match counts; leaving one out reloads the list without it. */
    @Test
    public void leagueFilterLeavesOutALeague() throws Exception {
        open(LotteryType.Jczq);
        assertNotNull(withText(activity.getWindow().getDecorView(), "曼联"));
        activity.findViewById(R.id.sports_betting_match_type_filter).performClick();
        Intent filterIntent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        SingleFragmentActivity filter = next(activity, SingleFragmentActivity.class);
        assertTrue(withText(filter.getWindow().getDecorView(), "<").hasOnClickListeners());
        View league = withText(filter.getWindow().getDecorView(), "英超");
        View row = (View) league.getParent();
        assertEquals("2", text(row, R.id.betting_sports_match_filter_option_item_count));
        // The row's look follows its choice.
        Object chosen = row.getBackground().getCurrent();
        row.performClick();
        assertNotSame(chosen, row.getBackground().getCurrent());
        withText(filter.getWindow().getDecorView(), "确定").performClick();
        shadowOf(activity).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        BettingTestSupport.idle();

        assertNull(withText(activity.getWindow().getDecorView(), "曼联"));
        assertNotNull(withText(activity.getWindow().getDecorView(), "皇马"));
    }

    /** Basketball's filter offers no five-league shortcut, which only Jczq's filter has. */
    @Test
    public void basketballFilterHasNoFiveLeagues() throws Exception {
        open(LotteryType.Jclq);
        activity.findViewById(R.id.sports_betting_match_type_filter).performClick();
        SingleFragmentActivity filter = next(activity, SingleFragmentActivity.class);
        assertTrue(withText(filter.getWindow().getDecorView(), "确定").isShown());
        assertFalse(withText(filter.getWindow().getDecorView(), "五大联赛").isShown());
    }

    /** Tapping a match's teams opens the analysis of that match, not of another one with its scheduleId, in the league its row names. */
    @Test
    public void matchOpensItsOwnAnalysis() throws Exception {
        open(LotteryType.Jczq);
        View team = withText(activity.getWindow().getDecorView(), "皇马");
        while (!team.hasOnClickListeners()) {
            team = (View) team.getParent();
        }
        team.performClick();
        // The row's number, league and sale time, one a line.
        View info = ApiTestSupport.find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("周三002\n"));
        String league = ((TextView) info).getText().toString().split("\n")[1];
        Activity analysis = MatchTestSupport.open(AnalysisActivity.class, shadowOf(activity).getNextStartedActivity());
        ApiTestSupport.pump(() -> MatchTestSupport.shows(analysis, "皇马") && MatchTestSupport.shows(analysis, "巴萨"));
        assertTrue(league, MatchTestSupport.texts(analysis).stream().anyMatch(text -> text.startsWith(league + " ")));
    }

    /** The goals tab: 8 cells a match (0..7+ goals); no goal in both of two matches (odds 9) is one 2x1 bet. */
    @Test
    public void goalsTabPicksAreConfirmed() throws Exception {
        pickOnTab(LotteryType.Jczq, JczqBettingCategory.Goals.getId(), 0, 8);
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);

        assertEquals("共1注，2元", text(page, R.id.betting_sports_summary));
        assertTrue(text(page, R.id.betting_sports_prize_rough_estimate_info).contains("162.00"));
    }

    /** The half/full tab: 9 cells a match; win-win of two matches (odds 3) is one 2x1 bet. */
    @Test
    public void halfFullTabPicksAreConfirmed() throws Exception {
        pickOnTab(LotteryType.Jczq, JczqBettingCategory.HfToto.getId(), 0, 9);
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);

        assertEquals("共1注，2元", text(page, R.id.betting_sports_summary));
        assertTrue(text(page, R.id.betting_sports_prize_rough_estimate_info).contains("18.00"));
    }

    /** Single-match tab: the first match sells a single bet, so its home win alone is bought as one bet. */
    @Test
    public void singleMatchTabBuysOneMatch() throws Exception {
        pickOnTab(LotteryType.Jczq, JczqBettingCategory.Single.getId(), 0);
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);

        assertEquals("共1注，2元", text(page, R.id.betting_sports_summary));
        // The row's own multiple says what it is.
        assertTrue(withText(page.getWindow().getDecorView(), "倍").isShown());
        page.findViewById(R.id.betting_self_buy).performClick();
        assertEquals("[\"P1_1\"]", BettingTestSupport.awaitOrder().get("passModes").toString());
    }

    /** Basketball's single-match tab: the handicap home win of match 1 (1.75) alone is one bet, bought as a single. */
    @Test
    public void basketballSingleMatchTabBuysOneMatch() throws Exception {
        pickOnTab(LotteryType.Jclq, JclqBettingCategory.Single.getId(), 0);
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);

        assertEquals("共1注，2元", text(page, R.id.betting_sports_summary));
        String prize = text(page, R.id.betting_sports_prize_rough_estimate_info);
        assertTrue(prize, prize.contains("3.50"));
        page.findViewById(R.id.betting_self_buy).performClick();
        assertEquals("[\"P1_1\"]", BettingTestSupport.awaitOrder().get("passModes").toString());
    }

    /**
     * The mixed tab's "more" cell opens the match's popup of all its play types, its score block on
     * screen; the half/full lose-lose picked there (6.50) and the home win of match 2 (1.90) make one
     * 2x1 bet.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mixedTabPopupAddsAnOption() throws Exception {
        open(LotteryType.Jczq, JczqBettingCategory.MinPass.getId());
        withText(activity.getWindow().getDecorView(), "更多").performClick();
        BettingTestSupport.idle();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(popup, "1:0\n7.50").getGlobalVisibleRect(new Rect()));
        // A score cell holds three-digit odds and a space beside them: in the app's font (digits
        // 0.56 em, the point 0.26 em, a space 0.25 em) "150.00 " takes 3.32 em.
        TextView cell = (TextView) withText(popup, "2:4\n150.00");
        assertTrue(cell.getWidth() + "px", cell.getWidth() >= 3.32f * cell.getTextSize());
        withText(popup, "负负  6.50").performClick();
        withText(popup, "确定").performClick();
        BettingTestSupport.idle();
        // 7 cells a match: win/draw/lose, the handicap ones, "more".
        options(activity.getWindow().getDecorView(), new ArrayList<>()).get(7).performClick();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);

        assertEquals("共1注，2元", text(page, R.id.betting_sports_summary));
        assertTrue(text(page, R.id.betting_sports_prize_rough_estimate_info).contains("24.70"));
    }

    /** The score tab: each match's cell opens its score popup; 1:0 in two matches (odds 7.50) is one 2x1 bet. */
    @Test
    public void scoreTabPicksAreConfirmed() throws Exception {
        open(LotteryType.Jczq, JczqBettingCategory.Score.getId());
        for (int match = 0; match < 2; match++) {
            options(activity.getWindow().getDecorView(), new ArrayList<>()).get(match).performClick();
            BettingTestSupport.idle();
            View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            withText(popup, "1:0\n7.50").performClick();
            withText(popup, "确定").performClick();
            BettingTestSupport.idle();
        }
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
        BettingConfirmActivity page = next(activity, BettingConfirmActivity.class);

        assertEquals("共1注，2元", text(page, R.id.betting_sports_summary));
        assertTrue(text(page, R.id.betting_sports_prize_rough_estimate_info).contains("112.50"));
    }
}
