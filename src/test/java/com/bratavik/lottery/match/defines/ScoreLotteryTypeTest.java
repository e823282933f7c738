package com.bratavik.lottery.match.defines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratavik.lottery.core.LotteryType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which score board a lottery's matches (a scheme's, a result's) belong to. */
@RunWith(RobolectricTestRunner.class)
public class ScoreLotteryTypeTest {

    @Test
    public void poolLotteriesShareTheFootballPoolBoard() {
        for (LotteryType pool : new LotteryType[]{LotteryType.Toto14, LotteryType.Toto9, LotteryType.Toto6, LotteryType.Goal4}) {
            assertEquals(ScoreLotteryType.Toto, ScoreLotteryType.getScoreLotteryTypeFromLotteryId(pool.getId()));
        }
        assertEquals(ScoreLotteryType.Jclq, ScoreLotteryType.getScoreLotteryTypeFromLotteryId(LotteryType.Jclq.getId()));
        // A lottery without matches has no board.
        assertNull(ScoreLotteryType.getScoreLotteryTypeFromLotteryId(LotteryType.DcBall.getId()));
    }
}
