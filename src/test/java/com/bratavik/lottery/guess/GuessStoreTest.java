package com.bratavik.lottery.guess;

import static com.bratavik.lottery.guess.GuessScreens.pump;
import static com.bratavik.lottery.guess.GuessScreens.shows;
import static com.bratavik.lottery.guess.GuessScreens.contains;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.guess.views.GuessStoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The guess store as the app's store route opens it: bean packs and prizes from the server. */
@RunWith(RobolectricTestRunner.class)
public class GuessStoreTest {

    @Before
    public void setUp() throws Exception {
        GuessScreens.startLoggedIn();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void storeListsBeanPacksWithTheirPrice() throws Exception {
        // The store route: a plain fragment host on the props tab.
        Intent intent = SingleFragmentActivity.newIntent("道具/奖品", false, true, false, GuessStoreFragment.class,
                GuessStoreFragment.createArguments(0));
        Activity store = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        pump(() -> shows(store, "5000彩豆") && shows(store, "45元"));
        assertTrue(shows(store, "奖品兑换截止"));
    }
}
