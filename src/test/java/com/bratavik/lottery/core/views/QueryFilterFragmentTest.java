/*
 * Opens ChaseRecordsFragment in a SingleFragmentActivity after logging in as demo1, and uses
 * MatchTestSupport to look up filter labels by their text inside core_query_filter_root. The first
 * test picks 进行中 from the popup of the 全部 filter and waits for the filter to show it. The second
 * swaps in a multiple-choice filter with defaultIndex 1 and checks that 进行中 shows; it restores the
 * served filter afterwards because BaseDataManager is a shared instance.
 */
package com.bratavik.lottery.core.views;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import app.core.AppConfig;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.member.views.orders.ChaseRecordsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A query list (the chase records) shows its filters from the basic data above the list, with the
 * default chosen; picking another option in a filter's popup labels the filter with it.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryFilterFragmentTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().logout(false);
        ApiTestSupport.stop();
    }

    @Test
    public void pickedOptionLabelsItsFilter() throws Exception {
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        SingleFragmentActivity records = Robolectric.buildActivity(SingleFragmentActivity.class,
                SingleFragmentActivity.newIntent("追号记录", ChaseRecordsFragment.class, null)).setup().get();
        View filters = records.findViewById(R.id.core_query_filter_root);
        // Before any pick, the filter shows its default option, 全部.
        assertNotNull(MatchTestSupport.find(filters, "全部"));

        MatchTestSupport.tap(filters, "全部");
        // Tapping the filter opens a PopupWindow, which Robolectric records on the application's
        // shadow; the test fetches the popup from there.
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is measured and laid out by hand, so its option rows exist and can
        // be found and tapped by their text.
        options.getContentView().measure(0, 0);
        options.getContentView().layout(0, 0, 720, 1280);
        MatchTestSupport.tap(options.getContentView(), "进行中");

        // Keeps pumping until the filter's label has changed to the picked option.
        ApiTestSupport.pump(() -> MatchTestSupport.find(filters, "进行中") != null);
        assertNotNull(MatchTestSupport.find(filters, "进行中"));
    }

    @Test
    public void multipleChoiceFilterShowsItsChosenOptions() throws Exception {
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        BaseDataManager data = BaseDataManager.getInstance();
        // The served queryFilter is kept as JSON so that the finally block can put it back.
        String served = AppConfig.getGson().toJson(data.getBasicData().getQueryFilter());
        // applyUpdate keeps the current version and replaces queryFilter with a single
        // chaseRecords filter: multiple choice, options 0 全部 and 1 进行中, with default index 1.
        data.applyUpdate(data.getVersion(), AppConfig.getGson().fromJson("{\"queryFilter\":{\"chaseRecords\":[{\"key\":\"state\","
                + "\"name\":\"状态\",\"multipleChoice\":true,\"defaultIndex\":1,"
                + "\"values\":[{\"code\":0,\"name\":\"全部\"},{\"code\":1,\"name\":\"进行中\"}]}]}}", BasicData.class));
        try {
            SingleFragmentActivity records = Robolectric.buildActivity(SingleFragmentActivity.class,
                    SingleFragmentActivity.newIntent("追号记录", ChaseRecordsFragment.class, null)).setup().get();

            // Because defaultIndex is 1, the filter already shows 进行中 as chosen when the screen
            // opens.
            assertNotNull(MatchTestSupport.find(records.findViewById(R.id.core_query_filter_root), "进行中"));
        } finally {
            // The restore runs in finally, so a failed assertion cannot leave the altered filter
            // in the shared BaseDataManager for later tests.
            data.applyUpdate(data.getVersion(), AppConfig.getGson().fromJson("{\"queryFilter\":" + served + "}", BasicData.class));
        }
    }
}
