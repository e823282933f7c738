/*
 * Checks when an incoming chat message raises a system notification. setUp turns notifications on,
 * clears the history with the friend, connects the friend as a raw protocol peer and logs demo1 in
 * through the app login, then waits until the chat is logged in and connected. The friend writes
 * through the peer, and each test reads the posted notifications from Robolectric's
 * NotificationManager shadow.
 */
package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bratavik.android.im.activity.IMConversationActivity;
import com.bratavik.android.im.activity.IMConversationPrestrainActivity;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.dao.database.MessageDAO;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.api.ApiServer;
import stubs.api.Store;

/** A message that arrives while its chat is not on screen shows as a notification; an open chat stays silent. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    private Store.User me;
    private Store.User friend;
    private ChatSessionTest.Peer peer;

    @Before
    public void setUp() throws Exception {
        int imPort = ImTestSupport.start();
        // Enabled explicitly; both tests depend on it, so in the silent case only the open chat
        // can explain the missing notification.
        IMConversationManager.getInstance().setShowIMNotify(true);
        me = ApiServer.store().findUser("demo1");
        friend = ApiServer.store().findUser("demo2");
        MessageDAO.getInstance().deleteMessageRecord(me.id, IMConversationP2P.createConversationID(friend.id));
        peer = ImTestSupport.peer(imPort, friend);
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        // Without this wait the friend's message could arrive before the chat session exists.
        ApiTestSupport.pump(() -> IMAccountManager.getInstance().isLogined() && IMManager.getInstance().isConnected());
    }

    @After
    public void tearDown() throws Exception {
        peer.closeBlocking();
        ImTestSupport.stop();
    }

    private void friendWrites(String text) {
        JsonObject sendTo = new JsonObject();
        // nanoTime gives every call its own client message id.
        sendTo.addProperty("clientMsgID", System.nanoTime());
        // No sender is set in the frame; the notification still names demo2, so the sender is
        // taken from the peer's login.
        sendTo.addProperty("toUserID", me.id);
        sendTo.addProperty("content", text);
        sendTo.addProperty("msgType", 1);
        peer.command("SendTo", sendTo);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far, so pump can poll it until the expected count
        // appears.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageFromAFriendShowsAsANotificationWithTheirNameAndText() throws Exception {
        friendWrites("晚上好");
        // Pumped because the message arrives over the socket asynchronously.
        ApiTestSupport.pump(() -> notifications().size() == 1);
        Notification shown = notifications().get(0);
        // The title is the friend's user name and the text is the message body.
        assertEquals("demo2", shadowOf(shown).getContentTitle().toString());
        assertEquals("晚上好", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void openChatWithTheSenderStaysSilent() throws Exception {
        // Opened the way the app does it, so this conversation is the one on screen when the
        // message comes.
        IMConversationPrestrainActivity prestrain = Robolectric.buildActivity(IMConversationPrestrainActivity.class,
                IMConversationPrestrainActivity.createIntent(friend.id)).setup().get();
        Intent chat = shadowOf(prestrain).getNextStartedActivity();
        ActivityController<IMConversationActivity> controller = Robolectric.buildActivity(IMConversationActivity.class, chat).setup();
        String id = IMConversationP2P.createConversationID(friend.id);
        friendWrites("在吗");
        // Waits until the message is stored in the conversation; only after it has arrived does
        // the absence of a notification mean anything.
        ApiTestSupport.pump(() -> IMConversationManager.getInstance().getConversationOfID(id) != null
                && IMConversationManager.getInstance().getConversationOfID(id).getMessages().size() == 1);
        // Zero notifications means the open chat with the sender suppressed the alert.
        assertEquals(0, notifications().size());
        controller.pause().stop().destroy();
    }
}
