package com.bratavik.lottery.betting.digit.general;

import static com.bratavik.lottery.betting.BettingTestSupport.withText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.general.pl3.models.Pl3PlayType;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.digit.requests.SalesDataRequest;
import com.bratavik.lottery.betting.digit.views.ChaseActivity;
import com.bratavik.lottery.betting.widgets.dialog.BelnoLiaDialog;
import java.util.Collections;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.widgets.dialogs.PayPasswordDialogFragment;
import com.bratavik.lottery.member.requests.BettingRecordsRequest;
import com.bratavik.lottery.member.views.orders.OrdersActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;
import stubs.api.ApiServer;
import stubs.api.Store;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.models.DigitResultItem;
import com.bratavik.lottery.results.requests.DigitResultListRequest;
import com.bratavik.android.lottery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Pl3 as the lottery entry opens it: one number per place, then the confirm page is opened with the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitGeneralBettingTest {
    /**
     * Rebuilt in setUp for each test, after BettingTestSupport.start has reset the app state it
     * depends on.
     */
    private DigitGeneralBettingActivity activity;

    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
        Intent intent = DigitGeneralBettingActivity.createIntent(LotteryType.Pl3.getId(), null);
        activity = Robolectric.buildActivity(DigitGeneralBettingActivity.class, intent).setup().get();
        // Lets the page's first requests, such as the last draw, answer before a test looks at the
        // views.
        idle();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    static void idle() throws InterruptedException {
        BettingTestSupport.idle();
    }

    /**
     * Collects shown GridViews depth first into found and returns the same list. It does not
     * descend into a GridView, and hidden grids are skipped because isShown is false for them.
     */
    public static List<GridView> grids(View view, List<GridView> found) {
        if (view instanceof GridView && view.isShown()) {
            found.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                grids(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void picksOneNumberPerPlaceAndConfirms() throws Exception {
        assertEquals(BettingConfirmActivity.class.getName(), pickAndConfirm().getComponent().getClassName());
    }

    private Intent pickAndConfirm() throws Exception {
        List<GridView> places = grids(activity.getWindow().getDecorView(), new ArrayList<>());
        // Pl3 shows one grid per place, three in all.
        assertEquals(3, places.size());
        for (GridView place : places) {
            // Picks position 5 in each place, one number per place, which makes a single bet.
            place.getAdapter().getView(5, null, place).performClick();
        }
        activity.findViewById(R.id.betting_options_confirm).performClick();
        idle();

        // Fails with a NullPointerException if confirm started nothing.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Opens the confirm page of a pick as a logged-in member with a balance and a pay password, and buys it. */
    private Store.User buyWithPayPassword(String password) throws Exception {
        Store.User user = ApiServer.store().findUser("demo1");
        user.balance = new BigDecimal(100);
        user.payPassword = "123456";
        // Waits for login to finish before the confirm page is built, so the page sees a logged-in
        // member.
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, pickAndConfirm()).setup().get();
        idle();
        page.findViewById(R.id.betting_self_buy).performClick();
        idle();
        // Self-buy with a pay password set opens the pay password dialog; this waits up to 10 s
        // for it to show.
        View window = dialogOf(page, PayPasswordDialogFragment.class);
        ((EditText) window.findViewById(R.id.core_pay_password)).setText(password);
        positiveButton(window).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Stops on whichever comes first, a toast as with a wrong password or a stored order, or
        // after 10 s.
        while (ShadowToast.getTextOfLatestToast() == null && ApiServer.store().table("orders").isEmpty()
                && System.currentTimeMillis() < end) {
            idle();
        }
        return user;
    }

    private static View dialogOf(BettingConfirmActivity page, Class<? extends DialogFragment> type) throws Exception {
        return dialogOf(page, type, null);
    }

    /** The window of the (confirm or chase) page's open dialog of the given type (holding the text, if given), once it shows (up to 10 s). */
    private static View dialogOf(FragmentActivity page, Class<? extends DialogFragment> type, String text) throws Exception {
        // The confirm and chase pages open their dialogs as children of their first fragment, so
        // only that fragment's child manager is searched.
        Fragment confirm = page.getSupportFragmentManager().getFragments().get(0);
        long end = System.currentTimeMillis() + 10000;
        do {
            for (Fragment fragment : confirm.getChildFragmentManager().getFragments()) {
                // A dialog fragment counts only while its dialog shows, so one that was already
                // closed is passed over.
                if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) {
                    View window = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                    if (text == null || withText(window, text) != null) {
                        return window;
                    }
                }
            }
            // The do-while checks at least once even if the deadline has passed, then idles
            // between checks until 10 s are up.
            idle();
        } while (System.currentTimeMillis() < end);
        // Reached only when no matching dialog showed in time.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first search for the view tagged with a ButtonItem whose id is Integer.MAX_VALUE, the
     * button the tests treat as positive. Returns null if there is none.
     */
    private static View positiveButton(View view) {
        Object tag = view.getTag(R.id.bratavik_ui_tag_sliding_popup_dialog_button);
        if (tag instanceof BaseDialogFragment.ButtonItem && ((BaseDialogFragment.ButtonItem) tag).getId() == Integer.MAX_VALUE) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = positiveButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Submit and pay: the stand-in keeps the order, which shows in the member's betting records, and takes its cost. */
    @Test
    public void paysThePickWithThePayPassword() throws Exception {
        Store.User user = buyWithPayPassword("123456");

        // compareTo ignores BigDecimal scale, unlike equals. 100 less the single bet's 2 yuan
        // leaves 98.
        assertEquals(0, new BigDecimal(98).compareTo(user.balance));
        assertEquals(1, ApiTestSupport.await(BettingRecordsRequest.create().asBodyObservable()).getRecords().size());
    }

    @Test
    public void wrongPayPasswordBuysNothing() throws Exception {
        Store.User user = buyWithPayPassword("654321");

        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // The balance stays at 100 and no order is stored.
        assertEquals(0, new BigDecimal(100).compareTo(user.balance));
        assertEquals(0, ApiServer.store().table("orders").size());
    }

    /**
     * Chase: the pick bought for three issues running, then the success dialog's chase records. The
     * chase buttons of the betting and confirm pages stay hidden while AppRuntime.isOnlineEnabled()
     * (its gate is left in force), so the confirm page starts the chase page as its button does.
     */
    @Test
    public void chasesThePickOverThreeIssues() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, pickAndConfirm()).setup().get();
        idle();
        // Fetches the sales data again, so the chase page gets the issue currently on sale.
        SalesData sales = ApiTestSupport.await(SalesDataRequest.create().setLotteryType(LotteryType.Pl3.getId()).asBodyObservable());
        // A fixed direct pick of one number per place, index 1, 2 and 3, built apart from the
        // page's own pick.
        ContentEntry entry = ContentEntry.create(Pl3PlayType.P, new Content(ItemList.of(IndexPath.create(0, 1), IndexPath.create(1, 2), IndexPath.create(2, 3))));
        // Started from the confirm page's fragment with request code 101, so the recorded intent
        // belongs to the confirm page.
        page.getSupportFragmentManager().getFragments().get(0).startActivityForResult(
                ChaseActivity.newIntent(LotteryType.Pl3, sales, Collections.singletonList(entry), null, null), 101);
        Intent chase = shadowOf(page).getNextStartedActivityForResult().intent;
        ChaseActivity chasePage = Robolectric.buildActivity(ChaseActivity.class, chase).setup().get();
        idle();
        ((EditText) chasePage.findViewById(R.id.betting_digit_chase_issue_amount)).setText("3");
        idle();
        chasePage.findViewById(R.id.betting_self_buy).performClick();
        long end = System.currentTimeMillis() + 10000;
        // The chase is stored after its order, so waiting on the chases table also covers the
        // order.
        while (ApiServer.store().table("chases").isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }

        // Three different issues, from the one on sale on.
        java.util.Set<Integer> ordered = new java.util.TreeSet<>();
        ApiServer.store().table("orders").get(0).getAsJsonObject("scheme").getAsJsonArray("issues")
                .forEach(issue -> ordered.add(issue.getAsJsonObject().get("issueId").getAsInt()));
        assertEquals(3, ordered.size());
        assertEquals(sales.getCurrentIssue().getId(), (int) ordered.iterator().next());
        assertEquals(3, ApiServer.store().table("chases").get(0).getAsJsonArray("issues").size());
        // Three issues of the 2-yuan pick: 100 - 3 x 2 = 94.
        assertEquals(0, new BigDecimal(94).compareTo(ApiServer.store().findUser("demo1").balance));
        // Any shown DialogFragment holding the chase-records text counts as the success dialog;
        // that text is then tapped.
        withText(dialogOf(chasePage, DialogFragment.class, "查看追号记录"), "查看追号记录").performClick();
        // Robolectric does not deliver results between activities, so the chase page's result is
        // handed to the confirm page here. The page then starts the records page.
        shadowOf(page).receiveResult(chase, shadowOf(chasePage).getResultCode(), shadowOf(chasePage).getResultIntent());
        Intent records = shadowOf(page).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), records.getComponent().getClassName());
        // The extras are compared as strings, since Bundle has no value equality.
        assertEquals(OrdersActivity.createChaseRecordsIntent().getExtras().toString(), records.getExtras().toString());
    }

    /**
     * Share-buy: the pick five times (10 yuan) offered as a share-buy, of which the member buys 4 yuan
     * in the share dialog (an empty part is refused there); the order keeps the share and 4 yuan are paid.
     */
    @Test
    public void startsAShareBuyThroughTheShareDialog() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, pickAndConfirm()).setup().get();
        idle();
        ((EditText) page.findViewById(R.id.betting_edit_text_multiple)).setText("5");
        idle();
        page.findViewById(R.id.betting_share_buy).performClick();
        idle();
        View window = dialogOf(page, BelnoLiaDialog.class);
        // The chosen commission (5% by default) looks chosen, and the look follows a tap.
        int chosen = fill(withText(window, "5%"));
        assertNotEquals(chosen, fill(withText(window, "10%")));
        withText(window, "10%").performClick();
        // After the tap, 10% takes the colour 5% had, and 5% loses it.
        assertEquals(chosen, fill(withText(window, "10%")));
        assertNotEquals(chosen, fill(withText(window, "5%")));
        EditText buyCost = window.findViewById(R.id.betting_dialog_share_buy_buy_cost);
        // An empty buy amount is refused by the dialog itself, and no order is made.
        buyCost.setText("");
        positiveButton(window).performClick();
        assertEquals("认购金额不能为空", ShadowToast.getTextOfLatestToast());
        buyCost.setText("4");
        positiveButton(window).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ApiServer.store().table("orders").isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }

        JsonObject order = ApiServer.store().table("orders").get(0);
        // The scheme keeps its full 10 yuan cost while the member pays only the 4-yuan part: 100 -
        // 4 = 96.
        assertEquals(10, order.getAsJsonObject("scheme").get("cost").getAsInt());
        assertEquals(4, order.getAsJsonObject("share").get("buyCost").getAsInt());
        assertEquals(0, new BigDecimal(96).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    /** A guarantee too large for the amount fields is refused with the share dialog's own message. */
    @Test
    public void aHugeGuaranteeIsRefusedInTheShareDialog() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, pickAndConfirm()).setup().get();
        idle();
        ((EditText) page.findViewById(R.id.betting_edit_text_multiple)).setText("5");
        idle();
        page.findViewById(R.id.betting_share_buy).performClick();
        idle();
        View window = dialogOf(page, BelnoLiaDialog.class);
        ((EditText) window.findViewById(R.id.betting_dialog_share_buy_buy_cost)).setText("4");
        ((EditText) window.findViewById(R.id.betting_dialog_share_buy_guarantee_cost)).setText("99999999999");
        positiveButton(window).performClick();
        idle();

        // The remaining amount is 10 - 4 = 6 yuan.
        assertEquals("保底金额不能超过剩余待认购金额，即6元", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.store().table("orders").isEmpty());
    }

    /**
     * Throws ClassCastException if the current background is not a ColorDrawable.
     */
    private static int fill(View view) {
        return ((android.graphics.drawable.ColorDrawable) view.getBackground().getCurrent()).getColor();
    }

    /** Buys the pick on a new confirm page as the logged-in member with 100 yuan and no pay password. */
    private BettingConfirmActivity buy(Intent confirm) throws Exception {
        // A new page per purchase. The tap is not awaited, so callers wait through dialogOf.
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, confirm).setup().get();
        idle();
        page.findViewById(R.id.betting_self_buy).performClick();
        return page;
    }

    /** The same pick bought again is questioned; going on buys it a second time. */
    @Test
    public void sameSchemeAgainAsksBeforeBuying() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        Intent confirm = pickAndConfirm();
        // The first purchase ends on its success dialog, which says so and which the member closes.
        withText(dialogOf(buy(confirm), DialogFragment.class, "投注成功"), "继续投注").performClick();
        idle();
        // The second buy of the same intent brings up the question dialog instead of an order.
        View questioned = dialogOf(buy(confirm), DialogFragment.class, "继续提交");
        // While the question is open, only the first order exists.
        assertEquals(1, ApiServer.store().table("orders").size());
        withText(questioned, "继续提交").performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ApiServer.store().table("orders").size() < 2 && System.currentTimeMillis() < end) {
            idle();
        }

        assertEquals(2, ApiServer.store().table("orders").size());
        // Two 2-yuan orders: 100 - 2 - 2 = 96.
        assertEquals(0, new BigDecimal(96).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    /** The page's last draw is the results' latest draw: the same issue and numbers. */
    @Test
    public void lastDrawIsTheResultsLatest() throws Exception {
        // The first record of page 1 of the Pl3 results is taken as the latest draw.
        DigitResultItem latest = ApiTestSupport.await(DigitResultListRequest.create()
                .setLotteryType(LotteryType.Pl3.getId()).setPageIndex(1).asBodyObservable()).getRecords().get(0);
        // The page labels the draw with its issue text followed by 开奖.
        assertNotNull(withText(activity.getWindow().getDecorView(), latest.getIssueText() + "开奖"));
        ViewGroup balls = activity.findViewById(R.id.betting_digit_prev_results);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < balls.getChildCount(); i++) {
            shown.add(((android.widget.TextView) balls.getChildAt(i)).getText().toString());
        }
        // The ball views show the digits of the latest draw's first result, in order.
        assertEquals(java.util.Arrays.asList(latest.getDigitReuslts().get(0).getItems()), shown);
    }

    @Test
    public void confirmWithoutAPickIsRefused() throws Exception {
        // Confirm is tapped with no number picked.
        activity.findViewById(R.id.betting_options_confirm).performClick();
        idle();

        // No confirm page is started, and some message is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
