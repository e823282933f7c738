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
        assertEquals(Arrays.asList("二串一稳健", "巴萨稳胆", "阿森纳主场不败", "默西塞德德比看平", "站长冷门"), RecommendTestSupport.titles(root));

        RecommendTestSupport.tap(root, "投注站");
        RecommendTestSupport.waitFor(() -> RecommendTestSupport.withText(root, "巴萨稳胆") == null);
        assertEquals(Arrays.asList("站长冷门"), RecommendTestSupport.titles(root));

        RecommendTestSupport.tap(root, "全部");
        RecommendTestSupport.waitForText(root, "巴萨稳胆");
        RecommendTestSupport.tap(root, "最新");
        RecommendTestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "价格高到低");
        RecommendTestSupport.waitFor(() -> "二串一稳健,默西塞德德比看平,阿森纳主场不败,站长冷门,巴萨稳胆"
                .equals(String.join(",", RecommendTestSupport.titles(root))));

        RecommendTestSupport.tap(root, "竞篮");
        RecommendTestSupport.waitForText(root, "湖人主胜");
        assertNull(RecommendTestSupport.withText(root, "巴萨稳胆"));
    }
}
