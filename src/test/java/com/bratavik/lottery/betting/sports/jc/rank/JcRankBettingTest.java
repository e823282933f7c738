/*
 * Robolectric tests of champion (JcRank) betting against the stub server: the betting page loads
 * the issue on sale and its teams, tapped teams go to the confirm page, and a self buy sends the
 * order and takes its cost from the user's balance. Confirming with no team picked starts nothing
 * and shows a toast. setUp logs demo1 in with a balance of 100, and tearDown stops the API
 * support.
 */
package com.bratavik.lottery.betting.sports.jc.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.sports.jc.rank.views.JcRankBettingActivity;
import com.bratavik.lottery.betting.sports.jc.rank.widgets.JcRankOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.LoginRequest;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;

/** Champion bets as the lottery entry opens them: the issue on sale, teams, the confirm page and the purchase. */
@RunWith(RobolectricTestRunner.class)
public class JcRankBettingTest {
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

    /**
     * A depth-first collection in layout order, so the indexes of the found team cells follow
     * their order on screen.
     */
    private static List<View> find(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * One idle pass after setup lets the issue and its teams load before a test reads them.
     */
    private JcRankBettingActivity open() throws Exception {
        JcRankBettingActivity activity = Robolectric.buildActivity(JcRankBettingActivity.class, JcRankBettingActivity.newIntent()).setup().get();
        BettingTestSupport.idle();
        return activity;
    }

    /**
     * Throws a ClassCastException when the id names a view that is not a TextView.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Two teams of the issue on sale (odds 4.50 and 5.50): two bets, each paying 2 x its odds; bought. */
    @Test
    public void picksTwoTeamsAndBuys() throws Exception {
        JcRankBettingActivity activity = open();
        assertEquals("世界杯冠军", text(activity, R.id.betting_sports_jc_rank_options_issues_info));
        List<View> teams = find(activity.getWindow().getDecorView(), JcRankOptionView.class, new ArrayList<>());
        // Cells 0 and 2 are the first and third teams, which the order sends as t1 and t3.
        teams.get(0).performClick();
        teams.get(2).performClick();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
        // Confirm starts the page for a result, so it is built from the intent Robolectric
        // recorded.
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 8; i++) {
            BettingTestSupport.idle();
        }

        // Two bets at 2 yuan each make 4 yuan.
        assertEquals("共2注，4元", text(page, R.id.betting_sports_summary));
        // Each bet pays 2 x its odds: 2 x 4.50 = 9.00 and 2 x 5.50 = 11.00.
        assertTrue(text(page, R.id.betting_sports_prize_rough_estimate_info).contains("9.00~11.00"));
        page.findViewById(R.id.betting_self_buy).performClick();
        // Waits for the order the stub server receives and answers its scheme as JSON.
        JsonObject scheme = BettingTestSupport.awaitOrder();
        assertEquals(LotteryType.JcRank.getId(), scheme.get("lotteryType").getAsInt());
        assertEquals("[\"t1\",\"t3\"]", scheme.get("contents").toString());
        // compareTo ignores BigDecimal scale where equals would not; 100 - 4 leaves 96.
        assertEquals(0, new BigDecimal(96).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    @Test
    public void confirmWithoutATeamIsRefused() throws Exception {
        JcRankBettingActivity activity = open();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();

        // A null here means no confirm page was started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("您还没有选择任何队伍", ShadowToast.getTextOfLatestToast());
    }
}
