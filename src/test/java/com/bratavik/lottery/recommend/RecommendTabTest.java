/*
 * Checks that the recommend tab's controls select what its list shows. A category tab narrows the
 * list to one kind of author, a sort dialog reorders it, and a lottery-type tab switches it to
 * another type's records. A separate filter screen, opened for a result, narrows it further until
 * its reset brings everything back. Each test starts the API server with demo1 signed in and stops
 * it afterwards, and titles() reduces the screen to the seeded titles in layout order.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import com.bratavik.lottery.recommend.views.RecommendHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The recommend tab: lottery type, category and sort pick what the list shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2600dp")
public class RecommendTabTest {

    @Before
    public void setUp() throws Exception {
        RecommendTestSupport.start("demo1");
    }

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    @Test
    public void typeCategoryAndSortPickTheList() throws Exception {
        View root = RecommendTestSupport.open(RecommendHomeFragment.class, null).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "巴萨稳胆");
        // The default order, with all categories shown, before any control is touched.
        assertEquals(Arrays.asList("二串一稳健", "巴萨稳胆", "阿森纳主场不败", "默西塞德德比看平", "站长冷门"), RecommendTestSupport.titles(root));

        RecommendTestSupport.tap(root, "投注站");
        // Waits for a title to vanish, because the remaining title was already on screen and its
        // presence proves nothing.
        RecommendTestSupport.waitFor(() -> RecommendTestSupport.withText(root, "巴萨稳胆") == null);
        assertEquals(Arrays.asList("站长冷门"), RecommendTestSupport.titles(root));

        RecommendTestSupport.tap(root, "全部");
        RecommendTestSupport.waitForText(root, "巴萨稳胆");
        // The sort opens as a dialog, so the next tap searches the latest dialog's window rather
        // than the tab.
        RecommendTestSupport.tap(root, "最新");
        RecommendTestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "价格高到低");
        // The order is polled as one joined string, since the list re-sorts only after the new
        // request returns.
        RecommendTestSupport.waitFor(() -> "二串一稳健,默西塞德德比看平,阿森纳主场不败,站长冷门,巴萨稳胆"
                .equals(String.join(",", RecommendTestSupport.titles(root))));

        RecommendTestSupport.tap(root, "竞篮");
        RecommendTestSupport.waitForText(root, "湖人主胜");
        // No football record survives the switch to the other type.
        assertNull(RecommendTestSupport.withText(root, "巴萨稳胆"));
    }

    @Test
    public void filterNarrowsTheListAndItsResetBringsItAllBack() throws Exception {
        android.app.Activity activity = RecommendTestSupport.open(RecommendHomeFragment.class, null);
        View root = activity.getWindow().getDecorView();
        RecommendTestSupport.tap(root, "竞足"); // the kept type may be another
        RecommendTestSupport.waitForText(root, "巴萨稳胆");
        // The baseline that the reset must restore exactly, order included.
        java.util.List<String> all = RecommendTestSupport.titles(root);

        filter(activity, "免费"); // paid ones only
        RecommendTestSupport.waitFor(() -> RecommendTestSupport.withText(root, "巴萨稳胆") == null);
        // Four of the five football titles remain once the free one is filtered out.
        assertEquals(4, RecommendTestSupport.titles(root).size());

        filter(activity, "重置");
        RecommendTestSupport.waitForText(root, "巴萨稳胆");
        assertEquals(all, RecommendTestSupport.titles(root));
    }

    /** Opens the list's filter screen, taps the texts, confirms and hands its result back to the list. */
    private static void filter(android.app.Activity list, String... taps) throws Exception {
        RecommendTestSupport.tap(list.getWindow().getDecorView(), "筛选");
        // The list starts the filter screen for a result, but Robolectric only records that
        // request, so the screen is built from its intent by hand.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult();
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(com.bratavik.android.ui.views.SingleFragmentActivity.class, request.intent).setup().get();
        for (String tap : taps) {
            RecommendTestSupport.tap(screen.getWindow().getDecorView(), tap);
        }
        // Confirming sets the screen's result code and result intent.
        RecommendTestSupport.tap(screen.getWindow().getDecorView(), "确定");
        // Hands that result to the list as if the screen had finished; without this step the list
        // never learns of the filter.
        org.robolectric.Shadows.shadowOf(list).receiveResult(request.intent, org.robolectric.Shadows.shadowOf(screen).getResultCode(),
                org.robolectric.Shadows.shadowOf(screen).getResultIntent());
    }
}
