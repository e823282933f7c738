package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratavik.lottery.recommend.views.RecommendDetailBaseFragment;
import com.bratavik.lottery.recommend.views.RecommendDetailEvaluateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A recommendation's detail: its header, following its poster and liking it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h1600dp")
public class RecommendDetailTest {

    @Before
    public void setUp() throws Exception {
        RecommendTestSupport.start("demo1");
    }

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void followingAndLikingAreKept() throws Exception {
        // As the navigation opens a recommendation without a web address: the free one of expert1.
        Activity activity = RecommendTestSupport.open(RecommendDetailEvaluateFragment.class, RecommendDetailBaseFragment.createArguments(9002));
        View root = activity.getWindow().getDecorView();
        RecommendTestSupport.waitFor(() -> webView(root) != null);
        WebView web = webView(root);
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the page has loaded
        RecommendTestSupport.waitForText(root, "expert1");
        int expert = RecommendTestSupport.store().findUser("expert1").id;

        root.findViewById(RecommendResources.Id.recommend_content_detail_attention).performClick();
        RecommendTestSupport.waitFor(() -> RecommendTestSupport.store().table("recommend.follows").size() == 1);
        assertEquals(expert, RecommendTestSupport.store().table("recommend.follows").get(0).get("expertId").getAsInt());

        TextView likes = root.findViewById(RecommendResources.Id.recommend_content_detail_like_count);
        assertEquals("0", likes.getText().toString());
        likes.performClick();
        RecommendTestSupport.waitFor(() -> "1".contentEquals(likes.getText()));
        likes.performClick(); // a second like is refused by the screen itself
        assertEquals(1, RecommendTestSupport.store().table("recommend.evaluations").size());
    }
}
