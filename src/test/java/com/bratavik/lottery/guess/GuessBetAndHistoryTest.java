/*
 * Places guess bets through the home's bet slip and follows them into the history and bean-record
 * screens. The server store's user is read and written directly to set balances and measure cost.
 * Each test opens GuessMainFragment, makes picks, may adjust the pass-type dialog, then submits
 * and confirms through dialogs that GuessScreens finds by tag. Screens the flow starts are built
 * from the shadow's next started Intent. Several checks require a ColorUtils contrast of at least
 * 4.5 between a text colour and its background.
 */
package com.bratavik.lottery.guess;

import static com.bratavik.lottery.core.ApiTestSupport.pump;
import static com.bratavik.lottery.guess.GuessScreens.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.guess.helpers.GuessBettingUtil;
import com.bratavik.lottery.guess.views.GuessBeanDetailFragment;
import com.bratavik.lottery.guess.views.GuessBettingDetailActivity;
import com.bratavik.lottery.guess.views.GuessMainFragment;
import com.bratavik.lottery.guess.views.GuessStoreFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;
import stubs.api.Store;

/** A guess bet placed on the home's bet slip and paid in beans, then the user's guesses and bean records as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class GuessBetAndHistoryTest {

    /**
     * The logged-in user's record in the server store. Tests set its bean balance and read it
     * after paying, because the server charges this same object.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        GuessScreens.startLoggedIn();
        user = ApiServer.store().findUser("demo1");
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /** The home with a win picked in each of two matches (a 2x1 slip); returns the submit bar's button. */
    private static View pickTwoWins(FragmentActivity home) throws InterruptedException {
        // Waits for a known match, so the win buttons exist before they are collected.
        pump(() -> shows(home, "曼联"));
        List<View> wins = new ArrayList<>();
        // collect gathers every view with the win id in tree order. Indexes 0 and 1 are wins in
        // two different matches, which makes the slip a 2串1.
        GuessScreens.collect(home.getWindow().getDecorView(), R.id.lottery_guess_betting_option_spf_win, wins);
        wins.get(0).performClick();
        wins.get(1).performClick();
        View submit = home.findViewById(R.id.lottery_guess_submit);
        // The submit bar shows only once picks are on the slip.
        pump(submit::isShown);
        return submit;
    }

    private static FragmentActivity openHome() {
        return Robolectric.buildActivity(SingleFragmentActivity.class, SingleFragmentActivity.newIntent(
                "竞猜", false, false, false, GuessMainFragment.class, null)).setup().get();
    }

    @Test
    public void aBetPlacedOnTheHomeCostsBeansAndShowsInMyGuesses() throws Exception {
        // The balance is fixed, so the cost can be worked out as before minus after, whatever the
        // store started with.
        user.bean = 5000;
        long before = user.bean;
        FragmentActivity home = openHome();
        View submit = pickTwoWins(home);
        // The slip's pass-type dialog: ten times more, then closed.
        home.findViewById(R.id.lottery_guess_betting_pass_type).performClick();
        // The returned button is not used; the call comes before the dialog fragment is looked up
        // by the same tag.
        GuessScreens.dialogButton(home, "DialogTypeBettingPassType");
        DialogFragment slip = GuessScreens.find(home.getSupportFragmentManager(), "DialogTypeBettingPassType");
        // One tap on add takes the multiple to 11, which is why the cost below is
        // calculateAmount(1, 11).
        slip.getView().findViewById(R.id.lottery_guess_dialog_add).performClick();
        slip.dismiss();
        submit.performClick();
        GuessScreens.dialogButton(home, "DialogTypePayConfirm").performClick();

        View succeeded = GuessScreens.dialogButton(home, "DialogTypeSucceedBetting");
        assertTrue(GuessScreens.contains(succeeded.getRootView(), "竞猜成功"));
        succeeded.performClick();
        // The cost is read from the server store, so it is what was actually charged and not what
        // the screen showed.
        long cost = before - user.bean;
        assertEquals(GuessBettingUtil.calculateAmount(1, 11), cost);
        // Tapping the success button started the history screen; its Intent is taken from the
        // shadow.
        Activity history = Robolectric.buildActivity(GuessBettingDetailActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        pump(() -> shows(history, "投入" + cost + "彩豆"));
        assertTrue(shows(history, "2串1"));
        // The picks by name: in the row, and each with its odds in its 详情.
        assertTrue(shows(history, "竞猜内容：曼联 胜，巴萨 胜"));
        history.findViewById(R.id.lottery_guess_content_click).performClick();
        // The odds appear only after the row's content is tapped. 1.85 and 2.10 are the odds of
        // the two picked wins.
        pump(() -> shows(history, "胜 1.85") && shows(history, "胜 2.10"));

        // The bean records (the app's bean-records route) list the spending, its title readable on its row.
        Activity beans = Robolectric.buildActivity(SingleFragmentActivity.class, SingleFragmentActivity.newIntent(
                "彩豆明细", false, true, false, GuessBeanDetailFragment.class, null)).setup().get();
        pump(() -> shows(beans, "竞猜投注") && shows(beans, "-" + cost));
        TextView title = beans.findViewById(R.id.lottery_guess_diamond_detail_title);
        // The cast requires the row background to be a plain ColorDrawable; its colour is then
        // checked against the title's text colour.
        int row = ((ColorDrawable) beans.findViewById(R.id.lottery_guess_diamond_detail_container).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), row) >= 4.5);
    }

    @Test
    public void theBasketballSlipNamesItsPicksOnPassTypesThatReadAndMyGuessesListsThem() throws Exception {
        user.bean = 5000;
        FragmentActivity home = openHome();
        pump(() -> shows(home, "曼联"));
        home.findViewById(R.id.lottery_guess_toolbar_tab_basketball).performClick();
        // Requiring 曼联 to disappear as well as 湖人 to appear proves the list was replaced, not just
        // extended.
        pump(() -> shows(home, "湖人") && !shows(home, "曼联"));
        List<View> wins = new ArrayList<>();
        List<View> losses = new ArrayList<>();
        GuessScreens.collect(home.getWindow().getDecorView(), R.id.lottery_guess_betting_option_spf_win, wins);
        GuessScreens.collect(home.getWindow().getDecorView(), R.id.lottery_guess_betting_option_spf_lose, losses);
        wins.get(0).performClick();
        // A win on the first match and a loss on the second, so the slip must show both the 主胜 and
        // 主负 labels.
        losses.get(1).performClick();
        home.findViewById(R.id.lottery_guess_betting_pass_type).performClick();
        GuessScreens.dialogButton(home, "DialogTypeBettingPassType");
        View slip = GuessScreens.find(home.getSupportFragmentManager(), "DialogTypeBettingPassType").getView();
        pump(() -> GuessScreens.contains(slip, "湖人"));
        assertTrue(GuessScreens.contains(slip, "主胜 1.70") && GuessScreens.contains(slip, "主负 2.50"));
        // 单关 (not picked) and 2串1 (picked) read on their fills.
        for (int id : new int[]{R.id.lottery_guess_dialog_betting_single, R.id.lottery_guess_dialog_betting_2x1}) {
            TextView type = slip.findViewById(id);
            // getCurrent gives the drawable for the view's present state, so the picked and the
            // unpicked type are each checked on their own fill.
            int fill = ((GradientDrawable) type.getBackground().getCurrent()).getColor().getDefaultColor();
            assertTrue(type.getText() + " reads", ColorUtils.calculateContrast(type.getCurrentTextColor(), fill) >= 4.5);
        }
        // 单关 added to 2串1 (300 beans): 我的竞猜 lists both, its picks readable on their chips.
        slip.findViewById(R.id.lottery_guess_dialog_betting_single).performClick();
        GuessScreens.find(home.getSupportFragmentManager(), "DialogTypeBettingPassType").dismiss();
        home.findViewById(R.id.lottery_guess_submit).performClick();
        GuessScreens.dialogButton(home, "DialogTypePayConfirm").performClick();
        GuessScreens.dialogButton(home, "DialogTypeSucceedBetting").performClick();
        Activity history = Robolectric.buildActivity(GuessBettingDetailActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        pump(() -> shows(history, "投入300彩豆"));
        assertTrue(shows(history, "单关") && shows(history, "2串1"));
        history.findViewById(R.id.lottery_guess_content_click).performClick();
        pump(() -> shows(history, "主胜 1.70"));
        // The first child of the first item in the pick container is the pick chip. Its background
        // is a bitmap, so its centre pixel stands for the chip's colour.
        TextView pick = (TextView) ((ViewGroup) ((ViewGroup) history.findViewById(R.id.lottery_guess_my_guess_item_container)).getChildAt(0)).getChildAt(0);
        Bitmap chip = ((BitmapDrawable) pick.getBackground()).getBitmap();
        assertTrue(ColorUtils.calculateContrast(pick.getCurrentTextColor(), chip.getPixel(chip.getWidth() / 2, chip.getHeight() / 2)) >= 4.5);
    }

    @Test
    public void theSlipForecastsTheWinInBeans() throws Exception {
        FragmentActivity home = openHome();
        pickTwoWins(home);
        // A 2x1 of the two wins (odds 1.85 and 2.1) at 100 beans pays 1.85 x 2.1 x 100 beans.
        android.widget.TextView forecast = home.findViewById(R.id.lottery_guess_add_forecast_bonus);
        pump(() -> forecast.getText().toString().startsWith("猜对可赢"));
        // Confirms the default stake of 100 before the forecast is read; 1.85 × 2.1 × 100 = 388.5,
        // which the text shows as 389.
        assertEquals("100", ((android.widget.TextView) home.findViewById(R.id.lottery_guess_betting_amount_txt)).getText().toString());
        assertEquals("猜对可赢: 389彩豆", forecast.getText().toString());
    }

    @Test
    public void theSlipsMultipleClearedToItsSuffixCountsOnce() throws Exception {
        FragmentActivity home = openHome();
        pickTwoWins(home);
        home.findViewById(R.id.lottery_guess_betting_pass_type).performClick();
        GuessScreens.dialogButton(home, "DialogTypeBettingPassType");
        View slip = GuessScreens.find(home.getSupportFragmentManager(), "DialogTypeBettingPassType").getView();
        slip.findViewById(R.id.lottery_guess_dialog_add).performClick();
        TextView amount = slip.findViewById(R.id.lottery_guess_betting_amount_txt);
        // After one tap on add, the slip's amount equals calculateAmount(1, 11), so the multiple
        // field holds 11倍.
        assertEquals(String.valueOf(GuessBettingUtil.calculateAmount(1, 11)), amount.getText().toString());
        // The digits of "11倍" deleted, the suffix alone left: one time.
        ((TextView) slip.findViewById(R.id.lottery_guess_dialog_multiple)).setText("倍");
        // With no digits left, the amount drops to the one-time value, calculateAmount(1, 1),
        // instead of keeping the value for 11.
        assertEquals(String.valueOf(GuessBettingUtil.calculateAmount(1, 1)), amount.getText().toString());
    }

    @Test
    public void aBetBeyondTheBeansOffersTheStoreAndCostsNothing() throws Exception {
        // 50 beans is below the slip's 100-bean stake, so the payment cannot go through.
        user.bean = 50;
        FragmentActivity home = openHome();
        pickTwoWins(home).performClick();
        GuessScreens.dialogButton(home, "DialogTypePayConfirm").performClick();
        // The recharge dialog appears in place of a success dialog, and its button leads to the
        // store.
        GuessScreens.dialogButton(home, "DialogTypeRechargeBean").performClick();
        // The unchanged balance shows the failed bet charged nothing.
        assertEquals(50, user.bean);
        // The started Intent names its fragment class under the BaseFragmentActivity_FRAGMENT_NAME
        // extra, which identifies the store page.
        assertEquals(GuessStoreFragment.class.getName(), org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()
                .getStringExtra("BaseFragmentActivity_FRAGMENT_NAME"));
    }
}
