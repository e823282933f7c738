package com.bratavik.lottery.betting.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.lottery.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.views.LotteryDetailsActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.match.views.score.SchemeScoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.api.ApiServer;

/** The details of bought sports schemes as the records open them, down to the single bets the scheme is printed as. */
@RunWith(RobolectricTestRunner.class)
public class SportsSchemeDetailsTest {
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

    private static List<View> texts(View view, String prefix, List<View> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), prefix, found);
        }
        return found;
    }

    /** Buys the scheme, opens its details as the records do and, from its content, the page of its single bets. */
    private ListView openBets(SchemeCreateRequest.BaseSchemeContent scheme, String button) throws Exception {
        Integer schemeId = ApiTestSupport.await(SchemeCreateRequest.create().setParams(new SchemeCreateRequest.Params(0, null, scheme, null)).asBodyObservable());
        LotteryDetailsActivity activity = Robolectric.buildActivity(LotteryDetailsActivity.class, LotteryDetailsActivity.createIntent(schemeId)).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        ExpandableListView list = activity.findViewById(R.id.core_list_content);
        View content = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        texts(content, button, new ArrayList<>()).get(0).performClick();
        BettingTestSupport.idle();
        SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        return page.findViewById(R.id.core_list_content);
    }

    private static String row(ListView list, int position) {
        List<View> texts = texts(list.getAdapter().getView(position, null, list), "", new ArrayList<>());
        StringBuilder row = new StringBuilder();
        texts.forEach(text -> row.append(((TextView) text).getText()).append(' '));
        return row.toString();
    }

    /** Home win of 001, win or draw of 002, away win of 003 in 2x1: five single bets of two matches. */
    @Test
    public void jczqSchemeShowsItsSingleBets() throws Exception {
        SchemeCreateRequest.SportsSchemeContent scheme = new SchemeCreateRequest.SportsSchemeContent(LotteryType.Jczq.getId(), 5, 10, 0, 1,
                new String[]{"P2_1"}, ItemList.of(new SchemeCreateRequest.SportsContent(1001, "0#0", false),
                new SchemeCreateRequest.SportsContent(1002, "0,1#0", false), new SchemeCreateRequest.SportsContent(1003, "2#0", false)), null);
        ListView bets = openBets(scheme, "查看出票明细");

        assertEquals(5, bets.getAdapter().getCount());
        String last = row(bets, 4);
        assertTrue(last, last.contains("2串1 1倍") && last.contains("周三002  平(3.20)") && last.contains("周三003  负(3.70)"));
    }

    /** A Jj scheme's details offer its live score, which opens the scheme's score screen. */
    @Test
    public void jczqSchemeOpensItsLiveScore() throws Exception {
        Integer schemeId = ApiTestSupport.await(SchemeCreateRequest.create().setParams(new SchemeCreateRequest.Params(0, null,
                new SchemeCreateRequest.SportsSchemeContent(LotteryType.Jczq.getId(), 1, 2, 0, 1, new String[]{"P2_1"},
                        ItemList.of(new SchemeCreateRequest.SportsContent(1001, "0#0", false),
                                new SchemeCreateRequest.SportsContent(1002, "0#0", false)), null), null)).asBodyObservable());
        LotteryDetailsActivity activity = Robolectric.buildActivity(LotteryDetailsActivity.class, LotteryDetailsActivity.createIntent(schemeId)).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        texts(activity.getWindow().getDecorView(), "查看方案比分", new ArrayList<>()).get(0).performClick();
        assertEquals(SchemeScoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Toto9 with ten matches picked, the first a dan: nine bets, each leaving out one of the other nine. */
    @Test
    public void toto9SchemeShowsItsSingleBets() throws Exception {
        ListView bets = openBets(new SchemeCreateRequest.TraditionSportsSchemeContent(LotteryType.Toto9.getId(), 18, 1, 25001,
                "0#_0_0_0_0_0_0_0_0_1_*_*_*_*"), "查看投注明细");

        assertEquals(9, bets.getAdapter().getCount());
        assertTrue(row(bets, 0).contains("3,3,3,3,3,3,3,3,3,*,*,*,*,*"));
        assertTrue(row(bets, 8).contains("3,*,3,3,3,3,3,3,3,1,*,*,*,*"));
    }

    /** A champion bet on two teams: the details list the teams with their cost, the bets page one bet a team. */
    @Test
    public void championSchemeShowsItsTeams() throws Exception {
        ListView bets = openBets(new SchemeCreateRequest.JcRankSchemeContent(LotteryType.JcRank.getId(), 4, 2601, 1,
                Arrays.asList("t1", "t3")), "查看");

        assertEquals(2, bets.getAdapter().getCount());
        assertTrue(row(bets, 1), row(bets, 1).contains("阿根廷") && row(bets, 1).contains("5.50"));
    }
}
