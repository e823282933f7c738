/*
 * Drives the recommend screens through a full pay flow against the API server that
 * RecommendTestSupport starts. A tap on a recommendation opens a pay dialog, and choosing the
 * balance option and confirming debits the signed-in user. The row then shows the pick and a
 * detail intent is recorded. The user record from the server's store is held in a field, so
 * balance checks read the same object the server debits. A short balance leads to a top-up offer
 * instead, and the last case reaches the same flow from one lottery type's records screen.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.classic.phone.app.NavigationIntents;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.recommend.views.RecommendHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import stubs.api.Store;

/** Paying to view a recommendation from the recommend tab's list, and from the records of one lottery type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2600dp")
public class RecommendPayTest {
    /**
     * Read after each flow, since the server changes this balance when a payment goes through;
     * tooLittleMoneyAsksForATopUp lowers it before the screen opens.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        RecommendTestSupport.start("demo1");
        // Looked up only after start, which seeds the users and signs demo1 in.
        user = RecommendTestSupport.store().findUser("demo1");
    }

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    @Test
    public void payingTakesTheFeeShowsThePickAndOpensTheDetail() throws Exception {
        Activity activity = RecommendTestSupport.open(RecommendHomeFragment.class, null);
        View root = activity.getWindow().getDecorView();

        RecommendTestSupport.tap(root, "阿森纳主场不败");
        RecommendTestSupport.tapInDialog("余额支付  8元");
        RecommendTestSupport.tapInDialog("确认支付");

        RecommendTestSupport.waitForText(root, "阿森纳 VS 切尔西 主胜@2.10");
        // 92.00 is what remains once the 8元 fee shown in the dialog has been taken.
        assertEquals(new BigDecimal("92.00"), user.balance);
        // The IntentFactory records the detail call as an Intent whose action is the method's name
        // and whose args extra lists the arguments it received.
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("newRecommendDetailIntent", detail.getAction());
        assertEquals("[9001, null]", detail.getStringExtra("args"));
    }

    @Test
    public void tooLittleMoneyAsksForATopUp() throws Exception {
        // Set below the 8元 price before the screen opens, so the dialog offers a top-up instead of
        // a confirm.
        user.balance = new BigDecimal("3.00");
        Activity activity = RecommendTestSupport.open(RecommendHomeFragment.class, null);
        View root = activity.getWindow().getDecorView();

        RecommendTestSupport.tap(root, "阿森纳主场不败");
        RecommendTestSupport.tapInDialog("余额支付  8元");

        RecommendTestSupport.tapInDialog("去充值");
        assertEquals("newRechargeIntent", Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        // Unchanged, because going to top up charges nothing.
        assertEquals(new BigDecimal("3.00"), user.balance);
    }

    @Test
    public void recordsOfOneLotteryTypeSellAPaidOne() throws Exception {
        // As the "RecommendPaidPromotion" route opens it.
        Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class,
                new NavigationIntents().newPaidPromotionIntent(RecommendLotteryType.Jczq)).setup().get();
        View root = activity.getWindow().getDecorView();
        View row = RecommendTestSupport.waitForText(root, "阿森纳主场不败");
        // Climbs to the view that is a direct child of the list, so the later text checks and taps
        // stay inside this one record.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        RecommendTestSupport.waitForText(row, "推荐 : 购买后可见"); // unpaid: the server's hint, not the pick

        RecommendTestSupport.tap(row, "查看详情");
        RecommendTestSupport.tapInDialog("余额支付  8元");
        RecommendTestSupport.tapInDialog("确认支付");

        // The detail opens only after the payment reply returns, so this waits with peek, which
        // leaves the intent for the next line to take.
        RecommendTestSupport.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("newRecommendDetailIntent", Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(new BigDecimal("92.00"), user.balance);
    }
}
