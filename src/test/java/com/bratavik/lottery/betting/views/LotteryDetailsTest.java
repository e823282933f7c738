package com.bratavik.lottery.betting.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.DigitSchemeContent;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.general.pl3.models.Pl3PlayType;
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

import java.math.BigDecimal;

import stubs.api.ApiServer;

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

    static void dump(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void showsTheScheme() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        ContentEntry entry = ContentEntry.create(Pl3PlayType.P, new Content(ItemList.of(IndexPath.create(0, 1), IndexPath.create(1, 2), IndexPath.create(2, 3))));
        DigitSchemeContent scheme = new DigitSchemeContent(LotteryType.Pl3.getId(), 2, ItemList.of(new DigitSchemeContent.Issue(1002540, 1)), ItemList.of(entry), false, false, null);
        Integer schemeId = ApiTestSupport.await(SchemeCreateRequest.create().setParams(new SchemeCreateRequest.Params(-1, null, scheme, null)).asBodyObservable());
        LotteryDetailsActivity activity = Robolectric.buildActivity(LotteryDetailsActivity.class, LotteryDetailsActivity.createIntent(schemeId)).setup().get();
        for (int i = 0; i < 5; i++) BettingTestSupport.idle();
        dump(activity.getWindow().getDecorView(), "");
    }
}
