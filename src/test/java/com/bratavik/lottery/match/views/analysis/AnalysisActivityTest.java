package com.bratavik.lottery.match.views.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.R;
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
        // In the first half no half-time score yet, as on the board's row (半:--).
        assertTrue(MatchTestSupport.texts(activity).toString(), MatchTestSupport.shows(activity, "半场 -"));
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
        // Nor a score in its header, as on the board's row (- : -, 半:--).
        List<String> texts = MatchTestSupport.texts(notStarted);
        int state = texts.indexOf("未开赛");
        assertEquals(texts.toString(), Arrays.asList("-", "未开赛", "半场 -", "-"), texts.subList(state - 1, state + 3));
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
        // 巴黎-里昂's table is its own league's; 阿森纳-利物浦's past holds the board's finished 利物浦 3:1 阿森纳.
        Activity paris = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9008, 2));
        Activity arsenal = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9005, 2));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(paris, "1 巴黎") && MatchTestSupport.shows(arsenal, "历史交锋"));
        assertTrue(MatchTestSupport.shows(paris, "4 里昂"));
        texts = MatchTestSupport.texts(arsenal);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("0胜0平1负", "阿森纳近2场进2球失6球")));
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
        // The company switch (全部 / 欧) sits above the list, on the screen.
        int[] switchAt = new int[2];
        int[] listAt = new int[2];
        activity.findViewById(R.id.lottery_match_index_header_container).getLocationOnScreen(switchAt);
        MatchTestSupport.find(activity.getWindow().getDecorView(), "威廉希尔").getLocationOnScreen(listAt);
        assertTrue(switchAt[1] < listAt[1]);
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
        // The player columns are titled with what they hold.
        assertEquals(Arrays.asList("球员", "得分", "篮板", "助攻"), texts.subList(texts.indexOf("球员"), texts.indexOf("球员") + 4));
    }

    @Test
    public void footballTabsReadOnTheirBar() throws Exception {
        Activity activity = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9002, 2));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "指数"));
        View bar = activity.findViewById(R.id.match_analysis_activity_pager_indicator);
        int fill = ((BitmapDrawable) bar.getBackground()).getBitmap().getPixel(0, 0);
        // The chosen tab (分析) and the others both read on the bar's fill.
        for (String tab : new String[]{"分析", "指数"}) {
            TextView title = (TextView) MatchTestSupport.find(bar, tab);
            assertTrue(tab, ColorUtils.calculateContrast(title.getCurrentTextColor(), fill) >= 3);
        }
    }

    @Test
    public void expertTabStartsWithItsOptionCheckedAndNamesItsPublishRow() throws Exception {
        Activity football = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9002, 6));
        Activity basketball = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Basketball, LotteryType.Jclq.getId(), 9102, 6));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(football, "发布推荐") && MatchTestSupport.shows(basketball, "发布推荐"));
        assertTrue(((CompoundButton) MatchTestSupport.find(football.getWindow().getDecorView(), "竞彩足球")).isChecked());
        assertTrue(((CompoundButton) MatchTestSupport.find(basketball.getWindow().getDecorView(), "战绩")).isChecked());
        // Basketball sorts by its buttons alone: no empty row before the publish row.
        List<String> texts = MatchTestSupport.texts(basketball);
        assertEquals("发布推荐", texts.get(texts.indexOf("价格") + 1));
    }
}
