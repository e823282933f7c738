/*
 * Checks the static helpers ListUtil, StringUtil and NumberUtil by their results alone: list
 * comparison with and without a custom matcher, predicate search and removal, string length,
 * joining and lookup, and number parsing with fallbacks and flooring. The tests share no state.
 */
package com.bratavik.android.core.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void listEqualityIgnoresOrderAndDuplicateCountsButNotSize() {
        // One list has two a's and one b, the other one a and two b's, and they still count as
        // equal, so isEquals compares membership and size, not how often each element occurs.
        assertTrue(ListUtil.isEquals(asList("a", "a", "b"), asList("a", "b", "b")));
        assertTrue(ListUtil.isEquals(asList(1, 2), asList(2, 1)));
        // The same values but sizes 2 and 3 compare unequal.
        assertFalse(ListUtil.isEquals(asList(1, 2), asList(1, 2, 2)));
        assertFalse(ListUtil.isEquals(asList(1), null));
        assertTrue(ListUtil.isEquals((java.util.List<Integer>) null, null));
        assertTrue(ListUtil.isEquals(asList("A"), asList("a"), (x, y) -> x.equalsIgnoreCase(y)));
        // Unlike isEquals, isAllEquals rejects the same elements in another order.
        assertFalse(ListUtil.isAllEquals(asList(1, 2), asList(2, 1)));
    }

    @Test
    public void listFirstAndRemoveUseThePredicate() {
        ArrayList<Integer> list = new ArrayList<>(Arrays.asList(1, 2, 3, 4));
        assertEquals(Integer.valueOf(3), ListUtil.first(list, x -> x > 2));
        assertNull(ListUtil.first(list, x -> x > 9));
        // remove works in place, so the list must be a resizable ArrayList; the fixed-size list
        // from Arrays.asList cannot shrink.
        ListUtil.remove(list, x -> x % 2 == 0);
        assertEquals(asList(1, 3), list);
    }

    @Test
    public void stringHelpersCountTwoByteCharactersTwice() {
        // The two wide characters count twice each and the two letters once each: 2*2 + 2 = 6.
        assertEquals(6, StringUtil.length("中文ab"));
        assertEquals(0, StringUtil.length(null));
        assertEquals(4, StringUtil.getLength("中a" + "b"));
        // With a char separator an empty middle part keeps its separators, which gives two commas
        // in a row.
        assertEquals("a,,b", StringUtil.concat(',', "a", "", "b"));
        assertEquals("a", StringUtil.concat(',', "", "a"));
        assertEquals("ab", StringUtil.concat("a", null, "b"));
        assertNull(StringUtil.concat("-", new ArrayList<String>()));
        assertEquals("", StringUtil.getString(new String[]{"x"}, 1));
        // A number beyond the int range yields 0 instead of throwing.
        assertEquals(0, StringUtil.getInt("99999999999"));
    }

    @Test
    public void numberParsingFallsBackToTheDefault() {
        assertEquals(-12, NumberUtil.parseInt("-12"));
        assertEquals(7, NumberUtil.parseInt("+5", 7));
        // A plus sign or a leading space makes parsing fail, so the fallback 7 comes back.
        assertEquals(7, NumberUtil.parseInt(" 5", 7));
        assertEquals(7, NumberUtil.parseInt(null, 7));
        assertEquals(1.5f, NumberUtil.parseFloat("x", 1.5f), 0f);
        assertEquals(1.23, NumberUtil.floorDouble("1.239", 2), 1e-9);
        // Flooring goes toward negative infinity, so -1.231 at two places becomes -1.24, not
        // -1.23.
        assertEquals(-1.24, NumberUtil.floorDouble("-1.231", 2), 1e-9);
    }
}
