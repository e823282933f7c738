package com.bratavik.lottery.guess;

import static com.bratavik.lottery.guess.GuessScreens.pump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.guess.helpers.GuessBettingUtil;
import com.bratavik.lottery.guess.models.GuessSubmitContents;
import com.bratavik.lottery.guess.models.GuessSubmitRequestData;
import com.bratavik.lottery.guess.requests.GuessSubmitRequest;
import com.bratavik.lottery.guess.views.GuessBeanDetailFragment;
import com.bratavik.lottery.guess.views.GuessBettingDetailActivity;
import com.bratavik.android.ui.views.SingleFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;
import stubs.api.Store;

/** A guess bet paid in beans, then the user's guesses and bean records as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class GuessBetAndHistoryTest {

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

    private static GuessSubmitRequest bet(int multiple) {
        List<GuessSubmitContents> contents = Arrays.asList(new GuessSubmitContents(1001, "3#5", null),
                new GuessSubmitContents(1002, "3#5", null));
        int cost = GuessBettingUtil.calculateAmount(1, multiple);
        return GuessSubmitRequest.create().setRequestData(new GuessSubmitRequestData(null, false,
                new GuessSubmitRequestData.SchemeContent(5, 10011, multiple, cost, new String[]{"2*1"}, contents)));
    }

    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return contains(root, text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aBetCostsBeansAndShowsInMyGuesses() throws Exception {
        long before = user.bean;
        ApiTestSupport.await(bet(2).asBodyObservable());
        assertEquals(before - 200, user.bean);

        Activity history = Robolectric.buildActivity(GuessBettingDetailActivity.class,
                GuessBettingDetailActivity.newIntent(10011)).setup().get();
        pump(() -> shows(history, "投入200彩豆"));
        assertTrue(shows(history, "2串1"));

        // The bean records (the app's bean-records route) list the spending.
        Activity beans = Robolectric.buildActivity(SingleFragmentActivity.class, SingleFragmentActivity.newIntent(
                "彩豆明细", false, true, false, GuessBeanDetailFragment.class, null)).setup().get();
        pump(() -> shows(beans, "竞猜投注") && shows(beans, "-200"));
    }

    @Test
    public void aBetBeyondTheBeansIsRefusedWithTheRechargeCode() {
        long before = user.bean;
        try {
            ApiTestSupport.await(bet(1000).asBodyObservable());
            throw new AssertionError("the bet went through");
        } catch (ApiTestSupport.RequestFailed failed) {
            assertEquals(202, ((LotteryResponseError) failed.getCause()).getResultCode());
        }
        assertEquals(before, user.bean);
    }
}
