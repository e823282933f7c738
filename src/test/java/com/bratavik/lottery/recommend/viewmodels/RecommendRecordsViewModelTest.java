/*
 * Checks RecommendRecordsViewModel, the row built from a RecommendRecordsItem and its profit info.
 * It covers which result and badge drawables the row picks, how profit is rounded, and where a tap
 * leads. The API server runs with recording intents. A proxied ActivityHost logs each started
 * intent's action into opened, and the pay and top callbacks log their own entries there, so one
 * list shows every destination in order. tearDown logs out before stopping the server, so a login
 * from the tap test does not carry over.
 */
package com.bratavik.lottery.recommend.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.bratavik.android.ui.lifecycle.ActivityHost;
import app.core.AppConfig;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;


/**
 * A recommendation row: its result icon (partial win, then win, then not won), its badge (core,
 * then free for a limited time, then pinned), the profit as a whole number, and where a tap on
 * the row leads.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendRecordsViewModelTest {
    private Activity activity;
    private ActivityHost host;
    /** What the row opened: the IntentFactory method's name, or "pay" for the pay callback. */
    private final List<String> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Intents are recorded under the IntentFactory method's name instead of being launched.
        ApiTestSupport.start(ApiTestSupport::recordingIntents);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = (ActivityHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ActivityHost.class}, (p, m, args) -> {
            if (m.getName().equals("getActivity")) {
                return activity;
            }
            // Starting an activity only records its action; nothing is launched.
            if (m.getName().equals("startActivity")) {
                opened.add(((Intent) args[0]).getAction());
            }
            return null;
        });
    }

    @After
    public void tearDown() {
        UserSession.getInstance().logout(false);
        ApiTestSupport.stop();
    }

    /**
     * Builds a record with the flags under test, a fixed match, and a profit of the given amount.
     */
    private static RecommendRecordsItem item(Boolean isWon, Boolean isWonPartial, Boolean isPaid, Boolean isFreeLimit,
                                             Boolean isTop, boolean isCore, float profit, String detailUrl) {
        RecommendRecordsItem.RecommendInfo info = new RecommendRecordsItem.RecommendInfo(31, "英超", "12-16", "A vs B",
                null, "标题", "001", detailUrl, null, null);
        return new RecommendRecordsItem(1, null, null, null, null, null, null, null, null, info, null, 0, 0, 8,
                isWon, isWonPartial, isPaid, isFreeLimit, isTop, false, null, null,
                new RecommendRecordsItem.ProfitInfo(profit, "盈利"), 0, isCore, false, false);
    }

    private RecommendRecordsViewModel model(RecommendRecordsItem item) {
        // Row index 5 is passed, so the pay callback's entry, pay 5, shows which row asked.
        return new RecommendRecordsViewModel(host, null, null, item, 5, (i, index) -> opened.add("pay " + index), (id, index) -> opened.add("top"));
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void resultIconPrefersPartialWinThenWin() {
        // Partial win is checked before win, so true for both gives the partial icon.
        assertEquals(R.drawable.recommend_ic_won_partial, resId(model(item(true, true, null, null, null, false, 0, null)).resultIcon.getValue()));
        assertEquals(R.drawable.recommend_ic_won, resId(model(item(true, false, null, null, null, false, 0, null)).resultIcon.getValue()));
        assertEquals(R.drawable.recommend_ic_not_won, resId(model(item(false, null, null, null, null, false, 0, null)).resultIcon.getValue()));
        // Any result, won or lost, counts as "has a result"; none yet is only a null flag.
        assertEquals(true, model(item(false, null, null, null, null, false, 0, null)).isWon.getValue());
        assertEquals(false, model(item(null, null, null, null, null, false, 0, null)).isWon.getValue());
    }

    @Test
    public void badgePrefersCoreThenFreeLimitThenTop() {
        // Core outranks limited-free and pinned when all three are set.
        assertEquals(R.drawable.recommend_list_item_core_2, resId(model(item(null, null, null, true, true, true, 0, null)).badgeIcon.getValue()));
        assertEquals(R.drawable.recommend_list_item_free_limit, resId(model(item(null, null, null, true, true, false, 0, null)).badgeIcon.getValue()));
        assertEquals(R.drawable.recommend_list_item_top, resId(model(item(null, null, null, false, true, false, 0, null)).badgeIcon.getValue()));
        // With no flags set, there is no badge.
        assertNull(model(item(null, null, null, null, null, false, 0, null)).badgeIcon.getValue());
    }

    @Test
    public void profitIsRoundedHalfUpToAWholeNumber() {
        // 12.5 rounds up to 13, and 12.25 rounds down to 12.
        assertEquals("13", model(item(null, null, null, null, null, false, 12.5f, null)).profitData.getValue());
        assertEquals("12", model(item(null, null, null, null, null, false, 12.25f, null)).profitData.getValue());
        // -2.5 gives -3, so ties round away from zero, where Math.round would give -2.
        assertEquals("-3", model(item(null, null, null, null, null, false, -2.5f, null)).profitData.getValue());
    }

    @Test
    public void tappingARowOpensTheDetailOrAsksToLogInOrToPay() {
        // A detail page address opens it even when logged out.
        model(item(null, null, null, null, null, false, 0, "http://detail")).detailClick.getValue().onClick(null);
        // Without one, a logged-out user is sent to sign in.
        model(item(null, null, null, null, null, false, 0, null)).detailClick.getValue().onClick(null);
        // The first tap had a detail address, so it opened the detail while logged out.
        assertEquals("newRecommendDetailIntent", opened.get(0));
        assertEquals("newSignInIntent", opened.get(1));

        // Signs user 7 in, so the paid flag decides where the next taps go.
        UserSession.getInstance().login(AppConfig.getGson().fromJson("{\"userId\":7,\"userName\":\"u7\",\"hashCode\":\"h7\"}", UserInfo.class));
        // Cleared so that the logged-in taps start at index 0.
        opened.clear();
        model(item(null, null, true, null, null, false, 0, null)).detailClick.getValue().onClick(null);
        model(item(null, null, false, null, null, false, 0, null)).detailClick.getValue().onClick(null);
        // A paid row opens the detail.
        assertEquals("newRecommendDetailIntent", opened.get(0));
        // An unpaid row calls the pay callback with its own index instead of opening anything.
        assertEquals("pay 5", opened.get(1));
    }
}
