package com.bratavik.lottery.member;

import android.app.Application;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.NoticeMainFragment;
import com.bratavik.lottery.member.views.article.ArticleTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Notices and news in the tabs of the basic data's news categories; the article list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeAndArticleTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    public void noticesOfTheFirstCategoryAreListed() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(NoticeMainFragment.class, NoticeMainFragment.createArguments(null));
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "新闻") != null
                && MemberTestSupport.text(activity, "系统维护公告") != null);
    }

    @Test
    public void articlesAreListed() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(ArticleTabFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "双色球第2026140期开奖分析") != null);
    }
}
