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

        // Another day from the date picker lists that day's finished matches.
        activity.findViewById(com.bratavik.lottery.match.R.id.match_score_result_header_container).performClick();
        android.view.ViewGroup dates = (android.view.ViewGroup) org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MatchTestSupport.texts(dates);
        ((android.view.ViewGroup) dates.getChildAt(0)).getChildAt(1).performClick();
        ApiTestSupport.pump(() -> resultColumn(activity).contains("利物浦"));
        assertFalse(resultColumn(activity).contains("米兰"));
    }

    @Test
    public void eachBoardListsItsOwnLotterysMatches() throws Exception {
        Activity bjdc = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Bjdc.getId(), null));
        Activity toto = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Toto.getId(), null));
        // The 14场 issue's matches on 足彩, 北单's own on 北单: no 竞彩 match on either.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(bjdc, "横滨") && MatchTestSupport.shows(toto, "热刺"));
        assertFalse(MatchTestSupport.shows(bjdc, "曼城") || MatchTestSupport.shows(toto, "皇马"));
        // 北单's finished match under its 北单 number.
        MatchTestSupport.tap(bjdc, "赛果");
        ApiTestSupport.pump(() -> resultColumn(bjdc).contains("米兰"));
        assertTrue(resultColumn(bjdc).toString(), resultColumn(bjdc).contains("4") && !resultColumn(bjdc).contains("周二001"));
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
