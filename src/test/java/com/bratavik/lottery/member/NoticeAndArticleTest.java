/*
 * Checks the notice tabs, the article list and the columnist pages against the stub server's data,
 * with the demo user signed in. Pages are hosted in a SingleFragmentActivity and their texts are
 * found through MemberTestSupport. Taps are checked by the action and the args extra of the next
 * started intent. The columnist page is then opened directly with the same author id that the
 * intent carried.
 */
package com.bratavik.lottery.member;

import android.app.Application;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.NoticeMainFragment;
import com.bratavik.lottery.member.views.article.ArticleTabFragment;
import com.bratavik.lottery.member.views.information.InformationAuthorListFragment;
import com.bratavik.lottery.member.views.information.InformationColumnistHomePageFragment;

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
        // The tab title and a notice title must both appear, so the test waits for the tabs and
        // for the first category's list to load.
        SingleFragmentActivity activity = MemberTestSupport.open(NoticeMainFragment.class, NoticeMainFragment.createArguments(null));
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "新闻") != null
                && MemberTestSupport.text(activity, "系统维护公告") != null);
    }

    @Test
    public void noticeOpensItsDetail() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(NoticeMainFragment.class, NoticeMainFragment.createArguments(null));
        MemberTestSupport.tap(activity, "系统维护公告");
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals("newNoticeDetailIntent", opened.getAction());
        // The args extra carries the navigation arguments as a JSON array, here holding only the
        // notice id 1.
        org.junit.Assert.assertEquals("[1]", opened.getStringExtra("args"));
    }

    @Test
    public void articlesAreListed() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(ArticleTabFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "双色球第2026140期开奖分析") != null);
    }

    /** Each text of an article row lands in its own view: title, lottery name, date. */
    @Test
    public void articleRowShowsEachTextInItsView() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(ArticleTabFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "双色球第2026140期开奖分析") != null);
        // findBinding goes from the found title view to the row's binding, so all three assertions
        // read fields of that one row.
        com.bratavik.lottery.member.binding.ArticleItemBinding row = android.databinding.DataBindingUtil.findBinding(
                MemberTestSupport.text(activity, "双色球第2026140期开奖分析"));
        org.junit.Assert.assertEquals("双色球第2026140期开奖分析", row.titleText.getText().toString());
        org.junit.Assert.assertEquals("双色球", row.subtitleText.getText().toString());
        org.junit.Assert.assertEquals("2026-12-01 20:30", row.dateText.getText().toString());
    }

    @Test
    public void columnistOpensHisPageWithHisArticles() throws Exception {
        SingleFragmentActivity list = MemberTestSupport.open(InformationAuthorListFragment.class, null);
        MemberTestSupport.tap(list, "老彩民张");
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        org.junit.Assert.assertEquals("newAuthorHomepageIntent", opened.getAction());
        // Author id 7 from this intent is the same id used below to build the author's page
        // arguments.
        org.junit.Assert.assertEquals("[7]", opened.getStringExtra("args"));

        // The author's page, as the navigation opens it for that author.
        SingleFragmentActivity page = MemberTestSupport.open(InformationColumnistHomePageFragment.class,
                InformationColumnistHomePageFragment.createArguments(7));
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(page, "十年双色球研究") != null
                && MemberTestSupport.text(page, "蓝球冷热回顾") != null);
        // This title must be absent, so the page lists only this author's articles and not every
        // article.
        org.junit.Assert.assertNull(MemberTestSupport.text(page, "周末五大联赛前瞻"));
    }

    @Test
    public void homePageFactoryOpensTheAuthorsPage() throws Exception {
        // open takes a class and a bundle, so the made fragment's class and arguments are passed
        // rather than the instance itself.
        android.support.v4.app.Fragment made = InformationColumnistHomePageFragment.newInstance(7);
        SingleFragmentActivity page = MemberTestSupport.open(made.getClass(), made.getArguments());
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(page, "十年双色球研究") != null);
    }
}
