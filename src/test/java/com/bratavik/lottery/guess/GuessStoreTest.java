/*
 * Opens the guess store through IntentFactory's shop route, with demo1 signed in to the stub
 * server, and drives its buy buttons. Buying a bean pack is charged to the cash balance and
 * credits beans. Exchanging a phone-credit prize takes beans and shows the typed number in the
 * prize details. The stub store's user record is set before each flow and read afterwards, since
 * the server changes it.
 */
package com.bratavik.lottery.guess;

import static com.bratavik.lottery.core.ApiTestSupport.pump;
import static com.bratavik.lottery.guess.GuessScreens.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;
import stubs.api.Store;

/** The guess store as the app's store route opens it: bean packs and prizes from the server. */
@RunWith(RobolectricTestRunner.class)
public class GuessStoreTest {

    @Before
    public void setUp() throws Exception {
        GuessScreens.startLoggedIn();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void aBeanPackBoughtInTheStoreIsPaidInCashAndCreditsItsBeans() throws Exception {
        Store.User user = ApiServer.store().findUser("demo1");
        // A balance of 100 is enough for the pack; the bean count is saved so the credit can be
        // checked as a difference.
        user.balance = new BigDecimal("100");
        long beans = user.bean;
        // The store route, on the props tab.
        Intent intent = ServiceLocator.get(IntentFactory.class).newGuessShopIntent(0);
        FragmentActivity store = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        // Both the pack and its price must be on screen before the buttons are collected.
        pump(() -> shows(store, "1000彩豆") && shows(store, "10元"));
        assertTrue(shows(store, "奖品兑换截止"));

        List<View> buttons = new ArrayList<>();
        GuessScreens.collect(store.getWindow().getDecorView(), R.id.lottery_guess_store_list_item_buy, buttons);
        // In layout order, the first buy button belongs to the first list item.
        buttons.get(0).performClick();
        GuessScreens.dialogButton(store, "DialogTypeBuyPrize").performClick();
        // Called only to wait for the success dialog; its button is not pressed.
        GuessScreens.dialogButton(store, "DialogTypeSucceedBuyProp");
        // compareTo ignores scale, so 90 and 90.00 both pass where equals would not; the pack took
        // 10 of cash.
        assertEquals(0, new BigDecimal("90").compareTo(user.balance));
        // 1000 beans are added on top of the saved count.
        assertEquals(beans + 1000, user.bean);
    }
    @Test
    public void aPhoneCreditPrizeGoesToTheNumberTypedInTheExchangeForm() throws Exception {
        Store.User user = ApiServer.store().findUser("demo1");
        // 1500 beans, of which the exchange takes 1000, leaving the 500 awaited below.
        user.bean = 1500;
        // The store route, on the prizes tab.
        Intent intent = ServiceLocator.get(IntentFactory.class).newGuessShopIntent(1);
        FragmentActivity store = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        pump(() -> shows(store, "10元话费"));
        List<View> buttons = new ArrayList<>();
        GuessScreens.collect(store.getWindow().getDecorView(), R.id.lottery_guess_store_list_item_buy, buttons);
        buttons.get(0).performClick();
        // Waits for the exchange form dialog; the form's edit and submit views have their own ids,
        // not the common dialog's.
        GuessScreens.dialogButton(store, "DIALOG_TAG_EXCHANGE_TYPE");
        View form = GuessScreens.find(store.getSupportFragmentManager(), "DIALOG_TAG_EXCHANGE_TYPE").getView();
        ((android.widget.EditText) form.findViewById(R.id.guess_dialog_edit)).setText("13912345678");
        form.findViewById(R.id.guess_dialog_submit).performClick();
        // Waits on the server's record, because the exchange completes asynchronously.
        pump(() -> user.bean == 500);

        FragmentActivity prizes = Robolectric.buildActivity(SingleFragmentActivity.class, SingleFragmentActivity.newIntent(
                "我的奖品", false, true, false, com.bratavik.lottery.guess.views.GuessPrizeDetailFragment.class, null)).setup().get();
        // The row must join the prize with the entered number.
        pump(() -> shows(prizes, "10元话费 充值到13912345678"));
    }
}
