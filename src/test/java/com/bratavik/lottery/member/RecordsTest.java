/*
 * Checks the member record screens against rows seeded straight into stub Store tables or created
 * by a real SchemeCreateRequest. row() turns a lenient JSON literal into a row owned by the
 * signed-in demo1 user, so the list queries find it. Each test opens a fragment, waits for a known
 * text, and follows detail pages by launching the intent Robolectric recorded. The chase test goes
 * furthest. It creates a three-issue chase, reads its summary and rows, and cancels one issue and
 * then the rest. It checks both the screen and the stored chase object after each step.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.digit.general.pl3.models.Pl3PlayType;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.DigitSchemeContent;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.LinkSpan;
import com.bratavik.lottery.member.views.account.AccountDetailsFragment;
import com.bratavik.lottery.member.views.account.AccountRecordsFragment;
import com.bratavik.lottery.member.views.orders.BettingRecordsFragment;
import com.bratavik.lottery.member.views.orders.ChaseRecordsFragment;
import com.bratavik.lottery.member.views.wallet.WalletFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import stubs.api.Store;

/** The wallet, fund records with a record's detail, betting records, and a chase's detail and cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordsTest {
    /**
     * The stub user demo1, looked up once per test; its id tags seeded rows and its balance is set
     * on it directly.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
        user = MemberTestSupport.store().findUser("demo1");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    /**
     * Gson's JsonParser.parse is lenient, so the unquoted keys and single-quoted strings of the
     * literals parse; the userId added here ties each row to the signed-in user.
     */
    private JsonObject row(String json) {
        JsonObject row = new JsonParser().parse(json).getAsJsonObject();
        row.addProperty("userId", user.id);
        return row;
    }

    @Test
    public void walletShowsTheBalance() throws Exception {
        // 88.5 is expected to show as ￥88.50, two decimals; the session is refreshed first so the
        // page sees the new balance.
        user.balance = new BigDecimal("88.5");
        com.bratavik.lottery.core.UserSession.getInstance().refreshUserInfo(false);
        SingleFragmentActivity activity = MemberTestSupport.open(WalletFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "￥88.50") != null);
    }

    @Test
    public void fundRecordIsListedAndItsDetailShown() throws Exception {
        // A withdrawal row with a remark; its detailId 501 is the id startDetails is given below.
        MemberTestSupport.store().table("member.funds").add(row("{detailId: 501, dateText: '2026-12-01', timeText: '10:00:00',"
                + " typeText: '提款', money: -50, moneyText: '-50.00', balance: 50, stateText: '处理中', remarksText: '提款申请'}"));
        SingleFragmentActivity activity = MemberTestSupport.open(AccountRecordsFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "-50.00") != null);

        // The detail page is started through the static helper, passing the list fragment as the
        // starter, rather than by tapping the row.
        AccountDetailsFragment.startDetails((BaseFragment) activity.getSupportFragmentManager().getFragments().get(0), 501);
        Intent details = shadowOf(activity).getNextStartedActivity();
        SingleFragmentActivity page = MemberTestSupport.launch(SingleFragmentActivity.class, details);
        // The detail page has loaded record 501 once the seeded remark text appears in its remark
        // view.
        MemberTestSupport.waitFor(() -> "提款申请".contentEquals(((TextView) page.findViewById(R.id.member_account_details_remark)).getText()));
    }

    /** A fund record without a detail link opens no (empty) detail page when tapped. */
    @Test
    public void fundRecordWithoutLinkOpensNothing() throws Exception {
        // Like the row above, but with no remarksText.
        MemberTestSupport.store().table("member.funds").add(row("{detailId: 502, dateText: '2026-12-01', timeText: '11:00:00',"
                + " typeText: '提款', money: -20, moneyText: '-20.00', balance: 80, stateText: '处理中'}"));
        SingleFragmentActivity activity = MemberTestSupport.open(AccountRecordsFragment.class, null);
        // Tapping the row's amount must start no activity, so getNextStartedActivity returns null.
        MemberTestSupport.tap(activity, "-20.00");
        org.junit.Assert.assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The 方案号 link of a purchase's fund record opens that scheme's details, not the news page. */
    @Test
    public void fundRecordSchemeLinkOpensTheScheme() throws Exception {
        // The remark wraps 9001 in a schemeId tag; the detail page is expected to drop the tag and
        // put a link span on the number.
        MemberTestSupport.store().table("member.funds").add(row("{detailId: 503, dateText: '2026-12-01', timeText: '12:00:00',"
                + " typeText: '购彩', money: -2, moneyText: '-2.00', balance: 98, stateText: '成功', remarksText: '方案号 <schemeId>9001</schemeId>'}"));
        SingleFragmentActivity activity = MemberTestSupport.open(AccountRecordsFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "-2.00") != null);
        AccountDetailsFragment.startDetails((BaseFragment) activity.getSupportFragmentManager().getFragments().get(0), 503);
        SingleFragmentActivity page = MemberTestSupport.launch(SingleFragmentActivity.class, shadowOf(activity).getNextStartedActivity());
        TextView remark = page.findViewById(R.id.member_account_details_remark);
        // Waits until the shown text has lost the tag and reads 方案号 9001.
        MemberTestSupport.waitFor(() -> "方案号 9001".contentEquals(remark.getText()));
        ((android.text.Spanned) remark.getText()).getSpans(0, remark.length(), LinkSpan.class)[0].onClick(remark);
        // The first LinkSpan is clicked directly. The started intent must equal the
        // IntentFactory's order-detail intent for 9001, compared by URI form because Intent does
        // not define value equality.
        assertEquals(ServiceLocator.get(IntentFactory.class).newOrderDetailIntent(9001).toUri(0), shadowOf(page).getNextStartedActivity().toUri(0));
    }

    @Test
    public void purchaseIsListedInFundRecords() throws Exception {
        // Enough balance for the 2.00 purchase that the fund list should then show.
        user.balance = new BigDecimal(100);
        ContentEntry entry = ContentEntry.create(Pl3PlayType.P, new Content(ItemList.of(IndexPath.create(0, 1), IndexPath.create(1, 2), IndexPath.create(2, 3))));
        // Buys the entry for one issue at multiple 1; the 2 passed here matches the -2.00 and 购彩
        // row the list is then expected to show.
        MemberTestSupport.await(SchemeCreateRequest.create().setParams(new SchemeCreateRequest.Params(0, null, new DigitSchemeContent(
                LotteryType.Pl3.getId(), 2, ItemList.of(new DigitSchemeContent.Issue(1002540, 1)), ItemList.of(entry), false, false, null), null)).asBodyObservable());
        SingleFragmentActivity activity = MemberTestSupport.open(AccountRecordsFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "-2.00") != null && MemberTestSupport.text(activity, "购彩") != null);
    }

    @Test
    public void bettingRecordIsListed() throws Exception {
        // A betting record seeded directly into the orders table; only its state text is looked
        // for on screen.
        MemberTestSupport.store().table("orders").add(row("{schemeId: 9001, dateText: '12-01', name: '双色球',"
                + " moneyText: '10.00元', stateText: '等待开奖', money: 10}"));
        SingleFragmentActivity activity = MemberTestSupport.open(BettingRecordsFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "等待开奖") != null);
    }

    /** A chase over three issues (×1 ×3 ×1) opens from its record, each issue labelled with its own amount; its summary follows one issue's 撤销, then the whole chase's. */
    @Test
    public void chaseIsOpenedFromItsRecordAndCancelled() throws Exception {
        user.balance = new BigDecimal(100);
        ContentEntry entry = ContentEntry.create(Pl3PlayType.P, new Content(ItemList.of(IndexPath.create(0, 1), IndexPath.create(1, 2), IndexPath.create(2, 3))));
        // Multiples 1, 3 and 1 at 2 each cost 2, 6 and 2, which is the total of 10 passed here.
        // Unlike the purchase test, the fifth argument is true, and the resulting row is read from
        // the chases table.
        MemberTestSupport.await(SchemeCreateRequest.create().setParams(new SchemeCreateRequest.Params(0, null, new DigitSchemeContent(LotteryType.Pl3.getId(), 10,
                ItemList.of(new DigitSchemeContent.Issue(1002540, 1), new DigitSchemeContent.Issue(1002541, 3), new DigitSchemeContent.Issue(1002542, 1)),
                ItemList.of(entry), true, false, null), null)).asBodyObservable());
        // The stored chase object is kept to check its issue states and overall state after each
        // cancel.
        JsonObject chase = MemberTestSupport.store().table("chases").get(0);
        SingleFragmentActivity records = MemberTestSupport.open(ChaseRecordsFragment.class, null);
        // The record shows progress as 0/3期, none of the three issues done; tapping it records the
        // details intent.
        MemberTestSupport.tap(records, "0/3期");
        SingleFragmentActivity details = MemberTestSupport.launch(SingleFragmentActivity.class, shadowOf(records).getNextStartedActivity());
        TextView canceled = details.findViewById(R.id.member_chase_details_canceled_issue_amount);
        // A canceled-issue count of 0 showing means the details have loaded.
        MemberTestSupport.waitFor(() -> "0".contentEquals(canceled.getText()));
        // The summary reads the total ￥10, the issue count 3 and the stop-if-won text, joined by
        // spaces.
        assertEquals("￥10 3 是", ((TextView) details.findViewById(R.id.member_chase_details_money)).getText() + " "
                + ((TextView) details.findViewById(R.id.member_chase_details_issue_amount)).getText() + " "
                + ((TextView) details.findViewById(R.id.member_chase_details_stop_if_won)).getText());

        // Adapter position 0 is skipped; the three issue rows sit at positions 1 to 3.
        android.widget.ListView list = details.findViewById(R.id.core_list_content);
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            // Each row is built anew with getView and walked by ApiTestSupport.find; the visitor
            // only collects visible non-button text and returns false for every view.
            ApiTestSupport.find(list.getAdapter().getView(i, null, list), v -> { // each shown text of the row but its 撤销
                if (v instanceof TextView && !(v instanceof android.widget.Button) && v.getVisibility() == android.view.View.VISIBLE) rows.append(((TextView) v).getText()).append(' ');
                return false;
            });
        }
        // Issue numbers show their last four digits, so 1002540 appears as 2540, and amounts are 2
        // per multiple: ×3 shows ￥6.
        assertEquals("期号 2540 倍数 1 金额 ￥2 开奖 未开奖 期号 2541 倍数 3 金额 ￥6 开奖 未开奖 期号 2542 倍数 1 金额 ￥2 开奖 未开奖 ", rows.toString());
        // Position 2 is the second issue row, 1002541.
        list.getAdapter().getView(2, null, list).findViewById(R.id.member_chase_details_item_stop).performClick(); // the second issue's 撤销
        MemberTestSupport.confirm(details);
        // One issue cancelled moves the count from 0 to 1. Index 1 of the stored issues is that
        // issue, and index 0 keeps its waiting state.
        MemberTestSupport.waitFor(() -> "1".contentEquals(canceled.getText()));
        JsonArray issues = chase.getAsJsonArray("issues");
        assertEquals("已撤单", issues.get(1).getAsJsonObject().get("stateText").getAsString());
        assertEquals("等待出票", issues.get(0).getAsJsonObject().get("stateText").getAsString());

        // Cancelling the whole chase then brings the count to all three issues.
        details.findViewById(R.id.member_chase_details_cancel).performClick();
        MemberTestSupport.confirm(details);
        MemberTestSupport.waitFor(() -> "3".contentEquals(canceled.getText()));
        // The stored chase state is expected to be 2, and the cancel button is no longer shown.
        assertEquals(2, chase.get("state").getAsInt());
        assertFalse(details.findViewById(R.id.member_chase_details_cancel).isShown());
    }
}
