package com.bratavik.lottery.betting.digit.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bratavik.lottery.betting.digit.requests.SalesDataRequest;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;
import stubs.api.ApiServer;
import stubs.api.Store;
import java.math.BigDecimal;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.android.lottery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Pl3 as the lottery entry opens it: one number per place, then the confirm page is opened with the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitGeneralBettingTest {
    private DigitGeneralBettingActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
        // The first request activates the session and brings the basic data (betting settings), as at the app's start.
        ApiTestSupport.await(SalesDataRequest.create().setLotteryType(LotteryType.Pl3.getId()).asBodyObservable());
        Intent intent = DigitGeneralBettingActivity.createIntent2(LotteryType.Pl3.getId(), null);
        activity = Robolectric.buildActivity(DigitGeneralBettingActivity.class, intent).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    static List<GridView> grids(View view, List<GridView> found) {
        if (view instanceof GridView && view.isShown()) {
            found.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                grids(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void picksOneNumberPerPlaceAndConfirms() throws Exception {
        assertEquals(BettingConfirmActivity.class.getName(), pickAndConfirm().getComponent().getClassName());
    }

    private Intent pickAndConfirm() throws Exception {
        List<GridView> places = grids(activity.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(3, places.size());
        for (GridView place : places) {
            place.getAdapter().getView(5, null, place).performClick();
        }
        activity.findViewById(R.id.betting_options_confirm).performClick();
        idle();

        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Submit and pay: the confirmed pick is bought by a logged-in member; the stand-in keeps the order and takes the cost. */
    @Test
    public void paysTheConfirmedPick() throws Exception {
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        Store.User user = ApiServer.store().findUser("demo1");
        user.balance = new BigDecimal(100);
        Intent confirm = pickAndConfirm();
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, confirm).setup().get();
        idle();
        page.findViewById(R.id.betting_self_buy).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ApiServer.store().table("orders").isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }

        assertEquals(1, ApiServer.store().table("orders").size());
        assertEquals(0, new BigDecimal(98).compareTo(user.balance));
    }

    @Test
    public void confirmWithoutAPickIsRefused() throws Exception {
        activity.findViewById(R.id.betting_options_confirm).performClick();
        idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
