package com.bratavik.lottery.results.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.MatchTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The draw-results tabs (as the calculator tab opens them), then one lottery's past draws. */
@RunWith(RobolectricTestRunner.class)
public class ResultTabsFragmentTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void latestDrawsThenOneLotterysHistory() throws Exception {
        Activity activity = MatchTestSupport.openFromCalculator(com.bratavik.lottery.main.R.id.calculator_main_result);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "双色球"));
        assertTrue(MatchTestSupport.shows(activity, "14场胜负彩"));

        // Tapping the row opens that lottery's history in a new screen.
        MatchTestSupport.tap(activity, "双色球");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        Activity history = MatchTestSupport.open(activity.getClass(), next);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(history, "01"));
        // Newest first: the latest draw's balls come before the earlier ones.
        java.util.List<String> texts = MatchTestSupport.texts(history);
        assertTrue(texts.indexOf("03") < texts.indexOf("01"));
    }

    @Test
    public void quickTabListsTheQuickLotteriesLatestDraws() throws Exception {
        Activity activity = MatchTestSupport.open("开奖", ResultTabsFragment.class, null);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "双色球"));
        // The tab's own view takes the tap (its title sits in a custom view inside it).
        ((View) MatchTestSupport.find(activity.getWindow().getDecorView(), "高频彩").getParent().getParent()).performClick();
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "快3") && MatchTestSupport.shows(activity, "快乐扑克"));

        // A quick lottery's row opens its past draws: issue numbers by day, each with its three dice.
        MatchTestSupport.tap(activity, "快3");
        Activity history = MatchTestSupport.open(activity.getClass(), Shadows.shadowOf(activity).getNextStartedActivity());
        ApiTestSupport.pump(() -> MatchTestSupport.texts(history).stream().anyMatch(t -> t.matches("\\d{10}")));
        java.util.List<String> texts = MatchTestSupport.texts(history);
        int latest = java.util.stream.IntStream.range(0, texts.size()).filter(i -> texts.get(i).matches("\\d{10}")).findFirst().getAsInt();
        assertTrue(String.join("", texts.subList(latest + 1, latest + 4)).matches("[1-6]{3}"));
    }

    @Test
    public void sportsTabListsTheJjLotteriesLatestMatches() throws Exception {
        Activity activity = MatchTestSupport.open("开奖", ResultTabsFragment.class, null);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "双色球"));
        ((View) MatchTestSupport.find(activity.getWindow().getDecorView(), "竞技彩").getParent().getParent()).performClick();
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "竞彩足球") && MatchTestSupport.shows(activity, "北京单场")
                && MatchTestSupport.shows(activity, "竞彩篮球"));
        // Each row shows its lottery's latest finished match and opens that lottery's finished matches.
        assertTrue(MatchTestSupport.shows(activity, "112:105"));
        MatchTestSupport.tap(activity, "竞彩篮球");
        Activity history = MatchTestSupport.open(activity.getClass(), Shadows.shadowOf(activity).getNextStartedActivity());
        ApiTestSupport.pump(() -> MatchTestSupport.shows(history, "雄鹿"));
    }

    @Test
    public void poolRowOpensThePoolsPastIssues() throws Exception {
        Activity activity = MatchTestSupport.open("开奖", ResultTabsFragment.class, null);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "14场胜负彩"));
        MatchTestSupport.tap(activity, "14场胜负彩");
        Activity history = MatchTestSupport.open(activity.getClass(), Shadows.shadowOf(activity).getNextStartedActivity());
        ApiTestSupport.pump(() -> MatchTestSupport.texts(history).stream().filter(t -> t.matches("第\\d+期")).count() == 2);
        // Newest issue first, with its fourteen match results.
        java.util.List<String> texts = MatchTestSupport.texts(history);
        int latest = java.util.stream.IntStream.range(0, texts.size()).filter(i -> texts.get(i).matches("第\\d+期")).findFirst().getAsInt();
        assertEquals("31033100313013", String.join("", texts.subList(latest + 1, latest + 15)));
    }
}
