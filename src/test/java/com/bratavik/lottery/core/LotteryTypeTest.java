/*
 * Checks the LotteryType lookups on a Robolectric application: finding constants by numeric id,
 * the kind predicates, names by id, and the logo drawable chosen for an id with an optional play
 * type. setUp initialises AppRuntime before each test, so every lookup runs against an initialised
 * runtime; unknown ids give null names and the unrecognized logo.
 */
package com.bratavik.lottery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LotteryTypeTest {

    @Before
    public void setUp() {
        AppRuntime.init(RuntimeEnvironment.getApplication(), "Lottery", 0);
    }

    @Test
    public void lookupsByIdAndKind() {
        assertSame(LotteryType.Jczq, LotteryType.getLotteryType(10011));
        assertSame(LotteryType.Fc3D, LotteryType.getLotteryType(30012));
        // 1003 matches no constant, so the lookup returns null instead of throwing, and a null id
        // also gives null.
        assertNull(LotteryType.getLotteryType(1003));
        assertNull(LotteryType.getLotteryType(null));
        assertTrue(LotteryType.Jclq.isJj());
        assertTrue(LotteryType.Toto9.isTraditionSports());
        assertEquals("任选9场", LotteryType.getName(10032));
        assertNull(LotteryType.getName(4242));
    }

    @Test
    public void logoFallsBackAndSpecialCases() {
        // An id with no special case gets its constant's own logo. The (int) cast unboxes
        // getLogoResId so that assertEquals compares two primitives and not an int against an
        // Integer.
        assertEquals((int) LotteryType.SuperLotto.getLogoResId(), LotteryType.getLotteryLogoResId(10051, null));
        assertEquals(R.drawable.core_lottery_zc, LotteryType.getLotteryLogoResId(LotteryType.LotteryTypeZC, null));
        // For Bjdc the play type picks the logo: HWinLose maps to the sfgg drawable, while a null
        // play type (next assertion) falls back to Bjdc's own logo.
        assertEquals(R.drawable.core_lottery_sfgg,
                LotteryType.getLotteryLogoResId(LotteryType.Bjdc.getId(), BjdcPlayTypeConfig.HWinLose.getId()));
        assertEquals((int) LotteryType.Bjdc.getLogoResId(), LotteryType.getLotteryLogoResId(LotteryType.Bjdc.getId(), null));
        // An unknown id gets the unrecognized drawable rather than null.
        assertEquals(R.drawable.core_lottery_unrecognized, LotteryType.getLotteryLogoResId(4242, null));
    }
}
