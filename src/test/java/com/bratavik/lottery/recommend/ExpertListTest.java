/*
 * Opens the Jczq expert list in a tall window for demo1, checks the order of experts and the
 * home-page intent a tap starts, and calls the expert search request directly against the store.
 * The list test reads the texts on screen in order and compares their indices, so the order on
 * screen is what is asserted.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.recommend.models.SearchExpertRecords;
import com.bratavik.lottery.recommend.requests.SearchExpertRequest;
import com.bratavik.lottery.recommend.views.RecommendExpertListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The expert list of one lottery type, and the expert search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2600dp")
public class ExpertListTest {

    @Before
    public void setUp() throws Exception {
        RecommendTestSupport.start("demo1");
    }

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    @Test
    public void expertListShowsExpertsByHitRateAndOpensTheirHomePage() throws Exception {
        Activity activity = RecommendTestSupport.open(RecommendExpertListFragment.class,
                RecommendExpertListFragment.createArguments(RecommendLotteryType.Jczq));
        View root = activity.getWindow().getDecorView();
        // Waits for station1, which comes last of the three, so the experts are shown before the
        // texts are read.
        RecommendTestSupport.waitForText(root, "station1");
        List<String> texts = RecommendTestSupport.texts(root);
        // The expected order is expert2, then expert1, then station1, by hit rate; the full list
        // of texts is the failure message.
        assertTrue(texts.toString(), texts.indexOf("expert2") < texts.indexOf("expert1") && texts.indexOf("expert1") < texts.indexOf("station1"));
        assertTrue(texts.toString(), texts.contains("66%\n命中率"));

        RecommendTestSupport.tap(root, "expert1");
        Intent home = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("newUserHomeIntent", home.getAction());
        // The args string lists the intent's arguments: the lottery type, a null, and expert1's id
        // from the store.
        assertEquals("[Jczq, null, " + RecommendTestSupport.store().findUser("expert1").id + "]", home.getStringExtra("args"));
    }

    @Test
    public void searchFindsExpertsByNamePartAndLevel() throws Exception {
        // Upper-case EXPERT still finds both experts, so the name match ignores case and accepts
        // part of a name.
        SearchExpertRecords found = RecommendTestSupport.await(SearchExpertRequest.create().setUserName("EXPERT").asBodyObservable());
        List<String> names = new ArrayList<>();
        found.getRecords().forEach(info -> names.add(info.getPoster().getName()));
        assertEquals(2, names.size());
        assertTrue(names.contains("expert1") && names.contains("expert2"));

        // Adding level 2 narrows the same search to expert2 alone.
        found = RecommendTestSupport.await(SearchExpertRequest.create().setUserName("expert").setLevel(2).asBodyObservable());
        assertEquals(1, found.getRecords().size());
        assertEquals("expert2", found.getRecords().get(0).getPoster().getName());
    }
}
