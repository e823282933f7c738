/*
 * Each test creates schemes and orders in the stub ApiServer through real requests, opens
 * LotteryDetailsActivity for the scheme id, and checks both the views and the stub store's orders
 * and user balances. Whichever user logged in last is the one the activity acts as.
 * BettingTestSupport.idle() is called repeatedly so that pending requests are answered before
 * anything is asserted.
 */
package com.bratavik.lottery.betting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import java.util.List;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.DigitSchemeContent;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.general.pl3.models.Pl3PlayType;
import com.bratavik.lottery.betting.models.LotteryDetailsAfterUpload;
import com.bratavik.lottery.betting.models.LotteryDetailsSchemeContent;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.LoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

import stubs.api.ApiServer;

/** Scheme details as the records open them, and joining a share-buy from them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryDetailsTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /** demo2 starts a Pl3 share-buy of 10 yuan and buys 2 of it; demo1, with 100 yuan, opens its details. */
    private LotteryDetailsActivity openShareBuy() throws Exception {
        // demo2 logs in first, so the share-buy scheme is created in demo2's name.
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo2", "demo123")).asBodyObservable());
        ApiServer.store().findUser("demo2").balance = new BigDecimal(100);
        // Digits 1, 2 and 3 are picked at positions 0, 1 and 2, and the details list later shows
        // them as "1|2|3".
        ContentEntry entry = ContentEntry.create(Pl3PlayType.P, new Content(ItemList.of(IndexPath.create(0, 1), IndexPath.create(1, 2), IndexPath.create(2, 3))));
        DigitSchemeContent scheme = new DigitSchemeContent(LotteryType.Pl3.getId(), 10,
                ItemList.of(new DigitSchemeContent.Issue(1002540, 5)), ItemList.of(entry), false, false, null);
        // The returned scheme id is what createIntent is given below. The share-buy's order starts
        // with a surplus of 8, and the other tests compare against that value.
        Integer schemeId = ApiTestSupport.await(SchemeCreateRequest.create().setParams(new SchemeCreateRequest.Params(0, null, scheme,
                new SchemeCreateRequest.Share(2, 0, 5))).asBodyObservable());
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        // demo1 logs in last, so the details page and any join act as demo1.
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        LotteryDetailsActivity activity = Robolectric.buildActivity(LotteryDetailsActivity.class, LotteryDetailsActivity.createIntent(schemeId)).setup().get();
        // A single idle round may leave the chained loads unanswered, so several rounds are run.
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        return activity;
    }

    @Test
    public void showsTheSchemeAndJoinsIt() throws Exception {
        LotteryDetailsActivity activity = openShareBuy();

        // 排列三 is the name shown for Pl3, the lottery of the scheme.
        assertEquals("排列三", ((TextView) activity.findViewById(R.id.betting_lottery_details_lottery_name)).getText().toString());
        ExpandableListView list = activity.findViewById(R.id.core_list_content);
        // The scheme's content row is the first child of the first group. It is built directly
        // from the adapter, with the list as its parent.
        View content = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertTrue(texts(content, new ArrayList<>()).contains("1|2|3"));
        ((EditText) activity.findViewById(R.id.betting_lottery_details_join_share_buy_cost)).setText("3");
        activity.findViewById(R.id.betting_join_share_buy).performClick();
        // The join completes asynchronously. The loop idles for up to 10 seconds while the surplus
        // is still 8, re-reading the same order object without fetching it again.
        long end = System.currentTimeMillis() + 10000;
        // Only the share-buy created in openShareBuy is an order here, so it is row 0.
        JsonObject order = ApiServer.store().table("orders").get(0);
        while (order.get("surplus").getAsInt() == 8 && System.currentTimeMillis() < end) {
            BettingTestSupport.idle();
        }

        // Joining with 3 yuan takes the surplus from 8 to 8 − 3 = 5, and demo1's 100 yuan drops to
        // 97.
        assertEquals(5, order.get("surplus").getAsInt());
        assertEquals(0, new BigDecimal(97).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    @Test
    public void joinWithoutAnAmountIsRefused() throws Exception {
        LotteryDetailsActivity activity = openShareBuy();
        // The amount field is left empty.
        activity.findViewById(R.id.betting_join_share_buy).performClick();

        assertEquals("认购金额不能为空", ShadowToast.getTextOfLatestToast());
        // The surplus is still 8, so no join reached the store.
        assertEquals(8, ApiServer.store().table("orders").get(0).get("surplus").getAsInt());
    }

    /** Basic data suspends the sale of 排列五 (disabled, not hidden): its scheme offers no buy button. */
    @Test
    public void aSuspendedLotteryOffersNoBuyButton() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        ContentEntry entry = ContentEntry.create(Pl3PlayType.P, new Content(ItemList.of(IndexPath.create(0, 1), IndexPath.create(1, 2), IndexPath.create(2, 3))));
        // This is a plain 2 yuan scheme for Pl5 with no share, since the Share argument is null.
        // Its content reuses the Pl3 entry.
        DigitSchemeContent scheme = new DigitSchemeContent(LotteryType.Pl5.getId(), 2,
                ItemList.of(new DigitSchemeContent.Issue(1002540, 1)), ItemList.of(entry), false, false, null);
        Integer schemeId = ApiTestSupport.await(SchemeCreateRequest.create().setParams(new SchemeCreateRequest.Params(0, null, scheme, null)).asBodyObservable());
        LotteryDetailsActivity activity = Robolectric.buildActivity(LotteryDetailsActivity.class, LotteryDetailsActivity.createIntent(schemeId)).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }

        // The scheme's information is shown, but the buy container is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.betting_lottery_details_info_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.betting_lottery_details_buy_lottery_container).getVisibility());
    }

    /** A scheme whose bets are still to be uploaded shows its bet range and its upload deadline. */
    @Test
    public void schemeAwaitingUploadShowsItsRangeAndDeadline() throws Exception {
        LotteryDetailsActivity activity = openShareBuy();
        // The details fragment is found among the activity's fragments, and
        // createSchemeContentView is called on it by reflection with a hand-built scheme content.
        Object fragment = activity.getSupportFragmentManager().getFragments().stream().filter(LotteryDetailsFragment.class::isInstance).findFirst().get();
        View content = ReflectionHelpers.callInstanceMethod(fragment, "createSchemeContentView",
                ReflectionHelpers.ClassParameter.from(LotteryType.class, LotteryType.Pl3),
                ReflectionHelpers.ClassParameter.from(Integer.class, null),
                ReflectionHelpers.ClassParameter.from(LotteryDetailsSchemeContent.class, new LotteryDetailsSchemeContent(true, "方案未上传", false, false,
                        new LotteryDetailsAfterUpload(5, 20, "2026-12-01 20:00"), null)));
        // The bet range of 5 to 20, the refund rule and the deadline appear together in a single
        // text view, separated by newlines.
        assertTrue(texts(content, new ArrayList<>()).contains("方案注数在5注至20注之间，以发单者最终上传为准。\n"
                + "如上传注数小于已认购份额，按照用户参与合买的后买先退顺序予以退款。\n最迟上传时间：2026-12-01 20:00"));
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView, including
     * subclasses such as EditText and Button.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
