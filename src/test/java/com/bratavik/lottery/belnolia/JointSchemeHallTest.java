/*
 * Runs the joint-scheme hall screens end to end, with the API support started before each test and
 * stopped after it. The tests cover the hall's ordering, filter and lottery-type views, opening a
 * scheme's details, rebinding a row, a config with two filter groups, and the path from the
 * organizer list to one organizer's search results. Helpers lay out a window at a fixed size,
 * search its view tree for visible text or for the first ListView, and click shown text. They also
 * read the hall's rows as a comma-joined list of lottery names, which the pump conditions compare
 * against.
 */
package com.bratavik.lottery.belnolia;

import static com.bratavik.lottery.core.ApiTestSupport.pump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.belnolia.models.BelnoLiaDataItem;
import com.bratavik.lottery.belnolia.views.BelnoLiaMainActivity;
import com.bratavik.lottery.belnolia.views.BelnoLiaSearchResultActivity;
import com.bratavik.lottery.belnolia.views.BelnoLiaSuperOrganizerActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import app.core.AppConfig;
import app.core.ServiceLocator;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.requests.VersionRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


import app.belnolia.ResourceIds;

/** The joint-scheme hall, its organizers and the search by organizer, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JointSchemeHallTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
        // The app loads its basic data (which holds the hall's orders and filters) at start.
        ApiTestSupport.await(VersionRequest.create().asBodyObservable());
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }


    /**
     * Measures and lays out the window's decor view at a fixed 720 by 1280, then reports whether
     * any visible TextView in it has exactly this text.
     */
    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return contains(root, text);
    }

    /**
     * Depth-first search. A TextView counts only if its own visibility is VISIBLE and its text
     * equals the given text exactly, so partial matches fail.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first search that returns the first ListView at or under the view, or null if there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The lottery names of the hall's rows, in order. */
    private static String names(Activity hall) {
        // Called only for its layout pass; the match result is ignored.
        shows(hall, "");
        ListView list = findList(hall.findViewById(ResourceIds.IdIds.belnolia_content_container));
        StringBuilder names = new StringBuilder();
        // A missing list yields an empty string, which the pump conditions treat as not ready yet.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            // Only BelnoLiaDataItem entries are named and any other adapter items are skipped.
            // Example: three scheme rows give "A,B,C", with no trailing comma.
            if (list.getAdapter().getItem(i) instanceof BelnoLiaDataItem) {
                names.append(names.length() > 0 ? "," : "").append(((BelnoLiaDataItem) list.getAdapter().getItem(i)).getLotteryName());
            }
        }
        return names.toString();
    }

    @Test
    public void hallAnswersOrderFilterAndCategory() throws Exception {
        BelnoLiaMainActivity hall = Robolectric.buildActivity(BelnoLiaMainActivity.class,
                BelnoLiaMainActivity.newIntent(null, null)).setup().get();
        // pump is given the expected row order as its condition; the basic data loaded in setUp
        // supplies the hall's order and filter options.
        pump(() -> names(hall).equals("竞彩篮球,大乐透,双色球,竞彩足球")); // 进度, largest first

        // Switching the order tab sorts the same four schemes again.
        clickText(hall.getWindow().getDecorView(), "金额");
        pump(() -> names(hall).equals("大乐透,双色球,竞彩篮球,竞彩足球")); // 金额, smallest first

        clickText(hall.getWindow().getDecorView(), "筛选");
        // The filter opens as a dialog, so its options are searched in that dialog's window and
        // not in the hall's.
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(filter, "未满员");
        clickText(filter, "确定");
        pump(() -> names(hall).equals("大乐透,双色球,竞彩足球")); // the full one left out

        // As a betting screen opens it: newLotteryPlayIntent(lotteryType, playType).
        BelnoLiaMainActivity dcBall = Robolectric.buildActivity(BelnoLiaMainActivity.class,
                BelnoLiaMainActivity.newIntent(LotteryType.DcBall, null)).setup().get();
        // A hall opened for one lottery type lists only that type's schemes.
        pump(() -> names(dcBall).equals("双色球"));
    }

    /** Tapping a scheme in the hall opens that scheme's details, not the news page. */
    @Test
    public void schemeOpensItsDetails() throws Exception {
        BelnoLiaMainActivity hall = Robolectric.buildActivity(BelnoLiaMainActivity.class,
                BelnoLiaMainActivity.newIntent(null, null)).setup().get();
        pump(() -> !names(hall).isEmpty());
        ListView list = findList(hall.findViewById(ResourceIds.IdIds.belnolia_content_container));
        BelnoLiaDataItem item = (BelnoLiaDataItem) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        // Intent has no value equality, so both intents are compared through their URI form.
        assertEquals(ServiceLocator.get(IntentFactory.class).newOrderDetailIntent(item.getSchemeId()).toUri(0),
                shadowOf(hall).getNextStartedActivity().toUri(0));
    }

    /** A row bound again, as the list redraws it, shows its organizer's level once. */
    @Test
    public void reboundRowShowsTheOrganizerLevelOnce() throws Exception {
        BelnoLiaMainActivity hall = Robolectric.buildActivity(BelnoLiaMainActivity.class,
                BelnoLiaMainActivity.newIntent(null, null)).setup().get();
        pump(() -> !names(hall).isEmpty());
        ListView list = findList(hall.findViewById(ResourceIds.IdIds.belnolia_content_container));
        // Reflection gives the first item a one-entry organizerLevel, so exactly one level view is
        // expected.
        ReflectionHelpers.setField(list.getAdapter().getItem(0), "organizerLevel", ItemList.of("1"));
        View row = list.getAdapter().getView(0, null, list);
        // Passing the row back as convertView binds it again; the assertion below fails if that
        // second bind adds level views instead of replacing them.
        list.getAdapter().getView(0, row, list);
        assertEquals(1, ((ViewGroup) row.findViewById(ResourceIds.IdIds.belnolia_scheme_item_organizer_level)).getChildCount());
    }

    /** With a second filter grid, 未满员 of the first still goes under its own key, state. */
    @Test
    public void filterOfTheFirstOfTwoGridsKeepsItsKey() throws Exception {
        BaseDataManager data = BaseDataManager.getInstance();
        // Saves the served hall config as JSON so the finally block can put it back, because
        // BaseDataManager is a shared instance that later tests read.
        String served = AppConfig.getGson().toJson(data.getBasicData().getBelnoLiaConfig());
        // The override has one order type and two filter groups, state and commission, each with
        // default index 0.
        data.applyUpdate(data.getVersion(), AppConfig.getGson().fromJson("{\"belnoLiaConfig\":{\"orderTypes\":[{\"code\":0,\"name\":\"进度\"}],"
                + "\"filter\":[{\"key\":\"state\",\"name\":\"方案状态\",\"defaultIndex\":0,\"values\":[{\"code\":0,\"name\":\"全部\"},{\"code\":1,\"name\":\"未满员\"}]},"
                + "{\"key\":\"commission\",\"name\":\"佣金\",\"defaultIndex\":0,\"values\":[{\"code\":0,\"name\":\"不限\"}]}]}}", BasicData.class));
        try {
            BelnoLiaMainActivity hall = Robolectric.buildActivity(BelnoLiaMainActivity.class,
                    BelnoLiaMainActivity.newIntent(null, null)).setup().get();
            pump(() -> names(hall).equals("竞彩篮球,大乐透,双色球,竞彩足球"));

            clickText(hall.getWindow().getDecorView(), "筛选");
            View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            clickText(filter, "未满员");
            clickText(filter, "确定");
            pump(() -> names(hall).equals("大乐透,双色球,竞彩足球"));
        } finally {
            // Restores the saved config under the same version, whether or not the test body
            // failed.
            data.applyUpdate(data.getVersion(), AppConfig.getGson().fromJson("{\"belnoLiaConfig\":" + served + "}", BasicData.class));
        }
    }

    private static void clickText(View view, String text) {
        // Clicks each shown TextView with exactly this text and idles the looper after each click.
        // After a match, the walk goes on with that view's siblings, so every match in the tree is
        // clicked.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void hallListsOpenSchemesAndAnOrganizerLeadsToTheirSchemes() throws Exception {
        BelnoLiaMainActivity hall = Robolectric.buildActivity(BelnoLiaMainActivity.class,
                BelnoLiaMainActivity.newIntent(null, null)).setup().get();
        pump(() -> shows(hall, "双色球") && shows(hall, "大乐透"));

        // The hall's right header button opens the organizer list, and the started intent is then
        // used to build that screen.
        hall.findViewById(ResourceIds.IdIds.core_header_button_right).performClick();
        Intent organizersIntent = shadowOf(hall).getNextStartedActivity();
        assertEquals(BelnoLiaSuperOrganizerActivity.class.getName(), organizersIntent.getComponent().getClassName());
        BelnoLiaSuperOrganizerActivity organizers = Robolectric.buildActivity(BelnoLiaSuperOrganizerActivity.class,
                organizersIntent).setup().get();
        pump(() -> shows(organizers, "demo2"));

        ListView names = findList(organizers.findViewById(ResourceIds.IdIds.belnolia_search_container));
        // demo2 is expected to be one of the organizer list's first two items; this picks its
        // position.
        int position = names.getAdapter().getItem(0).equals("demo2") ? 0 : 1;
        AdapterView.OnItemClickListener click = names.getOnItemClickListener();
        // Calls the list's click listener directly, with no row view, as the screen handles an
        // organizer tap.
        click.onItemClick(names, null, position, position);
        Intent searchIntent = shadowOf(organizers).getNextStartedActivity();
        assertEquals(BelnoLiaSearchResultActivity.class.getName(), searchIntent.getComponent().getClassName());

        BelnoLiaSearchResultActivity results = Robolectric.buildActivity(BelnoLiaSearchResultActivity.class,
                searchIntent).setup().get();
        pump(() -> shows(results, "大乐透"));
        // The organizer's results must show 大乐透 but not 双色球, while the hall showed both.
        assertFalse(shows(results, "双色球"));
    }
}
