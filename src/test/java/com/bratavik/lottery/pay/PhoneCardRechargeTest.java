/*
 * Checks the phone-card recharge screen against the stub API server. setUp starts the API support,
 * logs demo1 in by awaiting the login request, takes the stored user and builds the activity.
 * Tests fill the card number and password, submit, and compare the stored balance with the value
 * read before. waitForToast pumps the main looper until the expected toast shows or ten seconds
 * pass.
 */
package com.bratavik.lottery.pay;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.pay.phonecard.R;
import com.bratavik.lottery.pay.phonecard.views.RechargeByPhoneCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubs.api.ApiServer;
import stubs.api.Store;

/** Recharging the cash balance with a phone card, as a logged-in user on the recharge screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCardRechargeTest {

    private Store.User user;
    private RechargeByPhoneCardActivity screen;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        user = ApiServer.store().findUser("demo1");
        screen = Robolectric.buildActivity(RechargeByPhoneCardActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /**
     * Fills both fields and presses submit in one step; the screen checks the input before sending
     * anything.
     */
    private void enter(String number, String password) {
        ((EditText) screen.findViewById(R.id.recharge_phone_card_et_card_num)).setText(number);
        ((EditText) screen.findViewById(R.id.recharge_phone_card_et_card_pwd)).setText(password);
        screen.findViewById(R.id.pay_phone_card_submit).performClick();
    }

    /**
     * Polls for up to 10000 ms, running queued main-looper work between 10 ms sleeps so responses
     * posted back to the main thread get handled; the final assert reports the last toast if time
     * ran out.
     */
    private void waitForToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMobileCardOfFiftyIsCreditedAtNinetySixPercent() throws Exception {
        BigDecimal before = user.balance;
        // The mobile card type is preselected, so the test chooses no type.
        assertEquals(R.id.recharge_phone_card_rd_card_type_cm,
                ((RadioGroup) screen.findViewById(R.id.recharge_phone_card_rdg_card_type)).getCheckedRadioButtonId());

        // A 17-digit number and an 18-digit password pass the length checks.
        enter("12345678901234567", "123456789012345678");

        waitForToast("充值申请已提交");
        // A card of 50 credited at 96 percent adds 48, since 50 × 0.96 = 48; compareTo ignores
        // scale, so 48 and 48.00 compare equal.
        assertEquals(0, before.add(new BigDecimal("48")).compareTo(user.balance));
    }

    @Test
    public void aCardNumberOfTheWrongLengthIsRefusedBeforeSending() throws Exception {
        BigDecimal before = user.balance;
        // A 4-digit number fails the length check and is refused with a toast.
        enter("1234", "123456789012345678");

        assertEquals("充值卡卡号位数不正确", ShadowToast.getTextOfLatestToast());
        // Gives a request time to arrive and runs the looper, so an unchanged balance means
        // nothing was sent rather than that a reply was still pending.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(0, before.compareTo(user.balance));
    }
}
