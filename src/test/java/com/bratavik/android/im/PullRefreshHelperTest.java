package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;

import com.bratavik.android.im.helper.PullRefreshHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loading row comes after the data rows and counts as one more row while more can load. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshHelperTest {

    @Test
    public void tenDataRowsWithMoreToLoadCountEleven() {
        PullRefreshHelper helper = new PullRefreshHelper(PullRefreshHelper.FOOTER);
        helper.setHasMore(true);
        assertEquals(11, helper.getPageCount(10));
    }
}
