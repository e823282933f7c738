/*
 * Builds two-pool selections from index paths and checks the unit counts that DcBallPlayType.Main
 * and SuperLottoPlayType.Main give for them. It then draws twenty machine picks from every play
 * type of five lotteries and requires each pick to count at least one unit.
 */
package com.bratavik.lottery.betting.digit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.general.dcball.models.DcBallPlayType;
import com.bratavik.lottery.betting.digit.general.fc3d.models.Fc3DPlayType;
import com.bratavik.lottery.betting.digit.general.pl3.models.Pl3PlayType;
import com.bratavik.lottery.betting.digit.general.superlotto.models.SuperLottoPlayType;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.quick.tc11x5.models.Tc11x5PlayType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two-pool lotteries (double colour ball 6+1, super lotto 5+2): bets counted with and without
 * required (dan) numbers; and every play type's machine pick makes a bet.
 */
public class DigitContentUtilTest {
    /**
     * Paths of one part start at index 3. With up to three dans per part, the optional numbers
     * never share an index with the dan paths, which start at 0.
     */
    private static ItemList<IndexPath> numbers(int part, int count) {
        IndexPath[] paths = new IndexPath[count];
        for (int i = 0; i < count; i++) {
            paths[i] = IndexPath.create(part, i + 3);
        }
        return ItemList.of(paths);
    }

    /**
     * Part 0 holds the reds or front numbers and part 1 the blues or back numbers. The optional
     * paths of both parts form the Content's first list and the dan paths its second.
     */
    private static Content content(int reds, int redDans, int blues, int blueDans) {
        List<IndexPath> optional = new ArrayList<>(numbers(0, reds).toList());
        optional.addAll(numbers(1, blues).toList());
        List<IndexPath> required = new ArrayList<>();
        for (int i = 0; i < redDans; i++) {
            required.add(IndexPath.create(0, i));
        }
        for (int i = 0; i < blueDans; i++) {
            required.add(IndexPath.create(1, i));
        }
        return new Content(ItemList.of(optional.toArray(new IndexPath[0])), ItemList.of(required.toArray(new IndexPath[0])));
    }

    @Test
    public void doubleColourBallChoosesSixRedsTimesEachBlue() {
        // C(8, 6) x 2 blues
        assertEquals(56, DcBallPlayType.Main.calcUnits(content(8, 0, 2, 0)));
        // one red dan: the other five of six optional reds, C(6, 5)
        assertEquals(6, DcBallPlayType.Main.calcUnits(content(6, 1, 1, 0)));
        // a dan with only six reds in all is no dan bet
        assertEquals(0, DcBallPlayType.Main.calcUnits(content(5, 1, 1, 0)));
        // Five reds and no dan are short of the six a bet needs, so nothing counts.
        assertEquals(0, DcBallPlayType.Main.calcUnits(content(5, 0, 1, 0)));
    }

    @Test
    public void superLottoChoosesFiveFrontAndTwoBack() {
        // C(6, 5) x C(3, 2)
        assertEquals(18, SuperLottoPlayType.Main.calcUnits(content(6, 0, 3, 0)));
        // back dan: the other back number of two, C(2, 1)
        assertEquals(2, SuperLottoPlayType.Main.calcUnits(content(5, 0, 2, 1)));
        // One optional back number plus the back dan make only two back numbers in all, which, as
        // with the reds, is no dan bet.
        assertEquals(0, SuperLottoPlayType.Main.calcUnits(content(5, 0, 1, 1)));
    }

    @Test
    public void everyMachinePickIsABet() {
        List<IDigitPlayType> types = new ArrayList<>();
        types.addAll(Arrays.asList(Pl3PlayType.values()));
        types.addAll(Arrays.asList(Fc3DPlayType.values()));
        types.addAll(Arrays.asList(DcBallPlayType.values()));
        types.addAll(Arrays.asList(SuperLottoPlayType.values()));
        types.addAll(Arrays.asList(Tc11x5PlayType.values()));
        // Each type is given twenty random picks, and the type's name labels a failing assertion.
        for (IDigitPlayType type : types) {
            for (int i = 0; i < 20; i++) {
                assertTrue(type.getName(), type.calcUnits(type.random()) >= 1);
            }
        }
    }
}
