package com.bratavik.lottery.betting.sports.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bratavik.lottery.core.LotteryType;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import app.core.AppConfig;

/**
 * Pass types (m x n): their units and the pass modes offered for a number of picked matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassTypeTest {
    @Before
    public void setUp() {
        // LotteryType reads the app type through AppConfig when it loads.
        AppConfig.init(RuntimeEnvironment.getApplication(), "Lottery", null, null);
    }

    @Test
    public void unitsAreTheCombinationsOfEachPassSize() {
        assertEquals(1, PassType.P3_1.getUnits());
        // C(3,2) + C(3,3)
        assertEquals(4, PassType.P3_4.getUnits());
        // every size from 2 to 8 of 8 matches: 2^8 - 1 - 8
        assertEquals(247, PassType.P8_247.getUnits());
        assertEquals(PassType.P4_11, PassType.passType(4, 11));
        assertNull(PassType.passType(4, 99));
    }

    @Test
    public void multiplePassesOfferNoSingleMatchForJczqButForBjdc() {
        assertEquals(Arrays.asList(PassType.P2_1, PassType.P3_1),
                PassType.multiplePassTypes(LotteryType.Jczq, 3, null, 8));
        assertEquals(Arrays.asList(PassType.P1_1, PassType.P2_1, PassType.P3_1),
                PassType.multiplePassTypes(LotteryType.Bjdc, 3, null, 15));
        // the pick count is capped by the most matches the play allows
        assertEquals(PassType.P8_1, PassType.multipleSinglePassTypes(LotteryType.Jczq, 10, 8));
        // a pass size below the matches that a picked option needs is not offered
        assertEquals(Arrays.asList(PassType.P3_1), PassType.multiplePassTypes(LotteryType.Jczq, 3, 3, 8));
    }

    @Test
    public void normalPassesUseAllPickedMatches() {
        assertEquals(Arrays.asList(PassType.P3_1, PassType.P3_3, PassType.P3_4),
                PassType.normalPassTypes(LotteryType.Jczq, 3, null, 8));
        assertEquals(Arrays.asList(PassType.P1_1, PassType.P3_1, PassType.P3_4, PassType.P3_7),
                PassType.normalPassTypes(LotteryType.Bjdc, 3, null, 15));
    }

    @Test
    public void lotteriesWithoutPassesHaveNoList() {
        assertNull(PassType.multiplePassTypes(LotteryType.Fc3D, 3, null, 8));
    }
}
