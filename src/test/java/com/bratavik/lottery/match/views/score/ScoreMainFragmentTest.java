package com.bratavik.lottery.match.views.score;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The score tab as the main screen opens it: its columns and the stand-in's matches. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMainFragmentTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void liveAndResultColumnsShowTheStandInsMatches() throws Exception {
        Activity activity = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Jczq.getId(), null));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城"));
        assertTrue(MatchTestSupport.shows(activity, "即时"));
        assertTrue(MatchTestSupport.shows(activity, "皇马"));
        assertFalse(MatchTestSupport.shows(activity, "完"));

        // The results column lists the finished matches of the latest match day, not those of an earlier one.
        MatchTestSupport.tap(activity, "赛果");
        ApiTestSupport.pump(() -> resultColumn(activity).contains("米兰"));
        assertFalse(resultColumn(activity).contains("利物浦"));
    }

    /** The texts of the board's results column (the live column beside it lists other matches). */
    private static java.util.List<String> resultColumn(Activity activity) {
        for (android.support.v4.app.Fragment board : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : board.getChildFragmentManager().getFragments()) {
                if (page instanceof ResultScoreFragment && page.getView() != null) {
                    return MatchTestSupport.texts(page.getView());
                }
            }
        }
        return new java.util.ArrayList<>();
    }
}
