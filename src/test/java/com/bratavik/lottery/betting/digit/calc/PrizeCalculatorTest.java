package com.bratavik.lottery.betting.digit.calc;

import static org.junit.Assert.assertEquals;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.models.Range;

import org.junit.Test;

/**
 * Prize ranges of the 11-choose-5 "any n" plays (5 numbers drawn of 11).
 */
public class PrizeCalculatorTest {
    private static Content numbers(int count) {
        final IndexPath[] paths = new IndexPath[count];
        for (int i = 0; i < count; i++) {
            paths[i] = IndexPath.create(0, i);
        }
        return new Content(ItemList.of(paths));
    }

    @Test
    public void fewerPicksThanDrawnWinAtLeastOnceAndAtMostEveryUnit() {
        // any-2 with 3 numbers: at least one winning pair, at most all C(3,2) = 3
        final Range.IntegerRange three = PrizeCalculator.calcPrizeRange(11, 5, 2, 6, numbers(3));
        assertEquals(6, (int) three.getMin());
        assertEquals(18, (int) three.getMax());
        // with 8 numbers at least 2 of them are drawn, at most 5: C(2,2) and C(5,2) pairs
        final Range.IntegerRange eight = PrizeCalculator.calcPrizeRange(11, 5, 2, 6, numbers(8));
        assertEquals(6, (int) eight.getMin());
        assertEquals(60, (int) eight.getMax());
    }

    @Test
    public void danPicksCountAsPicked() {
        // any-2 with 1 dan and 9 other numbers: 1 number is left out, so with the dan drawn at
        // least 3 of the others are drawn (3 winning pairs), at most 4
        final IndexPath[] others = new IndexPath[9];
        for (int i = 0; i < others.length; i++) {
            others[i] = IndexPath.create(0, i + 1);
        }
        final Content content = new Content(ItemList.of(others), ItemList.of(IndexPath.create(0, 0)));
        final Range.IntegerRange range = PrizeCalculator.calcPrizeRange(11, 5, 2, 6, content);
        assertEquals(18, (int) range.getMin());
        assertEquals(24, (int) range.getMax());
    }

    @Test
    public void morePicksThanDrawnWinWithEveryDrawnNumber() {
        // any-6 with 7 numbers: the 5 drawn numbers plus one of the 2 others
        final Range.IntegerRange range = PrizeCalculator.calcPrizeRange(11, 5, 6, 90, numbers(7));
        assertEquals(180, (int) range.getMin());
        assertEquals(180, (int) range.getMax());
    }
}
