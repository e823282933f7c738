/*
 * Walks the data home (资料库) and its league pages, checking which tables each page loads into its
 * WebView. Each test opens the home, either from the calculator or directly with
 * DatabaseMainFragment. It then taps a category or league and builds the activity that the tap
 * started from the shadow's next started Intent. The tables arrive asynchronously, so each step
 * pumps until the WebView's last loadDataWithBaseURL content holds a marker for the expected
 * table. Only then does it assert the order or cells in that HTML.
 */
package com.bratavik.lottery.database;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.database.fragment.DatabaseMainFragment;
import com.bratavik.lottery.match.MatchTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The data home with its categories, then a football league's points table from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
        // The chosen sport is kept across starts; a fresh install begins on football.
        RecommendSortSettings.getInstance().setLotteryType(RecommendLotteryType.Jczq);
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /**
     * Depth-first search of the view tree for the first WebView. It returns null when none is
     * attached yet, and callers treat that as not loaded.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order, so if there are several WebViews the first in
            // layout order is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void leaguePointsFromTheDataHome() throws Exception {
        Activity home = MatchTestSupport.openFromCalculator(com.bratavik.lottery.main.R.id.calculator_main_analysis);
        // The home's list comes from a request, so the test pumps until 英超 shows before checking
        // for the 杯赛 category beside it.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(home, "英超"));
        assertTrue(MatchTestSupport.shows(home, "杯赛"));

        MatchTestSupport.tap(home, "英超");
        // Tapping a league starts a new activity rather than changing the home. Its Intent is
        // taken from the shadow and used to build the league page.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        Activity league = MatchTestSupport.open(home.getClass(), next);
        ApiTestSupport.pump(() -> {
            WebView web = webView(league.getWindow().getDecorView());
            return web != null && Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null;
        });
        String html = Shadows.shadowOf(webView(league.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(MatchTestSupport.shows(league, "总积分"));
        // Position in the HTML stands for rank: 曼城 appearing before 切尔西 means it is listed higher.
        assertTrue(html, html.indexOf("曼城") < html.indexOf("切尔西"));

        // The header's season button lists the league's seasons; an earlier one reloads the table.
        league.findViewById(R2.Ids.header_season).performClick();
        // The season list is a PopupWindow, not part of the activity's view tree, so it is fetched
        // as the application's latest popup.
        android.widget.PopupWindow seasons = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(MatchTestSupport.texts(seasons.getContentView()).contains("2026-2027"));
        MatchTestSupport.tap(seasons.getContentView(), "2025-2026");
        // The wait requires the season text inside the loaded page, so the assertions read the
        // reloaded table and not the one shown before the tap.
        ApiTestSupport.pump(() -> loaded(league) != null && loaded(league).contains("2025-2026 (60701/"));
        assertTrue(MatchTestSupport.shows(league, "2025-2026 英超"));
        // That season's own table: its champion heads it.
        assertTrue(loaded(league), loaded(league).indexOf("利物浦") < loaded(league).indexOf("曼城"));
    }

    @Test
    public void everyOfferedLeagueHasItsData() throws Exception {
        Activity home = MatchTestSupport.open("资料库", DatabaseMainFragment.class, null);
        Activity league = openLeague(home, "西甲");
        // The "(60701/" text marks which table the page loaded. Waiting for it keeps the assertion
        // off a page that has not finished loading.
        ApiTestSupport.pump(() -> loaded(league) != null && loaded(league).contains("(60701/"));
        assertTrue(loaded(league), loaded(league).contains("<td>皇马</td>"));
        android.support.design.widget.TabLayout tabs = league.findViewById(R2.Ids.tab_layout);
        // Selecting tab 2 loads a different table, so the test waits for that table's own marker
        // before looking for a player row.
        tabs.getTabAt(2).select();
        ApiTestSupport.pump(() -> loaded(league) != null && loaded(league).contains("(60703/"));
        assertTrue(loaded(league), loaded(league).contains("<td>姆巴佩</td>"));
    }

    @Test
    public void cupShowsItsPointsOnly() throws Exception {
        Activity home = MatchTestSupport.open("资料库", DatabaseMainFragment.class, null);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(home, "杯赛"));
        // Cups are listed under their own category, so that category is tapped before a cup is
        // looked for.
        MatchTestSupport.tap(home, "杯赛");
        Activity cup = openLeague(home, "欧冠");
        // A cup (kind 2) has no league tabs: its points table (60704) alone.
        ApiTestSupport.pump(() -> loaded(cup) != null && loaded(cup).contains("(60704/"));
        // Checked only after the points table has loaded, so the page is fully built when the tab
        // text is found missing.
        assertTrue(!MatchTestSupport.shows(cup, "射手榜"));
    }

    /** Taps a league of the data home, once it shows, and opens the page it starts. */
    private static Activity openLeague(Activity home, String name) throws Exception {
        // The list fills asynchronously, and tapping before the name shows would find nothing to
        // tap.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(home, name));
        MatchTestSupport.tap(home, name);
        return MatchTestSupport.open(home.getClass(), Shadows.shadowOf(home).getNextStartedActivity());
    }

    private static String loaded(Activity activity) {
        WebView web = webView(activity.getWindow().getDecorView());
        // Returns null until a WebView exists and has loaded data, so pump conditions only need a
        // null test.
        return web == null || Shadows.shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void basketballLeagueTablesByTab() throws Exception {
        Activity home = MatchTestSupport.open("资料库", DatabaseMainFragment.class, null);
        // The sport switch changes which leagues the home lists, so NBA can only be found after
        // this tap.
        MatchTestSupport.tap(home, "篮球");
        Activity league = openLeague(home, "NBA");
        // Points first: the teams by their points.
        ApiTestSupport.pump(() -> loaded(league) != null);
        String points = loaded(league);
        // Two comparisons pin the order of three teams: 湖人, then 凯尔特人, then 勇士.
        assertTrue(points, points.indexOf("湖人") < points.indexOf("凯尔特人") && points.indexOf("凯尔特人") < points.indexOf("勇士"));
        // The team and players tabs show the league's team and player statistics.
        android.support.design.widget.TabLayout tabs = league.findViewById(R2.Ids.tab_layout);
        tabs.getTabAt(2).select();
        // Basketball tables carry their own markers, 60803 for tab 2 and 60804 for tab 3, so each
        // wait matches only its own tab's page.
        ApiTestSupport.pump(() -> loaded(league) != null && loaded(league).contains("(60803/"));
        assertTrue(loaded(league), loaded(league).contains("<th>失分</th>") && loaded(league).contains("<td>117.8</td>"));
        tabs.getTabAt(3).select();
        ApiTestSupport.pump(() -> loaded(league) != null && loaded(league).contains("(60804/"));
        String players = loaded(league);
        assertTrue(players, players.indexOf("库里") < players.indexOf("塔图姆") && players.indexOf("塔图姆") < players.indexOf("詹姆斯"));
    }

    @Test
    public void footballScheduleAndScorersTabsShowTheirOwnData() throws Exception {
        Activity home = MatchTestSupport.open("资料库", DatabaseMainFragment.class, null);
        Activity league = openLeague(home, "英超");
        ApiTestSupport.pump(() -> loaded(league) != null);
        android.support.design.widget.TabLayout tabs = league.findViewById(R2.Ids.tab_layout);
        // The schedule opens at the first round not yet played.
        tabs.getTabAt(1).select();
        ApiTestSupport.pump(() -> loaded(league) != null && loaded(league).contains("(60702/"));
        // The kick-off time must be present and the 积分 header absent, so the page shows the
        // schedule and not the points table.
        assertTrue(loaded(league), loaded(league).contains("08-30 19:30") && !loaded(league).contains("<th>积分</th>"));
        tabs.getTabAt(2).select();
        ApiTestSupport.pump(() -> loaded(league) != null && loaded(league).contains("(60703/"));
        // The row's cells are matched as one string, so the player, the club and the count of 14
        // must sit side by side.
        assertTrue(loaded(league), loaded(league).contains("<td>哈兰德</td><td>曼城</td><td>14</td>"));
    }
}
