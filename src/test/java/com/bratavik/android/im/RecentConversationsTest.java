/*
 * Drives the recent-conversation fragment inside SingleFragmentActivity against the ApiServer
 * store. Each test seeds users and chats in the store, logs in through LoginRequest, opens the
 * screen, and pumps until the ListView shows the expected names. ImTestSupport is started before
 * every test and stopped after it. The helpers read rows by their name view and tap swipe-menu
 * buttons by child position, and the assertions check both what the list shows and the records the
 * store keeps.
 */
package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.im.activity.IMConversationActivity;
import com.bratavik.android.im.fragment.IMRecentConversationFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppConfig;
import stubs.api.ApiServer;
import stubs.api.Store;

/** The recent-conversation list as the chat page places it, against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecentConversationsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test opens the screen with ImTestSupport already
        // started.
        ImTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        // Stops what setUp started, after each test whether it passed or failed.
        ImTestSupport.stop();
    }

    private static void login(String userName) {
        // Blocks until the login request's body observable finishes; the password matches the one
        // every test passes to addUser.
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create(userName, "demo123")).asBodyObservable());
    }

    private static Activity open() {
        // setup() takes the activity through create, start and resume, so the fragment's views
        // exist before the test looks them up.
        return Robolectric.buildActivity(SingleFragmentActivity.class,
                SingleFragmentActivity.newIntent("聊天", IMRecentConversationFragment.class, null)).setup().get();
    }

    /** The names the list shows, top down. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Walks only the children the ListView has laid out, so the result is the visible rows;
        // children without a name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.recent_item_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Taps a row's swipe-menu button (0 pin/unpin, 1 delete). */
    private static void menu(ListView list, String name, int index) {
        // Finds the first visible child whose name view matches. In that row, child 1 is taken as
        // the menu container, and the index picks its button.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.recent_item_name);
            if (view != null && name.equals(view.getText().toString())) {
                ((ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getChildAt(index).performClick();
                return;
            }
        }
        // Failing here stops the test at the missing row instead of at a later check.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listSortsPinsDeletesFiltersAndShowsServiceRowAndBadge() throws Exception {
        Store store = ApiServer.store();
        Store.User me = store.findUser("demo1");
        Store.User amy = store.addUser("amy", "demo123", "13800000021");
        Store.User bob = store.addUser("bob", "demo123", "13800000022");
        // The first sender's chat goes in before the pause and the second sender's two chats after
        // it. That makes the second conversation newer, so it shows first, with an unread count of
        // 2.
        store.addChat(amy.id, me.id, 1, "早上好", null);
        Thread.sleep(1100); // send times are whole seconds
        store.addChat(bob.id, me.id, 1, "晚上好", null);
        store.addChat(bob.id, me.id, 1, "在吗", null);
        login("demo1");
        // One customer-service entry, applied under key "cs", makes the service row visible
        // further down.
        BasicData services = AppConfig.getGson().fromJson("{\"appConfig\":{\"customerServices\":"
                + "[{\"name\":\"客服\",\"url\":\"http://127.0.0.1/cs.html\"}]}}", BasicData.class);
        BaseDataManager.getInstance().applyUpdate("cs", services);

        Activity screen = open();
        ListView list = screen.findViewById(R.id.recent_conversation_list);
        // pump keeps running pending work until the predicate holds; the later-sent conversation
        // is expected on top.
        ApiTestSupport.pump(() -> names(list).equals(Arrays.asList("bob", "amy")));
        // The empty-state layout stays hidden once rows exist.
        assertEquals(View.GONE, screen.findViewById(R.id.recent_conversation_emptyStateLayout).getVisibility());
        // The unread messages come after the contact list.
        ApiTestSupport.pump(() -> "2".equals(((TextView) list.getChildAt(0).findViewById(R.id.recent_item_unread)).getText().toString()));

        // Pinning the older conversation puts it on top; the server keeps the pin.
        menu(list, "amy", 0);
        // After pinning, the older conversation moves above the newer one, and the store's setting
        // for that pair records a positive setTop.
        ApiTestSupport.pump(() -> names(list).equals(Arrays.asList("amy", "bob")));
        assertTrue(store.chatSetting(me.id, amy.id).get("setTop").getAsLong() > 0);

        // The name filter keeps matching conversations only.
        screen.findViewById(R.id.search_bar_to_search).performClick();
        ((EditText) screen.findViewById(R.id.search_bar_input)).setText("bo");
        // Typing "bo" leaves only the matching row; cancelling the search restores both rows in
        // pinned order.
        ApiTestSupport.pump(() -> names(list).equals(Arrays.asList("bob")));
        screen.findViewById(R.id.search_bar_cancel).performClick();
        ApiTestSupport.pump(() -> names(list).equals(Arrays.asList("amy", "bob")));

        // Menu button 1 deletes the row, leaving only the pinned conversation.
        menu(list, "bob", 1);
        ApiTestSupport.pump(() -> names(list).equals(Arrays.asList("amy")));

        // The customer-service row opens the configured page.
        View service = screen.findViewById(R.id.recent_conversation_customer_services);
        assertEquals(View.VISIBLE, service.getVisibility());
        service.performClick();
        // The service row's click starts an activity whose extras carry the configured page
        // address, which is checked through the extras' string form.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertTrue(String.valueOf(page.getExtras()).contains("http://127.0.0.1/cs.html"));

        // The site-message badge follows the user's new-message count.
        TextView badge = screen.findViewById(R.id.recent_conversation_message_count);
        // With no new-message count, the badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());
        // Logging in again with a copy of the user whose hasNewMessageCount is 3 pushes the change
        // through UserSession. Idling the main looper lets the badge update run before the
        // asserts.
        JsonObject info = me.toJson();
        info.addProperty("hasNewMessageCount", 3);
        UserSession.getInstance().login(AppConfig.getGson().fromJson(info, UserInfo.class));
        ShadowLooper.idleMainLooper();
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void searchFindsAUserWithNoConversationThroughTheServer() throws Exception {
        Store store = ApiServer.store();
        store.addUser("carol", "demo123", "13800000023");
        Store.User amy = store.addUser("amy", "demo123", "13800000021");
        store.addChat(amy.id, store.findUser("demo1").id, 1, "早上好", null);
        login("demo1");
        Activity screen = open();
        ListView list = screen.findViewById(R.id.recent_conversation_list);
        // Waiting for the one existing conversation first means the later change to the searched
        // user's row comes from the search.
        ApiTestSupport.pump(() -> names(list).equals(Arrays.asList("amy")));
        screen.findViewById(R.id.search_bar_to_search).performClick();
        ((EditText) screen.findViewById(R.id.search_bar_input)).setText("car");
        ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS); // the search delay
        ApiTestSupport.pump(() -> names(list).equals(Arrays.asList("carol")));
    }

    @Test
    public void newUserWithoutContactsFindsDemo2AndSendsAText() throws Exception {
        Store store = ApiServer.store();
        // This user has no conversations, so any row shown must come from the server search.
        Store.User newbie = store.addUser("newbie", "demo123", "13800000024");
        Store.User demo2 = store.findUser("demo2");
        login("newbie");
        Activity screen = open();
        ListView list = screen.findViewById(R.id.recent_conversation_list);
        screen.findViewById(R.id.search_bar_to_search).performClick();
        ((EditText) screen.findViewById(R.id.search_bar_input)).setText("demo2");
        ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS); // the search delay
        ApiTestSupport.pump(() -> names(list).equals(Arrays.asList("demo2")));
        assertEquals(View.GONE, screen.findViewById(R.id.recent_conversation_emptyStateLayout).getVisibility());

        // The found user's row opens the chat, and a text sent there reaches demo2.
        int row = 0;
        while (list.getChildAt(row).findViewById(R.id.recent_item_name) == null) {
            row++;
        }
        list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, 0);
        // The intent the click started is used to build the chat activity, so the conversation
        // opens with whatever the list passed.
        Activity chat = Robolectric.buildActivity(IMConversationActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.keyboard_edit)).setText("你好");
        chat.findViewById(R.id.keyboard_send_btn).performClick();
        // The store's chat list is streamed while holding the store's monitor; a match needs
        // sender, receiver and text together.
        ApiTestSupport.pump(() -> {
            synchronized (store) {
                return store.chat.stream().anyMatch(m -> m.fromUserID == newbie.id && m.toUserID == demo2.id && "你好".equals(m.content));
            }
        });
    }
}
