/*
 * Opens StoreExpertListFragment in a SingleFragmentActivity after a VersionRequest has delivered
 * the basic data. It then runs the main looper until the adapter holds two items or ten seconds
 * pass. After laying out the list, it checks the item count and the first row's expert name
 * against what ApiTestSupport's server returns.
 */
package com.bratavik.lottery.core.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.VersionRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The store-experts screen loads its list (60209) from the API stand-in and shows one row each.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreExpertListFragmentTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void showsTheTwoExperts() throws Exception {
        // Basic data (with the store provinces and orderings) arrives with the first answer.
        ApiTestSupport.await(VersionRequest.create().asBodyObservable());
        Intent intent = SingleFragmentActivity.newIntent("店长专家", StoreExpertListFragment.class, null);
        ActivityController<SingleFragmentActivity> controller = Robolectric.buildActivity(SingleFragmentActivity.class, intent);
        // The app's theme carries core's list state views (Core_Theme).
        controller.get().setTheme(com.bratavik.lottery.core.R.style.Core_Theme);
        // setup creates, starts and resumes the activity, so the fragment is attached and running
        // from here on.
        SingleFragmentActivity activity = controller.setup().get();
        RecyclerView list = activity.findViewById(R.id.bratavik_ui_recycler_view);

        long end = System.currentTimeMillis() + 10000;
        // The adapter may still be null while the fragment sets up, hence the null check. The 10 s
        // cap stops a missing answer from hanging the test, which then fails at the count
        // assertion instead.
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Laying the list out at 720x1280 creates the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);

        assertEquals(2, list.getAdapter().getItemCount());
        // Child 0 is the first bound row, and its name view shows the first expert.
        TextView firstName = list.getChildAt(0).findViewById(com.bratavik.lottery.core.R.id.core_store_expert_name);
        assertEquals("店长专家A", firstName.getText().toString());
    }
}
