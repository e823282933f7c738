package com.bratavik.lottery.match.views.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.views.score.ScoreMainFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A match's analysis screen: its header and tabs, the match info, analysis and odds index tabs, and a basketball match. */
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
        // As the score board's row opens it.
        Activity board = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Jczq.getId(), null));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(board, "曼城"));
        MatchTestSupport.tap(board, "曼城");
        android.content.Intent next = org.robolectric.Shadows.shadowOf(board).getNextStartedActivity();
        assertEquals(AnalysisActivity.class.getName(), next.getComponent().getClassName());
        Activity activity = MatchTestSupport.open(AnalysisActivity.class, next);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "分析"));
        assertTrue(MatchTestSupport.shows(activity, "曼城"));
        assertTrue(MatchTestSupport.shows(activity, "指数"));
        // The first tab (match info) lists the match's events and statistics.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "哈兰德"));
        assertTrue(MatchTestSupport.shows(activity, "控球率"));
    }

    @Test
    public void matchInfoListsTheMatchsOwnEventsAndNoGoalsBeforeKickOff() throws Exception {
        Activity notStarted = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9002, 1));
        Activity finished = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9004, 1));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(finished, "努涅斯") && MatchTestSupport.shows(finished, "萨卡"));
        assertFalse(MatchTestSupport.shows(finished, "哈兰德"));
        // Its own statistics, not the live match's 60% possession.
        assertTrue(MatchTestSupport.shows(finished, "55%") && !MatchTestSupport.shows(finished, "60%"));
        // The match opened first was answered first: no events at all.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(notStarted, "暂无数据"));
        assertFalse(MatchTestSupport.shows(notStarted, "哈兰德"));
    }

    @Test
    public void analysisTabShowsTheLeagueTable() throws Exception {
        Activity activity = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9001, 2));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "积分排名") && MatchTestSupport.shows(activity, "2 阿森纳"));
        assertTrue(MatchTestSupport.shows(activity, "历史交锋"));
        List<String> texts = MatchTestSupport.texts(activity);
        assertEquals("29", texts.get(texts.indexOf("1 曼城") + 5));
        // Past meetings of the two teams, from the home team's side: an away win, then a draw.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1胜1平0负", "曼城近2场进3球失2球", "26-10-05", "1:2")));
        assertEquals("胜", texts.get(texts.indexOf("26-10-05") + 5));
    }

    @Test
    public void indexTabListsTheCompaniesOdds() throws Exception {
        Activity activity = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9001, 3));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "威廉希尔"));
        List<String> texts = MatchTestSupport.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("平均欧赔", "1.60", "1.45", "1.55", "1.40")));
        // A company's row opens its odds over time (below the table's own 初盘 / 即时 header).
        MatchTestSupport.tap(activity, "威廉希尔");
        ApiTestSupport.pump(() -> Collections.frequency(MatchTestSupport.texts(activity), "初盘") == 2);
        texts = MatchTestSupport.texts(activity);
        int current = texts.lastIndexOf("即时");
        assertEquals(Arrays.asList("1.40", "4.33", "6.50"), texts.subList(current + 1, current + 4));
    }

    @Test
    public void basketballMatchShowsItsQuarterScores() throws Exception {
        Activity activity = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Basketball, LotteryType.Jclq.getId(), 9101, null));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "比分统计") && MatchTestSupport.shows(activity, "篮板")
                && MatchTestSupport.shows(activity, "球员数据"));
        assertTrue(MatchTestSupport.shows(activity, "湖人"));
        // Quarters, then the total that the live score also shows.
        List<String> texts = MatchTestSupport.texts(activity);
        assertEquals(Arrays.asList("22", "25", "24", "71"), texts.subList(texts.indexOf("主队") + 1, texts.indexOf("主队") + 5));
        assertEquals(Arrays.asList("库里", "31"), texts.subList(texts.indexOf("库里"), texts.indexOf("库里") + 2));
    }
}
