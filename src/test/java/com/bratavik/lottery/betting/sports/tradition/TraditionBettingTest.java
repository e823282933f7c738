package com.bratavik.lottery.betting.sports.tradition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowToast;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.sports.tradition.views.TraditionSportsBettingActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Traditional football: a Toto14 pick of all fourteen matches and its confirm page; fewer matches are refused. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that all fourteen match rows are laid out.
@Config(application = Application.class, qualifiers = "w360dp-h3000dp")
public class TraditionBettingTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /** Toto14 as the lottery entry opens it; the first outcome ("3", home win) is tapped on the given number of matches, then confirm. */
    private TraditionSportsBettingActivity pickAndConfirm(int matches) throws Exception {
        TraditionSportsBettingActivity activity = Robolectric.buildActivity(TraditionSportsBettingActivity.class,
                TraditionSportsBettingActivity.createIntent(LotteryType.Toto14.getId())).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        List<View> options = options(activity.getWindow().getDecorView(), new ArrayList<>());
        for (int row = 0; row < matches; row++) {
            options.get(3 * row).performClick();
        }
        BettingTestSupport.idle();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
        return activity;
    }

    private static List<View> options(View view, List<View> found) {
        if (view instanceof SportsBettingOptionView) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            options(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void picksAllFourteenMatchesAndConfirms() throws Exception {
        TraditionSportsBettingActivity activity = pickAndConfirm(14);
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, confirm).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }

        assertEquals("共1注，2元", ((TextView) page.findViewById(R.id.betting_sports_summary)).getText().toString());
    }

    @Test
    public void thirteenMatchesAreRefused() throws Exception {
        TraditionSportsBettingActivity activity = pickAndConfirm(13);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
