/*
 * Pins down Combinations: binomial counts with their edge cases, the order in which enumerate
 * hands out k-of-n boolean masks, and the two-group enumerate that splits a total between an outer
 * and an inner group. The results are observed only through return values and callbacks.
 */
package com.bratavik.lottery.core.combination;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CombinationsTest {

    @Test
    public void binomialCountsAndEdges() {
        // Arguments are (k, n): C(5,2) and C(5,3) are both 10, choosing none or all gives 1,
        // choosing more than n gives 0, and C(11,5) is 462.
        assertEquals(10, Combinations.binomial(2, 5));
        assertEquals(10, Combinations.binomial(3, 5));
        assertEquals(1, Combinations.binomial(0, 5));
        assertEquals(1, Combinations.binomial(5, 5));
        assertEquals(0, Combinations.binomial(6, 5));
        assertEquals(462, Combinations.binomial(5, 11));
    }

    @Test
    public void enumerateVisitsEveryMaskOnceInOrder() {
        List<String> masks = new ArrayList<>();
        Combinations.enumerate(4, 2, (mask, n) -> {
            StringBuilder s = new StringBuilder();
            for (boolean b : mask) {
                s.append(b ? '1' : '0');
            }
            masks.add(s.toString());
        });
        // Masks come out in colexicographic order, where the highest chosen position advances
        // last: 1100, 1010 and 0110 come first and 0011 ends the list, six masks in all as C(4,2)
        // requires.
        assertArrayEquals(new String[]{"1100", "1010", "0110", "1001", "0101", "0011"}, masks.toArray());

        List<String> single = new ArrayList<>();
        // Choosing all 3 of 3 gives exactly one callback.
        Combinations.enumerate(3, 3, (mask, n) -> single.add("" + n));
        assertEquals(1, single.size());
    }

    @Test
    public void twoGroupsEnumerateEverySplit() {
        // 2 numbers from a group of 2 (between 1 and 2 of them) and a group of 3: C(2,1)*C(3,1) + C(2,2)*C(3,0).
        final int[] count = {0};
        Combinations.enumerate(2, 2, 1, 2, 3, (outer, outerCount, inner, innerCount) -> {
            // Every split's two counts add up to the requested total of 2.
            assertEquals(2, outerCount + innerCount);
            count[0]++;
        });
        assertEquals(2 * 3 + 1, count[0]);
    }
}
