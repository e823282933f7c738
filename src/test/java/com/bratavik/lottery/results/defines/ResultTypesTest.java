/*
 * Checks two enum mappings: ResultType.getResultType turns the row codes 1, 2 and 3 into JC, ZC
 * and DIGIT and answers null for 0, and ResultFilterType.HOT has ordinal 0 and type code 1.
 */
package com.bratavik.lottery.results.defines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTypesTest {

    @Test
    public void resultRowTypeChoosesItsPayload() {
        assertEquals(ResultType.JC, ResultType.getResultType(1));
        assertEquals(ResultType.ZC, ResultType.getResultType(2));
        assertEquals(ResultType.DIGIT, ResultType.getResultType(3));
        // A code with no mapping, here 0, gives null rather than an exception.
        assertNull(ResultType.getResultType(0));
    }

    @Test
    public void hotTabComesFirst() {
        // The tabs page index is the filter's ordinal, and HOT is the default page.
        assertEquals(0, ResultFilterType.HOT.ordinal());
        // Ordinal and type code differ by one here, so the page index and the type code are not
        // interchangeable.
        assertEquals(1, ResultFilterType.HOT.getType());
    }
}
