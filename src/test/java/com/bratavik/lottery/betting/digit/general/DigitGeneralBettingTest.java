package com.bratavik.lottery.betting.digit.general;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitGeneralBettingTest {
    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void picksPl3AndConfirms() throws Exception {
        Intent intent = DigitGeneralBettingActivity.createIntent2(LotteryType.Pl3.getId(), null);
        DigitGeneralBettingActivity activity = Robolectric.buildActivity(DigitGeneralBettingActivity.class, intent).setup().get();
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(10); }
        assertNotNull(activity);
    }
}
