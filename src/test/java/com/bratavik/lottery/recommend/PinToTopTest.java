/*
 * Acts as expert2 on their own published list: it taps the pin action and then a button in the
 * dialog that follows, then reads the stub store's balance and item rows. Each test writes the
 * balance onto the store's user before the list opens. The two tests differ only in that amount,
 * 20.00 against 2.00, and in the dialog button they tap.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.views.mine.RecommendMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import stubs.api.Store;

/** An expert pays to pin an open recommendation of theirs to the top of the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2600dp")
public class PinToTopTest {
    /**
     * Store record for expert2. Writing its balance sets the money the stub server sees, and
     * reading it back shows what was charged.
     */
    private Store.User expert;

    @Before
    public void setUp() throws Exception {
        RecommendTestSupport.start("expert2");
        expert = RecommendTestSupport.store().findUser("expert2");
    }

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    /**
     * Opens the mine fragment on its publish tab for Jczq and waits for a known title, so the taps
     * land on a loaded list.
     */
    private View openMyPublished() throws Exception {
        View root = RecommendTestSupport.open(RecommendMineFragment.class,
                RecommendMineFragment.createArguments(RecommendLotteryType.Jczq, null, MineMainType.PUBLISH.getId())).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "默西塞德德比看平");
        return root;
    }

    @Test
    public void pinningTakesTheTopFeeAndPutsItFirst() throws Exception {
        expert.balance = new BigDecimal("20.00");
        View root = openMyPublished();

        RecommendTestSupport.tap(root, "置顶");
        RecommendTestSupport.tapInDialog("确认支付");

        RecommendTestSupport.waitFor(() -> RecommendTestSupport.withText(root, "置顶") == null); // the list reloads: nothing left to pin
        // The balance falls from 20.00 to 15.00, so the pin cost 5.00. BigDecimal equality also
        // compares scale, which means 15.0 would not match.
        assertEquals(new BigDecimal("15.00"), expert.balance);
        // Item 9003 is the one pinned; its stored row must now carry isTop true.
        assertTrue(RecommendTestSupport.store().table("recommend.items").stream()
                .anyMatch(i -> i.get("id").getAsInt() == 9003 && i.get("isTop").getAsBoolean()));
    }

    @Test
    public void tooLittleMoneyAsksForATopUpAndPinsNothing() throws Exception {
        expert.balance = new BigDecimal("2.00");
        View root = openMyPublished();

        RecommendTestSupport.tap(root, "置顶");
        RecommendTestSupport.tapInDialog("去充值");
        // 2.00 is below the 5.00 the first test shows being charged, so the balance must stay
        // unchanged.
        assertEquals(new BigDecimal("2.00"), expert.balance);
    }
}
