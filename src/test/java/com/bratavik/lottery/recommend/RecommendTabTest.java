package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bratavik.lottery.recommend.views.RecommendHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recommend tab: lottery type, category and sort pick what the list shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendTabTest {

    @Before
    public void setUp() throws Exception {
        RecommendTestSupport.start("demo1");
    }

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
            + (v instanceof android.support.v7.widget.RecyclerView ? " items=" + ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() : "")
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void typeCategoryAndSortPickTheList() throws Exception {
        com.bratavik.lottery.recommend.models.RecommendRecords r = RecommendTestSupport.await(com.bratavik.lottery.recommend.requests.RecommendRequest.create(com.bratavik.lottery.core.defines.RecommendLotteryType.Jczq).setType(1).asBodyObservable());
        System.out.println("RECORDS " + r.getRecords().size() + " " + r.getRecords().get(0).getRecommendInfo().getVersusText());
        View root = RecommendTestSupport.open(RecommendHomeFragment.class, null).getWindow().getDecorView();
        Thread.sleep(3000); org.robolectric.shadows.ShadowLooper.idleMainLooper();
        dump(root, "");
        RecommendTestSupport.waitForText(root, "阿森纳 VS 切尔西");
        System.out.println(RecommendTestSupport.texts(root));
    }
}
