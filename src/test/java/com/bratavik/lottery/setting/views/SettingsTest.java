/*
 * Exercises the settings screens through Robolectric: the home's version check, the push page that
 * saves to the user kept by the server when it is left, the system-settings layout and draw-notice
 * link, and the score-reminder range and sound switches. Tests that touch the server first log in
 * the demo1 account through LoginRequest and read the outcome from stubs.api.ApiServer.store().
 * tearDown logs out and stops the API support after each test. RegionPushSettingFragment feeds
 * region views into the push page's item-click callback, and leaveAndSaved waits for and returns
 * the JSON saved when the page is left.
 */
package com.bratavik.lottery.setting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.attention.MatchScoreRemindSettings;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.setting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings home, push settings (kept by the server on the user) and the score-reminder settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        // Clears the session left by tests that log in, so a later test does not start signed in.
        UserSession.getInstance().logout(false);
        ApiTestSupport.stop();
    }

    /**
     * Depth-first search returning the first CheckBox in child order, or null if there is none;
     * pushSettingsAreSavedOnTheUser relies on that order to toggle the item saved under key goal.
     */
    private static CheckBox firstCheckBox(android.view.View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CheckBox found = firstCheckBox(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeChecksTheVersion() throws Exception {
        Activity home = MatchTestSupport.open("设置", MainSettingFragment.class, null);
        assertTrue(MatchTestSupport.shows(home, "比分提醒设置"));
        // The version and cache rows carry their titles beside what the code fills in.
        assertTrue(MatchTestSupport.shows(home, "检查更新"));
        assertTrue(MatchTestSupport.shows(home, "清除缓存"));
        // The row's inner region takes the taps.
        ((android.view.ViewGroup) home.findViewById(R.id.setting_help_and_setting_check_version)).getChildAt(0).performClick();
        android.support.v4.app.FragmentManager fragments = ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager();
        // The stand-in's latest version is this build's (the manifest's): there is nothing newer to offer.
        ApiTestSupport.pump(() -> "暂无新版本".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // No update dialog was added under the WebDialogFragment tag, so the check ended at the
        // toast.
        assertTrue(fragments.findFragmentByTag("WebDialogFragment") == null);
    }

    @Test
    public void pushSettingsAreSavedOnTheUser() throws Exception {
        // Logs in first so the push page has a user to save to; await blocks until the login
        // answer arrives.
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        Activity push = MatchTestSupport.open("推送设置", PushSettingFragment.class, null);
        assertTrue(MatchTestSupport.shows(push, "开奖公告"));
        // Toggles the first push item; the save happens only once the page is left.
        firstCheckBox(push.getWindow().getDecorView()).performClick();
        push.onBackPressed();
        // The save is asynchronous, so the test waits until the user's stored array is non-empty.
        ApiTestSupport.pump(() -> stubs.api.ApiServer.store().findUser("demo1").pushSettings.size() > 0);
        // The toggled item is stored first in the array, as an object whose key field is goal.
        assertEquals("goal", stubs.api.ApiServer.store().findUser("demo1").pushSettings.get(0).getAsJsonObject().get("key").getAsString());
    }

    /**
     * Push settings whose items with sub-items also hand a region view to the region callback, as
     * addPushItems offers it: the first region made chooses the first sub-item (双色球), later ones
     * the last (大乐透).
     */
    public static class RegionPushSettingFragment extends PushSettingFragment {
        /**
         * Counts the regions made by this fragment instance and is never reset, so only the very
         * first region picks index 0, and a rebuilt view hierarchy gets the last sub-item.
         */
        private int regions;

        @Override
        protected void addPushItems(android.widget.LinearLayout pushLayout, com.bratavik.android.core.classes.ItemList<com.bratavik.lottery.core.models.BasicData.PushItemConfig> itemConfigs,
                                    com.bratavik.android.core.classes.ItemList<com.bratavik.lottery.core.models.PushSetting> pushSettings, java.util.List<String> keys,
                                    rx.functions.Action2<String, CheckBox> selectedChanged,
                                    rx.functions.Action2<String, com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView> itemClick, Integer textGravity) {
            // Runs the page's own item building first, then adds the region callbacks on top of
            // it.
            super.addPushItems(pushLayout, itemConfigs, pushSettings, keys, selectedChanged, itemClick, textGravity);
            for (com.bratavik.lottery.core.models.BasicData.PushItemConfig item : itemConfigs) {
                // Items without sub-items get no region.
                if (item.getSubitems() != null && item.getSubitems().size() > 0) {
                    com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView region = new com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView(getActivity());
                    // regions++ == 0 holds only for the first region made: with three sub-items,
                    // the first region is tagged with index 0 and every later one with index 2.
                    region.setTag(item.getSubitems().get(regions++ == 0 ? 0 : item.getSubitems().size() - 1));
                    // Hands the region to the page's callback with the item's key, which is how
                    // the tagged sub-item reaches the settings that get saved.
                    itemClick.call(item.getKey(), region);
                }
            }
        }
    }

    private static stubs.api.Store.User signInWithPushSettings(String json) throws Exception {
        // Seeds the server-side record before logging in, so the signed-in user's push settings
        // start from this JSON.
        stubs.api.Store.User user = stubs.api.ApiServer.store().findUser("demo1");
        // The JSON must be an array, because getAsJsonArray throws otherwise.
        user.pushSettings = new com.google.gson.JsonParser().parse(json).getAsJsonArray();
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        return user;
    }

    /** Leaves the page (which saves) and answers what the server then keeps. */
    private static String leaveAndSaved(Activity push, stubs.api.Store.User user) throws Exception {
        // Keeps the current array reference, so the wait below ends when the server stores a new
        // array object, not when the contents change.
        com.google.gson.JsonArray before = user.pushSettings;
        push.onBackPressed();
        ApiTestSupport.pump(() -> user.pushSettings != before);
        return user.pushSettings.toString();
    }

    @Test
    public void aChosenRegionReplacesItsSavedEntry() throws Exception {
        // 开奖公告 saved with 大乐透; its region now chooses 双色球: the key is saved once, with 双色球.
        stubs.api.Store.User user = signInWithPushSettings("[{\"key\":\"award\",\"subkeys\":[\"10051\"]}]");
        Activity push = MatchTestSupport.open("推送设置", RegionPushSettingFragment.class, null);
        // The result holds a single award entry whose subkey was replaced, not a second entry
        // added.
        assertEquals("[{\"key\":\"award\",\"subkeys\":[\"30011\"]}]", leaveAndSaved(push, user));
    }

    @Test
    public void aRebuiltPageSavesTheRegionItShows() throws Exception {
        stubs.api.Store.User user = signInWithPushSettings("[]");
        android.support.v4.app.FragmentActivity push = MatchTestSupport.open("推送设置", RegionPushSettingFragment.class, null);
        android.support.v4.app.FragmentManager fragments = push.getSupportFragmentManager();
        // Takes the first managed fragment as the push page.
        android.support.v4.app.Fragment page = fragments.getFragments().get(0);
        // The page's views are built again (its second region chooses 大乐透); the old ones are gone.
        fragments.beginTransaction().detach(page).commitNow();
        // Attaching again rebuilds the views and calls addPushItems a second time, so the region
        // made now picks the last sub-item.
        fragments.beginTransaction().attach(page).commitNow();
        // Only the region shown by the rebuilt views ends up saved.
        assertEquals("[{\"key\":\"award\",\"subkeys\":[\"10051\"]}]", leaveAndSaved(push, user));
    }

    /** 系统设置 as the mine screen opens it (the app's IntentFactory, newSettingIntent), signed in as demo1. */
    private static Activity openSystemSettings() throws Exception {
        // Logs in before opening, so the screen is shown for a signed-in user.
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        Activity screen = MatchTestSupport.open(com.bratavik.android.ui.views.SingleFragmentActivity.class,
                new com.bratavik.lottery.classic.phone.app.NavigationIntents().newSettingIntent());
        MatchTestSupport.texts(screen);
        return screen;
    }

    /**
     * Answers the view's y position in window coordinates (index 1 of getLocationInWindow), so
     * views under different parents can be compared.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the phone the start command shows
    public void systemSettingsHeadEachGroupAboveItsWholeRows() throws Exception {
        Activity screen = openSystemSettings();
        // Matched by prefix, because the text view holds more than the 进球提醒 title.
        TextView goal = (TextView) ApiTestSupport.find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("进球提醒"));
        // The group heading must sit higher in the window than the goal row.
        assertTrue(top(MatchTestSupport.find(screen.getWindow().getDecorView(), "比赛推送")) < top(goal));
        // Both lines of the row, 进球提醒 and 关注的比赛进球时推送, inside the row.
        assertTrue(goal.getBottom() <= ((View) goal.getParent()).getHeight());
    }

    @Test
    public void drawNoticeListsItsLotteries() throws Exception {
        Activity screen = openSystemSettings();
        // The tap starts a new activity; its intent is read back from the shadow and opened.
        MatchTestSupport.tap(screen, "开奖公告");
        Activity notice = MatchTestSupport.open(com.bratavik.android.ui.views.SingleFragmentActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
        MatchTestSupport.texts(notice);
        // A width above zero shows that the lottery was laid out, not merely present in the tree.
        assertTrue(MatchTestSupport.find(notice.getWindow().getDecorView(), "双色球").getWidth() > 0);
        assertTrue(MatchTestSupport.find(notice.getWindow().getDecorView(), "大乐透").getWidth() > 0);
    }

    @Test
    public void scoreRemindersFollowTheChosenRange() throws Exception {
        Activity remind = MatchTestSupport.open(ScoreRemindSettingActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ScoreRemindSettingActivity.class));
        CheckBox attention = remind.findViewById(R.id.setting_score_remind_setting_range_attention_match);
        CheckBox all = remind.findViewById(R.id.setting_score_remind_setting_range_all_match);
        // Clicking one range box unchecks the other and writes the choice directly to
        // AttentionManager's settings.
        attention.performClick();
        assertTrue(attention.isChecked());
        assertFalse(all.isChecked());
        assertEquals(RemindMatchType.Attention, AttentionManager.getInstance().getSettings().getRemindMatchType());
        all.performClick();
        assertEquals(RemindMatchType.All, AttentionManager.getInstance().getSettings().getRemindMatchType());
    }

    @Test
    public void soundReminderSwitchesSoundForEveryAlert() throws Exception {
        // As the mine screen opens it (the app's IntentFactory, newSettingIntent).
        Intent intent = new com.bratavik.lottery.classic.phone.app.NavigationIntents().newSettingIntent();
        Activity screen = MatchTestSupport.open(com.bratavik.android.ui.views.SingleFragmentActivity.class, intent);
        // The switch's starting state is read first, so the assertions hold whichever way it
        // starts.
        android.widget.CompoundButton sound = screen.findViewById(R.id.settings_cb_sound_score);
        MatchScoreRemindSettings settings = AttentionManager.getInstance().getSettings();
        boolean on = sound.isChecked();
        // One tap changes Sound in all three lists together.
        sound.performClick();
        // Goal, red-card and sound-only reminders all follow the one switch.
        assertEquals(!on, settings.getDefaultRemindTypes().contains(MatchScoreRemindType.Sound));
        assertEquals(!on, settings.getRemindTypes().contains(MatchScoreRemindType.Sound));
        assertEquals(!on, settings.getSoundOnlyRemindTypes().contains(MatchScoreRemindType.Sound));
        // A second tap puts the switch back, leaving the shared settings as the test found them.
        sound.performClick();
        assertEquals(on, settings.getRemindTypes().contains(MatchScoreRemindType.Sound));
    }

    @Test
    public void soundReminderLeavesTheAlertsAloneUntilTapped() throws Exception {
        // The settings object is shared across tests, so its current lists are kept to be restored
        // at the end.
        MatchScoreRemindSettings settings = AttentionManager.getInstance().getSettings();
        java.util.List<MatchScoreRemindType> remind = settings.getRemindTypes(), soundOnly = settings.getSoundOnlyRemindTypes();
        // Sound kept for goal alerts only, as the score-reminder boxes set it: the switch shows off.
        settings.setRemindTypes(new java.util.ArrayList<>(java.util.Arrays.asList(MatchScoreRemindType.Sound)));
        settings.setSoundOnlyRemindTypes(new java.util.ArrayList<>());
        Activity screen = MatchTestSupport.open(com.bratavik.android.ui.views.SingleFragmentActivity.class,
                new com.bratavik.lottery.classic.phone.app.NavigationIntents().newSettingIntent());
        // Opening the screen reflects that state without rewriting it, so Sound stays in the main
        // list.
        assertFalse(((android.widget.CompoundButton) screen.findViewById(R.id.settings_cb_sound_score)).isChecked());
        assertTrue(settings.getRemindTypes().contains(MatchScoreRemindType.Sound));
        // Restores the lists saved at the start.
        settings.setRemindTypes(remind);
        settings.setSoundOnlyRemindTypes(soundOnly);
    }
}
