package com.bratavik.lottery.match.views.analysis;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.MatchTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A match's analysis screen: its header, the server's tabs, the first tab's events, then the index tab. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void showsTheMatchAndItsTabs() throws Exception {
        Activity activity = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9001, null));
        MatchTestSupport.pump(() -> MatchTestSupport.shows(activity, "分析"));
        assertTrue(MatchTestSupport.shows(activity, "曼城"));
        assertTrue(MatchTestSupport.shows(activity, "指数"));
        // The first tab (match info) lists the match's events and statistics.
        MatchTestSupport.pump(() -> MatchTestSupport.shows(activity, "哈兰德"));
        assertTrue(MatchTestSupport.shows(activity, "控球率"));
    }
}
