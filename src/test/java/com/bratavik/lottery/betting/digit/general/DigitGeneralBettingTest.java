package com.bratavik.lottery.betting.digit.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
import java.util.Collections;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.widgets.dialogs.PayPasswordDialogFragment;
import com.bratavik.lottery.member.requests.BettingRecordsRequest;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;
import stubs.api.ApiServer;
import stubs.api.Store;
import java.math.BigDecimal;
import com.bratavik.lottery.core.LotteryType;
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
    private DigitGeneralBettingActivity activity;

    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
        Intent intent = DigitGeneralBettingActivity.createIntent2(LotteryType.Pl3.getId(), null);
        activity = Robolectric.buildActivity(DigitGeneralBettingActivity.class, intent).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    static void idle() throws InterruptedException {
        BettingTestSupport.idle();
    }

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
        assertEquals(3, places.size());
        for (GridView place : places) {
            place.getAdapter().getView(5, null, place).performClick();
        }
        activity.findViewById(R.id.betting_options_confirm).performClick();
        idle();

        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Opens the confirm page of a pick as a logged-in member with a balance and a pay password, and buys it. */
    private Store.User buyWithPayPassword(String password) throws Exception {
        Store.User user = ApiServer.store().findUser("demo1");
        user.balance = new BigDecimal(100);
        user.payPassword = "123456";
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, pickAndConfirm()).setup().get();
        idle();
        page.findViewById(R.id.betting_self_buy).performClick();
        idle();
        Fragment confirm = page.getSupportFragmentManager().getFragments().get(0);
        PayPasswordDialogFragment dialog = null;
        for (Fragment fragment : confirm.getChildFragmentManager().getFragments()) {
            if (fragment instanceof PayPasswordDialogFragment) {
                dialog = (PayPasswordDialogFragment) fragment;
            }
        }
        View window = dialog.getDialog().getWindow().getDecorView();
        ((EditText) window.findViewById(R.id.core_pay_password)).setText(password);
        positiveButton(window).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && ApiServer.store().table("orders").isEmpty()
                && System.currentTimeMillis() < end) {
            idle();
        }
        return user;
    }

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

        assertEquals(0, new BigDecimal(98).compareTo(user.balance));
        assertEquals(1, ApiTestSupport.await(BettingRecordsRequest.create().asBodyObservable()).getRecords().size());
    }

    @Test
    public void wrongPayPasswordBuysNothing() throws Exception {
        Store.User user = buyWithPayPassword("654321");

        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal(100).compareTo(user.balance));
        assertEquals(0, ApiServer.store().table("orders").size());
    }

    /**
     * Chase: the pick bought for three issues running. The chase buttons of the betting and confirm
     * pages stay hidden while AppRuntime.isOnlineEnabled() (its gate is left in force), so the chase
     * page is opened with the intent those buttons build.
     */
    @Test
    public void chasesThePickOverThreeIssues() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        SalesData sales = ApiTestSupport.await(SalesDataRequest.create().setLotteryType(LotteryType.Pl3.getId()).asBodyObservable());
        ContentEntry entry = ContentEntry.create(Pl3PlayType.P, new Content(ItemList.of(IndexPath.create(0, 1), IndexPath.create(1, 2), IndexPath.create(2, 3))));
        Intent chase = ChaseActivity.newIntent(LotteryType.Pl3, sales, Collections.singletonList(entry), null, null);
        ChaseActivity chasePage = Robolectric.buildActivity(ChaseActivity.class, chase).setup().get();
        idle();
        ((EditText) chasePage.findViewById(R.id.betting_digit_chase_issue_amount)).setText("3");
        idle();
        chasePage.findViewById(R.id.betting_self_buy).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ApiServer.store().table("chases").isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }

        assertEquals(3, ApiServer.store().table("chases").get(0).getAsJsonArray("issues").size());
        assertEquals(0, new BigDecimal(94).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    @Test
    public void confirmWithoutAPickIsRefused() throws Exception {
        activity.findViewById(R.id.betting_options_confirm).performClick();
        idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
