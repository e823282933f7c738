package com.bratavik.lottery.results.views;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.match.MatchTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Jj lottery's results, opened as the draw-results row opens it: the latest match day's finished matches. */
@RunWith(RobolectricTestRunner.class)
public class JjResultFragmentTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void showsTheFinishedMatchesOfTheLatestDay() throws Exception {
        Activity activity = MatchTestSupport.open(LotteryType.Jczq.getName(), JjResultFragment.class,
                JjResultFragment.createArguments(LotteryType.Jczq.getId()));
        MatchTestSupport.pump(() -> MatchTestSupport.shows(activity, "米兰"));
        // Full-time score with the half-time score.
        assertTrue(MatchTestSupport.shows(activity, "2:2(1:0)"));
    }
}
