package com.bratavik.lottery.results.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.requests.TraditionSportsBettingSalesDataRequest;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.results.R;
import com.bratavik.lottery.results.models.QuickResultInfo;
import com.bratavik.lottery.results.models.ResultListInfo;
import com.bratavik.lottery.results.requests.DigitResultsListRequest;
import com.bratavik.lottery.results.requests.QuickLottoResultsRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The per-lottery results screen: its Jj, football-pool, digit and quick pages, opened by ResultsActivity.newIntent. */
@RunWith(RobolectricTestRunner.class)
// The window as large as MatchTestSupport lays screens out (720x1280), so its layouts and the
// window's own agree and list rows keep their positions (the detail containers are found by them).
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResultsActivityTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    private static Activity open(LotteryType type, Integer issueId) {
        return MatchTestSupport.open(ResultsActivity.class, ResultsActivity.newIntent(type.getId(), issueId));
    }

    @Test
    public void jjPageShowsADaysResultsAndAnotherDateOnPick() throws Exception {
        Activity activity = open(LotteryType.Jczq, null);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "米兰"));
        assertTrue(MatchTestSupport.shows(activity, "竞彩足球开奖"));
        assertTrue(MatchTestSupport.shows(activity, "胜平负  平"));
        assertFalse(MatchTestSupport.shows(activity, "利物浦"));
        // No award push for this lottery in the push config: no push button.
        assertEquals(View.GONE, activity.findViewById(R.id.core_header_button_right).getVisibility());

        // The date header opens the match dates; the earlier day lists its own finished matches.
        TextView header = activity.findViewById(R.id.result_drop_down_header_option);
        int[] folded = shape(activity, header.getCompoundDrawables()[2]);
        activity.findViewById(R.id.result_drop_down_header).performClick();
        // Its mark turns to show the dates unfolded: another shape, not the same square in another grey.
        assertFalse(Arrays.equals(folded, shape(activity, header.getCompoundDrawables()[2])));
        PopupWindow dates = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View earlier = ((android.view.ViewGroup) dates.getContentView()).getChildAt(1);
        String earlierName = ((TextView) earlier).getText().toString();
        earlier.performClick();
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "利物浦"));
        assertTrue(MatchTestSupport.shows(activity, earlierName));
        assertTrue(MatchTestSupport.shows(activity, "半全场  平胜"));
        assertFalse(MatchTestSupport.shows(activity, "米兰"));
    }

    /** The alpha of each pixel of the image a mark was made from: its shape. */
    private static int[] shape(Activity activity, Drawable mark) throws IOException {
        BufferedImage image = ImageIO.read(activity.getResources().openRawResource(Shadows.shadowOf(mark).getCreatedFromResId()));
        return Arrays.stream(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())).map(p -> p >>> 24).toArray();
    }

    @Test
    public void poolPageShowsTheLatestIssuesMatchesAndPrizes() throws Exception {
        // Toto9 shares the 14-match pool's page, and both are headed 胜负彩.
        Activity activity = open(LotteryType.Toto9, null);
        // The latest issue's row comes expanded with its prize tiers, sales and matches.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "一等奖"));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城"));
        assertTrue(MatchTestSupport.shows(activity, "胜负彩开奖"));
        assertTrue(MatchTestSupport.shows(activity, "3 1 0 3 3 1 0 0 3 1 3 0 1 3"));
        assertTrue(MatchTestSupport.shows(activity, "16注"));
        assertTrue(MatchTestSupport.shows(activity, "28,442,310元"));
        // All fourteen matches, down to the last, under the issue before the first the pool's betting page sells.
        assertTrue(MatchTestSupport.shows(activity, "莱比锡"));
        int onSale = ApiTestSupport.await(TraditionSportsBettingSalesDataRequest.create().setParams(TraditionSportsBettingSalesDataRequest
                .Params.create(LotteryType.Toto14.getId(), null, null)).asBodyObservable()).getIssues().get(0).getId();
        assertTrue(MatchTestSupport.shows(activity, "第" + (onSale - 1) + "期"));
    }

    @Test
    public void quickPageShowsWholeIssueNumbers() throws Exception {
        Activity activity = open(LotteryType.Gd11C5, null);
        ApiTestSupport.pump(() -> MatchTestSupport.texts(activity).stream().anyMatch(t -> t.matches("\\d{10}")));
        // Each yyyyMMddNN issue has room for its ten digits (a digit is at most 0.6 of the text size wide).
        for (String issue : MatchTestSupport.texts(activity)) {
            if (issue.matches("\\d{10}")) {
                TextView view = (TextView) MatchTestSupport.find(activity.getWindow().getDecorView(), issue);
                assertTrue(issue, view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight() >= issue.length() * view.getTextSize() * 0.6f);
            }
        }
    }

    @Test
    public void muchHappyPageListsItsOwnDraws() throws Exception {
        QuickResultInfo own = ApiTestSupport.await(QuickLottoResultsRequest.create()
                .setLotteryType(LotteryType.MuchHappy.getId()).setPageIndex(1).asBodyObservable()).getRecords().get(0);
        Activity activity = open(LotteryType.MuchHappy, null);
        // 江西11选5's own draws, not 广东11选5's (the draw machine is seeded by the lottery).
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, own.getResults()));
    }

    @Test
    public void digitPageOpensAtTheAskedIssue() throws Exception {
        List<ResultListInfo> draws = ApiTestSupport.await(DigitResultsListRequest.create()
                .setLotteryType(LotteryType.DcBall.getId()).setPageIndex(1).asBodyObservable()).getRecords().toList();
        ResultListInfo second = draws.get(1);
        Activity activity = open(LotteryType.DcBall, second.getIssueId());
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "二等奖"));
        List<String> texts = MatchTestSupport.texts(activity);
        // The list starts at the asked issue; its details (that draw's winners) are shown.
        assertFalse(texts.contains(draws.get(0).getIssueText()));
        assertTrue(texts.contains(second.getIssueText()));
        assertTrue(texts.contains("01 05 12 19 25 30 + 11"));
        assertTrue(texts.contains("165注"));
        // Tapping the older issue's row opens its details too.
        MatchTestSupport.tap(activity, draws.get(2).getIssueText());
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "98注"));
        // Award pushes cover this lottery: the push button shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.core_header_button_right).getVisibility());
    }

    @Test
    public void sevenStarIssueShowsItsOwnPrizes() throws Exception {
        Activity activity = open(LotteryType.SevenStar, null);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "三等奖"));
        // Not another digit lottery's tiers for the same issue number.
        assertFalse(MatchTestSupport.shows(activity, "单选"));
    }

    @Test
    public void quickPageListsTheDaysDrawsNewestFirst() throws Exception {
        Activity activity = open(LotteryType.Fast3, null);
        ApiTestSupport.pump(() -> MatchTestSupport.texts(activity).stream().anyMatch(t -> t.matches("\\d{10}")));
        List<String> texts = MatchTestSupport.texts(activity);
        // Each row: issue, the three dice, their sum and pattern; the newest issue comes first.
        String previous = null;
        for (int i = 0; i < texts.size(); i++) {
            if (!texts.get(i).matches("\\d{10}")) {
                continue;
            }
            assertTrue(previous == null || previous.compareTo(texts.get(i)) > 0);
            previous = texts.get(i);
            String[] dice = texts.get(i + 1).split(" ");
            int sum = 0;
            for (String die : dice) {
                sum += Integer.parseInt(die);
            }
            assertEquals(3, dice.length);
            assertEquals(String.valueOf(sum), texts.get(i + 2));
            assertTrue(texts.get(i + 3).endsWith("号"));
        }
    }
}
