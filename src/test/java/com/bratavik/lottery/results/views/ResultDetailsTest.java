/*
 * Follows a DcBall draw from its history list to the detail screen, then checks that the screen's
 * WebView loaded the draw's detail link with a timestamp appended. A separate test opens
 * ShareWebFragment directly and checks that its share button is visible. The expected issue text
 * and link come from DigitResultListRequest, the same request family the list uses. The webView
 * helper finds the page's WebView by tree search.
 */
package com.bratavik.lottery.results.views;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.results.models.DigitResultItem;
import com.bratavik.lottery.results.requests.DigitResultListRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A draw's detail page: the history row's detail link opened in the share-web page, as the app's
 * router (main IntentRouter.newResultDetailsIntent) builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultDetailsTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /**
     * Depth-first search that returns the first WebView met in child order, or null when the tree
     * holds none.
     */
    private static WebView webView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailPageLoadsTheDrawsLink() throws Exception {
        // await blocks on the observable, so latest is known before the screen opens; get(0) needs
        // at least one record.
        DigitResultItem latest = ApiTestSupport.await(DigitResultListRequest.create()
                .setLotteryType(LotteryType.DcBall.getId()).setPageIndex(1).asBodyObservable()).getRecords().get(0);
        // The lottery's history, as the draw-results row opens it; its latest row opens the detail page.
        Activity history = MatchTestSupport.open(LotteryType.DcBall.getName(), DigitResultListFragment.class,
                DigitResultListFragment.createArguments(LotteryType.DcBall.getId()));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(history, latest.getIssueText()));
        MatchTestSupport.tap(history, latest.getIssueText());
        // Robolectric only records the started intent, so the detail screen is launched from it by
        // hand.
        Activity activity = MatchTestSupport.open(history.getClass(), Shadows.shadowOf(history).getNextStartedActivity());
        assertTrue(MatchTestSupport.shows(activity, LotteryType.DcBall.getName() + "开奖详情"));
        WebView web = webView(activity.getWindow().getDecorView());
        // The shadow reports the last URL passed to loadUrl on this WebView.
        String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
        // The web page appends a timestamp to the link.
        assertTrue(loaded, loaded.startsWith(latest.getDetailUrl() + "&timestamp="));
    }

    @Test
    public void detailPageShowsItsShareButton() throws Exception {
        Activity activity = MatchTestSupport.open("双色球开奖详情", ShareWebFragment.class,
                ShareWebFragment.createArguments("双色球开奖详情", "http://localhost/draw"));
        // The share button is identified by the drawable resource it was created from rather than
        // by an id.
        android.view.View share = ApiTestSupport.find(activity.getWindow().getDecorView(), v -> v instanceof android.widget.ImageButton
                && Shadows.shadowOf(((android.widget.ImageButton) v).getDrawable()).getCreatedFromResId() == com.bratavik.lottery.results.R.drawable.core_icon_share);
        assertTrue(share.getVisibility() == android.view.View.VISIBLE);
    }
}
